/*
 * Two constants without a stored value; the enum name is all they carry.
 */
package com.lanmedor.core.core.enums

/**
 * Where an ad event happened, for analytics: in the feed or in the stream of a video.
 */
enum class AdRudderEventType {
    IN_FEED,
    IN_STREAM
}
