/*
 * Two carousel styles, each carrying a lowercase string identifier.
 */
package com.lanmedor.core.enums

enum class CarouselStyleType(val value: String) {
    DEFAULT(value = "default"),
    FOCUS(value = "focus")
}
