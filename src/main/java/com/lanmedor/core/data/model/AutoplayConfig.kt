package com.lanmedor.core.data.model

/**
 * Autoplay configuration for feed streams.
 * Built from one of three sources: the placement API, the embed SDK, or the app defaults.
 *
 * Create instances via factory methods:
 * - [placementConfig] – placement configuration
 * - [embedConfig] – embed SDK
 * - [genuinAppConfig] – in-app defaults
 */
data class AutoplayConfig(
    val shouldAutoplay: Boolean,
    val shouldVideoLoop: Boolean,
    val playDuration: Int,
    /** true for the embed and placement flows */
    val isSDKEntryPoint: Boolean,
    /** true when auto scroll is enabled and the video does not loop */
    val shouldAutoScroll: Boolean
) {
    /** true when no play duration limit is set */
    fun shouldPlayFullVideo(): Boolean = playDuration == 0

    companion object {
        /**
         * App defaults cap play at 5 seconds, so shouldPlayFullVideo() is false here, and auto
         * scroll stays off.
         */
        fun genuinAppConfig(): AutoplayConfig = AutoplayConfig(
            shouldAutoplay = true, shouldVideoLoop = false, playDuration = 5,
            isSDKEntryPoint = false, shouldAutoScroll = false
        )

        /**
         * A missing embed model or missing customization falls back to autoplay on, no loop,
         * full-length play.
         */
        fun embedConfig(embedModel: EmbedModel?): AutoplayConfig {
            val configuration = embedModel?.customization
            return if (configuration != null) {
                AutoplayConfig(
                    shouldAutoplay = configuration.autoplay == true,
                    shouldVideoLoop = configuration.isLoopVideo == true,
                    playDuration = 0, isSDKEntryPoint = true, shouldAutoScroll = false
                )
            } else {
                // Same values as the placement fallback: autoplay on, no loop, duration 0 meaning
                // full video, SDK entry, no auto scroll.
                AutoplayConfig(true, false, 0, true, false)
            }
        }

        fun placementConfig(placementModel: PlacementModel?): AutoplayConfig {
            // The safe-call chain yields null if any level is missing, which selects the fallback
            // branch.
            val mediaPlay = placementModel?.environments?.app?.configureView?.mediaPlay
            return if (mediaPlay != null) {
                // Reached only when mediaPlay is non-null, so every link of this chain is known to
                // be present.
                val configureView = placementModel.environments.app.configureView
                AutoplayConfig(
                    shouldAutoplay = mediaPlay.enableAutoplay == true,
                    shouldVideoLoop = mediaPlay.enableLoopVideo == true,
                    playDuration = mediaPlay.autoAdvancePlayback,
                    isSDKEntryPoint = true,
                    shouldAutoScroll = configureView?.enableAutoScroll == true && mediaPlay.enableLoopVideo != true
                )
            } else {
                AutoplayConfig(true, false, 0, true, false)
            }
        }
    }
}
