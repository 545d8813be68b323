package com.lanmedor.core.model

import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.FeedPlayType

/**
 * Consolidated autoplay configuration for the full screen player.
 */
data class FullScreenAutoPlayConfig(

    /** Raw [FeedAutoplayType] value. */
    val autoplayType: Int,

    /** Autoplay delay, coerced to >= 0. */
    val autoPlayAfter: Int,

    /** Raw [FeedPlayType] value. */
    val feedPlayType: Int,

    /**
     * Effective autoplay flag: autoplayType == FeedAutoplayType.ALWAYS.
     */
    val shouldAutoplay: Boolean,

    /** Loop flag: feedPlayType == FeedPlayType.LOOP. */
    val shouldVideoLoop: Boolean,

    /** Repeat count, coerced to >= 0. */
    val maxVideoLoopCount: Int,

    /** Swipe-after count, coerced to >= 1. */
    val autoSwipeAfterCount: Int,

    val resumePlaybackFrom: Int,

    val tapBehavior: Int
) {
    companion object {

        /**
         * Builds the config from [fullScreenPlayerConfig], falling back to [mobileConfigs]
         * (or default mobile configs) for any value it does not provide.
         */
        fun from(
            fullScreenPlayerConfig: BGFullScreenPlayerConfig?,
            mobileConfigs: MobileConfigsModel?
        ): FullScreenAutoPlayConfig {
            // With no mobile configs, a default MobileConfigsModel supplies every fallback, so the
            // result is never built from nulls.
            val effective = mobileConfigs ?: MobileConfigsModel()

            // Each group falls back as a whole: a present feedVideoPlay replaces all of its
            // fields, with no per-field merge.
            val feedVideoPlay =
                fullScreenPlayerConfig?.feedVideoPlay ?: effective.feedVideoPlay
            val videoAutoplay =
                fullScreenPlayerConfig?.videoAutoplay ?: effective.videoAutoplay
            val resumePlaybackFrom =
                fullScreenPlayerConfig?.resumePlaybackFrom ?: effective.resumePlaybackFrom

            val type = videoAutoplay.type
            // Negative delays clamp to 0, e.g. -5 becomes 0; positive values pass through
            // unchanged.
            val autoPlayAfter = maxOf(videoAutoplay.autoPlayAfter, 0)
            val feedPlayTypeValue = feedVideoPlay.type

            // Only ALWAYS enables autoplay; CUSTOM leaves this false and is checked separately
            // through isCustomAutoplay.
            val canAutoPlay =
                videoAutoplay.type == FeedAutoplayType.ALWAYS.value
            val canVideoLoop =
                feedVideoPlay.type == FeedPlayType.LOOP.value

            // A negative repeat count becomes 0.
            val maxLoop = maxOf(feedVideoPlay.repeatVideo, 0)
            // Clamped to at least 1 so a swipe never triggers after zero plays, e.g. 0 or -3
            // become 1.
            val swipeCount = maxOf(feedVideoPlay.swipeAfter, 1)
            val tapBehavior = fullScreenPlayerConfig?.tapBehavior ?: effective.tapBehavior

            return FullScreenAutoPlayConfig(
                autoplayType = type,
                autoPlayAfter = autoPlayAfter,
                feedPlayType = feedPlayTypeValue,
                shouldAutoplay = canAutoPlay,
                shouldVideoLoop = canVideoLoop,
                maxVideoLoopCount = maxLoop,
                autoSwipeAfterCount = swipeCount,
                resumePlaybackFrom = resumePlaybackFrom,
                tapBehavior = tapBehavior
            )
        }

        /** Returns a config driven entirely by defaults. */
        fun default(): FullScreenAutoPlayConfig = from(fullScreenPlayerConfig = null, mobileConfigs = null)

        /** Checks if the autoplay type of [config] is CUSTOM. */
        fun isCustomAutoplay(config: FullScreenAutoPlayConfig): Boolean =
            config.autoplayType == FeedAutoplayType.CUSTOM.value
    }
}
