/*
 * Defines a single option, ALLOW_ALL, carried with its lowercase config string.
 */
package com.lanmedor.core.core.enums

/**
 * Ad aspect ratios a preset allows; the config string is the lowercase name.
 */
enum class AdAspectRatioType(val value: String) {
    ALLOW_ALL("allow_all")
}
