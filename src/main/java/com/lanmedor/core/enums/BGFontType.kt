package com.lanmedor.core.enums

/**
 * This defines the font variations
 */
enum class BGFontType {
    /**
     * Font weights and styles that callers pick from when choosing a typeface.
     */
    BOLD,
    DEMI_BOLD,
    MEDIUM,
    REGULAR,
    ITALIC,
    BOLD_ITALIC,
    DEMI_BOLD_ITALIC,
    HEAVY_ITALIC,
    HEAVY
}
