/*
 * Two held actions: opening the report sheet, or sending the report.
 */
package com.lanmedor.core.core.enums

/**
 * Action on a video that waits for login.
 */
enum class VideoActionType {
    OPEN_REPORT_SHEET,
    REPORT
}
