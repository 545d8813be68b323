package com.lanmedor.core.common

import androidx.media3.common.C
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.enums.FeedPlayType
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.enums.TapBehaviorType
import java.util.TimerTask

/**
 * Runs on the Timer's background thread, so it only reads manager state here and hands all player
 * work to the UI thread.
 */
class VideoProgressTask(private val manager: VideoAutoPlayManager) : TimerTask() {

    override fun run() {
        // Ensure the player and models are ready
        if (manager.activePlayer == null || manager.onScreenModels.isEmpty() || manager.onScreenModels.size < manager.activeIndex) {
            // The size check lets an activeIndex equal to the list size through, so the later
            // index lookup can still throw and land in the catch below.
            return
        }

        // Switch back to the main thread to update UI or interact with ExoPlayer
        manager.activityContext.runOnUiThread {
            // ExoPlayer must be accessed from the thread it was built on, which is why this call
            // goes through runOnUiThread.
            reportVideoStarted(manager)
        }
    }

    companion object {
        // Logs "Video Started" once playback reaches its first second
        private fun reportVideoStarted(manager: VideoAutoPlayManager) {
            try {
                // Ensure the player is actively playing and there is no ad playing
                if (manager.activePlayer?.player == null ||
                    manager.activePlayer?.player?.isPlaying != true ||
                    manager.activePlayer?.player?.isPlayingAd == true) {
                    return
                }

                // Retrieve the on-screen model and calculate video progress
                val model = manager.onScreenModels[manager.activeIndex]
                // Duration falls back to 0 when there is no player
                val durationMs = manager.activePlayer?.player?.duration ?: 0
                // Until the media is prepared, duration is C.TIME_UNSET. Dividing that sentinel
                // would report a meaningless video length.
                if (durationMs == C.TIME_UNSET) {
                    // Duration not yet determined
                    return
                }
                // Calculate video length in seconds only when duration is known
                val videoLength = ((manager.activePlayer?.player?.duration ?: 0) / 1000).toInt().toLong()
                // Whole seconds played, truncated, so 1999 ms gives 1. The start event fires
                // during the whole second-long window where this equals 1.
                manager.lastIndex = ((manager.activePlayer?.player?.currentPosition ?: 0) / 1000).toInt()

                // Called on every tick while the video is playing, not just once, so the listener
                // sees repeated link-out updates.
                manager.autoplayListener?.onVideoLinkOut(model.actualPositionInList)

                // Check if the video has started playing and log the event if it's new
                if (manager.lastIndex == 1) {
                    // Check if this event has already been logged for the specific video (via message object)
                    val message = VideoAutoPlayManager.getMessage(model.video)
                    // The timer ticks several times within second 1, so this flag keeps the event
                    // to one log per message.
                    if (message != null && message.isEventLogged) {
                        return
                    }
                    // Set the flag to true to prevent future logs for this event
                    VideoAutoPlayManager.getMessage(model.video)?.isEventLogged = true

                    // Start latency, excluding the first second of playback
                    val startLatency = System.currentTimeMillis() - manager.lastAutoplayTime - 1000

                    // Base event properties
                    val eventProperties = object : HashMap<String, Any?>() {
                        // Optional ids and URLs are added only when present, so the map never
                        // holds null for them.
                        init {
                            // For example, if autoplay began at 10000 and this runs at 12300,
                            // latency is 12300 - 10000 - 1000 = 1300 ms.
                            put("latency", startLatency)
                            val videoId = VideoAutoPlayManager.getMessage(model.video)?.messageId
                            videoId?.let { put("video_id", it) }
                            put("video_length", videoLength)
                            val videoUrl = VideoAutoPlayManager.getMessage(model.video)?.mediaUrl
                            videoUrl?.let { put("video_url", it) }
                        }
                    }


                    // Add general event parameters from the identity model
                    manager.epIdentityModel?.addGenericParamsForEvent(eventProperties, VideoAutoPlayManager.getMessage(model.video))

                    // Add events properties
                    eventProperties["content_category"] = "loop"
                    eventProperties["video_autoplay"] = manager.autoplayConfig.shouldAutoplay
                    if (manager.autoplayConfig.shouldAutoplay && !manager.autoplayConfig.shouldVideoLoop) {
                        // The video length when playDuration is 0, otherwise playDuration.
                        eventProperties["autoplay_config"] =
                            if (manager.autoplayConfig.playDuration == 0) videoLength else manager.autoplayConfig.playDuration
                    }
                    // A custom delay is sent with its appearAfter value appended, for example
                    // "custom-5". Other types map to a fixed label.
                    val linkoutDelayType = SDKSettings.mobileConfigs().linkoutDelay.type
                    eventProperties["link_delay"] =
                        if (linkoutDelayType == LinkDelayType.CUSTOM.value) "$linkoutDelayType-${SDKSettings.mobileConfigs().linkoutDelay.appearAfter}"
                        else LinkDelayType.getLinkOutDelayType(linkoutDelayType)
                    eventProperties["video_starts_with_sound_on"] = SDKSettings.mobileConfigs().isStartWithSound

                    val videoPlayInFeed = SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo
                    // The loop type is reported as video_loop and any other value as auto_swipe. A
                    // missing brand config counts as auto_swipe.
                    val isLoopPlay = SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.type == FeedPlayType.LOOP.value
                    if (isLoopPlay) eventProperties["video_play_in_feed"] = "video_loop-$videoPlayInFeed"
                    else eventProperties["video_play_in_feed"] = "auto_swipe-$videoPlayInFeed"

                    eventProperties["should_card_autoplay"] = manager.autoplayConfig.shouldAutoplay
                    eventProperties["should_card_video_loop"] = manager.autoplayConfig.shouldVideoLoop
                    eventProperties["tap_behaviour"] = TapBehaviorType.getTapBehaviour(SDKSettings.mobileConfigs().tapBehavior)
                    eventProperties["in_feed_reaction"] = SDKSettings.brandConfigs?.reactions?.type ?: "react"
                    eventProperties["link_redirection"] = Utility.getLinkRedirectionInText(manager.activePlayer?.video?.let { VideoAutoPlayManager.getMessage(it)?.isLinkOutsInAppBrowser } ?: false)
                    GenuInApplication.instance?.sendEventLogs(null, "Video Started", eventProperties)

                }

            } catch (e: Exception) {
                // Any failure while building the event is logged and dropped, so the timer keeps
                // running.
                Utility.showLogException(e)
            }
        }
    }
}
