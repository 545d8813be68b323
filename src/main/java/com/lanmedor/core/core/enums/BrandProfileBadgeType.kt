/*
 * Four badge themes, dark or light, each in a normal and a small size.
 */
package com.lanmedor.core.core.enums

/**
 * Theme of the brand profile badge view.
 */
enum class BrandProfileBadgeType(val value: Int) {
    DARK(1),
    DARK_SMALL(2),
    LIGHT(3),
    LIGHT_SMALL(4)
}
