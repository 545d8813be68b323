/*
 * Four sizes declared from smallest to largest, so ordinals grow with size.
 */
package com.lanmedor.core.core.enums

/**
 * Size class of an embed cell.
 */
enum class CellSizeCategory {
    EXTRA_SMALL,
    SMALL,
    NORMAL,
    LARGE
}
