/*
 * Cross-axis alignment options for a row, keyed by lowercase strings.
 */
package com.lanmedor.core.components.bgRow

enum class BGRowCrossAxisAlignment(val value: String) {
    START("start"),
    CENTER("center"),
    END("end");

    companion object {
        /**
         * Case-sensitive lookup; returns null for unknown strings.
         */
        fun fromString(value: String): BGRowCrossAxisAlignment? {
            return entries.find { it.value == value }
        }
    }
}
