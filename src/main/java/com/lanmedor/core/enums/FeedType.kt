/*
 * Kinds of feed items, each with a lowercase snake-case identifier.
 */
package com.lanmedor.core.enums

enum class FeedType(val value: String) {
    LOOP(value = "loop"),
    CLICKABLE_POST(value = "clickable_post"),
    ALL_CAUGHT_UP(value = "all_caught_up"),
    ADS(value = "ads")
}
