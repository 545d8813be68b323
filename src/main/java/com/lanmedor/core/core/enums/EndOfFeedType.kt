/*
 * One end-of-feed option, carrying the integer value 1.
 */
package com.lanmedor.core.core.enums

/**
 * What a feed shows at its end.
 */
enum class EndOfFeedType(val value: Int) {
    JOIN_COMMUNITY(1)
}
