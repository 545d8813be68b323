/*
 * Link-out positions whose lookup matches the capitalized identifiers case-sensitively, so
 * "outside" falls back to OVERLAY.
 */
package com.lanmedor.core.enums

enum class LinkOutPositionType(val value: String) {
    OVERLAY("Overlay"),
    OUTSIDE("Outside");

    fun getLinkOutPositionType(value: String): LinkOutPositionType {
        return LinkOutPositionType.entries.firstOrNull { it.value == value } ?: OVERLAY
    }
}
