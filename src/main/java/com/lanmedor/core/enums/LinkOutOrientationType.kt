/*
 * Two orientations, each with a lowercase string identifier.
 */
package com.lanmedor.core.enums

enum class LinkOutOrientationType(val value: String) {
    LANDSCAPE(value = "landscape"),
    PORTRAIT(value = "portrait")
}
