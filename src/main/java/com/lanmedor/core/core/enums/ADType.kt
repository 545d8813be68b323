/*
 * Ties each ad type to a lowercase string value.
 */
package com.lanmedor.core.core.enums

/**
 * Ad type of a monetize preset.
 */
enum class ADType(val value: String) {
    NATIVE_AD("native_ad"),
    DISPLAY_AD("display_ad")
}
