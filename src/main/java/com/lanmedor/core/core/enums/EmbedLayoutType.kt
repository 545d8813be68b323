/*
 * One layout option, custom, stored with its lowercase string value.
 */
package com.lanmedor.core.core.enums

/**
 * Layout of an embed.
 */
enum class EmbedLayoutType(val value: String) {
    CUSTOM("custom")
}
