/*
 * Waits the configured number of seconds, then re-reads the feed's config rather than using one
 * captured earlier. It starts full-screen playback only if the feed is still active, the focus
 * index still matches and nothing is playing. A missing config or state manager means nothing
 * happens.
 */
package com.lanmedor.core.player

import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.utility.Utility.MILLIS_IN_SECOND
import kotlinx.coroutines.delay

/** After [FullScreenAutoPlayConfig.autoPlayAfter] seconds, starts full-screen playback at [index] if it is still focused and not playing. */
internal suspend fun runDelayedFullScreenAutoplay(
    fullScreenAutoPlayConfig: FullScreenAutoPlayConfig,
    manager: BGPlayerManager,
    globalId: String,
    index: Int
) {
    delay(fullScreenAutoPlayConfig.autoPlayAfter * MILLIS_IN_SECOND)
    val latestCfg = manager.getCurrentConfig(globalId)
    latestCfg?.feedStateManager?.let { stateManager ->
        if (stateManager.isFeedActive &&
            stateManager.currentFocusIndex == index &&
            !stateManager.isPlaying
        ) {
            // isPlaying is set before the call, so another pending autoplay for the same index
            // sees it and skips.
            stateManager.isPlaying = true
            manager.playFullScreenVideo(globalId, index, false, true, false)
        }
    }
}
