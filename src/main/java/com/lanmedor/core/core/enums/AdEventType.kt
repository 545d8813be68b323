/*
 * Defines one ad event together with its lowercase string value.
 */
package com.lanmedor.core.core.enums

/**
 * Ad event a preset reacts to.
 */
enum class AdEventType(val value: String) {
    CARD_FULLSCREEN("card_fullscreen")
}
