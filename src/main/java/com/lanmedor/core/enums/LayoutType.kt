/*
 * Layout kinds with string identifiers.
 */
package com.lanmedor.core.enums

enum class LayoutType(val value: String) {
    CAROUSEL(value = "carousel"),
    FEED(value = "feed"),
    GRID(value = "grid");

    companion object {
        /**
         * Uses an exact, case-sensitive match, so "Grid" or any unknown value falls back to
         * CAROUSEL.
         */
        fun getLayoutType(value: String): LayoutType {
            return LayoutType.entries.firstOrNull { it.value == value } ?: CAROUSEL
        }
    }
}
