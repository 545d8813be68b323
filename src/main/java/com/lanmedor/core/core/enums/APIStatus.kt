/*
 * Four states: not started, running, finished or failed, with no payload.
 */
package com.lanmedor.core.core.enums

/**
 * State of a request.
 */
enum class APIStatus {
    NONE,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
