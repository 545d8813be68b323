/*
 * Feed play modes, each with an integer code of 1 or 2.
 */
package com.lanmedor.core.enums

enum class FeedPlayType(val value: Int) {
    LOOP(1),
    AUTO_SWIPE(2)
}
