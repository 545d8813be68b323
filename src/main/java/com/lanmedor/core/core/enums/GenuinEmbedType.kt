/*
 * Three embed layouts, each with its lowercase server string and a lookup back from that string.
 */
package com.lanmedor.core.core.enums

/**
 * Layout of an embed; the value is the style or type string the server sends.
 */
enum class GenuinEmbedType(val value: String) {
    CAROUSEL("carousel"),
    GRID("grid"),
    FEED("feed");

    /**
     * The type whose value is given; an unknown value gives CAROUSEL.
     */
    fun getGenuinEmbedType(value: String): GenuinEmbedType = entries.firstOrNull { it.value == value } ?: CAROUSEL
}
