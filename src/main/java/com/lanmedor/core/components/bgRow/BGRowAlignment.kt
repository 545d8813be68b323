/*
 * Vertical alignment options for a row, each paired with a lowercase string key.
 */
package com.lanmedor.core.components.bgRow

enum class BGRowAlignment(val value: String) {
    TOP("top"),
    CENTER("center"),
    BOTTOM("bottom"),

    FIRST_TEXT_BASELINE("first_text_baseline"),
    LAST_TEXT_BASELINE("last_text_baseline");

    companion object {
        /**
         * Exact, case-sensitive match on value; a string that matches no entry gives null.
         */
        fun fromString(value: String): BGRowAlignment? {
            return entries.find { it.value == value }
        }
    }
}
