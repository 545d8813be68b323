/*
 * Maps three alignment strings to entries; fromString matches exactly, case-sensitively, returning
 * null otherwise.
 */
package com.lanmedor.core.components.bgColumn

internal enum class BGColumnAlignment(val value: String) {
    LEADING("leading"),
    CENTER("center"),
    TRAILING("trailing");

    companion object {
        fun fromString(value: String): BGColumnAlignment? {
            return entries.find { it.value == value }
        }
    }
}
