/*
 * Polls the current feed item's player and fires one-time actions as playback passes set seconds.
 * A timer thread calls run(), which posts updateVideoProgress to the UI thread only while the
 * fragment is unpaused and its list is non-empty. updateVideoProgress reads position and duration
 * in whole seconds and stores the current second and half-way second on the fragment. For video
 * items it then drives view counting, read marking, gesture hints, link-out display and a "Video
 * Started" analytics event. Flags on the message model keep each of these from repeating.
 */
package com.lanmedor.core.ui.fragment

import android.view.View
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoConvType
import java.util.TimerTask

/**
 * Keeps only the fragment; no state is held between runs.
 */
class FeedSectionVideoProgressTask(private val fragment: FeedSectionFragment) : TimerTask() {
    companion object {

        /**
         * Touches views and the player, so it must run on the main thread. Exceptions are caught
         * and logged, so a failed tick does not block later ones.
         */
        fun updateVideoProgress(fragment: FeedSectionFragment) {
            try {
                val currentPosition = fragment.feedViewPager.currentItem
                val currentTextureVideoView = fragment.getTextureVideoView(currentPosition)
                // A missing player, or one that is paused or playing an ad, leaves every fragment
                // field untouched.
                currentTextureVideoView?.player?.let { player ->
                    if (player.isPlaying && !player.isPlayingAd) {
                        // Integer division truncates to whole seconds: a position of 9,800 ms
                        // gives 9.
                        val totalDuration = player.duration.div(1000).toInt()
                        val currentDuration = player.currentPosition.div(1000).toInt()
                        fragment.currentVideoPlayDuration = currentDuration
                        // For a 30,000 ms video, halfDuration is 15 and threeQuarterDuration is 22
                        // (22.5 truncated).
                        fragment.halfDuration = (player.duration / 2000.0f).toInt()
                        val threeQuarterDuration = (player.duration * 3 / 4000.0f).toInt()
                        // Indexed by the pager's current item, so exploreList must line up with
                        // pager positions; a bad index throws and is logged below.
                        val model = fragment.exploreList[currentPosition]
                        if (Utility.isVideoType(model)) {
                            val loops = model.loopsModel
                            val messageModel = model.messageModel
                            // Uses equality, so a tick must land inside the exact half-way second;
                            // if that second is skipped, the view call is missed.
                            if (fragment.currentVideoPlayDuration == fragment.halfDuration && messageModel != null && !messageModel.isViewCountUpdated) {
                                messageModel.viewVideo(
                                    fragment.activity,
                                    VideoConvType.LOOP.value,
                                    "home"
                                )
                            }

                            // At second 1, an unread message is marked read for subscribers, and
                            // for others only when member info exists.
                            if (fragment.currentVideoPlayDuration == 1 && messageModel != null && !messageModel.isRead) {
                                if (loops != null && loops.isSubscriber) {
                                    messageModel.readVideo(
                                        fragment.activity,
                                        fragment.loggedInUserId,
                                        loops.chatId
                                    )
                                } else {
                                    if (loops?.memberInfo != null) messageModel.readVideo(
                                        fragment.activity,
                                        fragment.loggedInUserId,
                                        loops.chatId
                                    )
                                }
                            }

                            // Double tap on Loops 75% timeline
                            if (!fragment.isDoubleTapGestureShown && fragment.currentVideoPlayDuration >= threeQuarterDuration) {
                                // Shown once playback reaches three quarters, until the fragment
                                // records the hint as shown.
                                fragment.gestureManagement(GestureType.DOUBLE_TAP_GESTURE)
                            } else if (model.type != ExploreVideoType.CLICKABLE_POST && fragment.currentVideoPlayDuration >= fragment.halfDuration && fragment.isDoubleTapGestureShown && fragment.isPlayPauseGestureShown
                                .not() && fragment.isTapGestureShown.not() && SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE
                            ) {
                                // The play/pause hint follows the double-tap hint: past half-way,
                                // not on clickable posts, with no play/pause or tap hint shown
                                // yet, and only with play/pause tap behaviour.
                                fragment.gestureManagement(GestureType.PLAY_PAUSE_GESTURE)
                            }

                            if (!SDKSettings.isLinkoutOnScreen() && messageModel != null && !messageModel.isLinkoutTimerInitiated) {
                                // Set before the layout check, so link-outs are evaluated once per
                                // message even when cardPreviewLayout is null.
                                messageModel.isLinkoutTimerInitiated = true
                                if (fragment.cardPreviewLayout != null) {
                                    if (messageModel.containsLinkOuts()) {
                                        fragment.showLinkOuts(messageModel)
                                    } else {
                                        fragment.cardPreviewLayout?.visibility = View.GONE
                                        fragment.rlLinkOutLayout?.visibility = View.GONE
                                    }
                                }
                            }

                            // analytics event call for videoStarted
                            messageModel?.let {
                                // Fires on the same second-1 tick as read marking, and the flag is
                                // set first so the event is built once per message.
                                if (fragment.currentVideoPlayDuration == 1 && it.isEventLogged.not()) {
                                    it.isEventLogged = true
                                    // Elapsed time since the scroll, minus the second already
                                    // played: 3,500 ms elapsed gives 2,500.
                                    val watchTime: Long = System.currentTimeMillis() - fragment.startScrollMillis - 1000
                                    val attributeMapSplunk =
                                        VideoStartedEventMap(watchTime, it, totalDuration, fragment)
                                    // Generic params are added here with the message, and again
                                    // without it just before sending.
                                    fragment.epIdentityModel?.addGenericParamsForEvent(
                                        attributeMapSplunk,
                                        it
                                    )
                                    attributeMapSplunk["content_category"] = "loop"
                                    attributeMapSplunk["video_autoplay"] =
                                        FeedAutoplayType.getFeedAutoplayType(SDKSettings.mobileConfigs().videoAutoplay.type)
                                    attributeMapSplunk["video_starts_with_sound_on"] = SDKSettings.mobileConfigs().isStartWithSound
                                    attributeMapSplunk["tap_behaviour"] = TapBehaviorType.getTapBehaviour(SDKSettings.mobileConfigs().tapBehavior)

                                    val repeatVideoCount = SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo

                                    // Type 1 is labelled video_loop and any other value, including
                                    // a missing config, auto_swipe. A null repeat count prints as
                                    // "null".
                                    if (SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.type == 1) {
                                        attributeMapSplunk["video_play_in_feed"] = "video_loop-${repeatVideoCount}"
                                    } else {
                                        attributeMapSplunk["video_play_in_feed"] = "auto_swipe-${repeatVideoCount}"
                                    }

                                    val linkDelay = SDKSettings.mobileConfigs().linkoutDelay.type
                                    // A custom delay records the type value joined to appearAfter
                                    // with a dash; other types use their named label.
                                    if(linkDelay == LinkDelayType.CUSTOM.value) {
                                        attributeMapSplunk["link_delay"] = "${linkDelay}-${SDKSettings.mobileConfigs().linkoutDelay.appearAfter}"
                                    } else {
                                        attributeMapSplunk["link_delay"] = LinkDelayType.getLinkOutDelayType(linkDelay)
                                    }

                                    // Falls back to "react" when brand configs or the reaction
                                    // type is null.
                                    attributeMapSplunk["in_feed_reaction"] = SDKSettings.brandConfigs?.reactions?.type
                                        ?: "react"

                                    attributeMapSplunk["link_redirection"] = Utility.getLinkRedirectionInText(it.isLinkOutsInAppBrowser)
                                    fragment.epIdentityModel?.addGenericParamsForEvent(attributeMapSplunk)
                                    // Nothing is sent when the application instance is null.
                                    GenuInApplication.instance?.sendEventLogs(
                                        null,
                                        "Video Started",
                                        attributeMapSplunk
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        }
    }

    override fun run() {
        // Runs on the timer thread, so it only checks state and hands the work to the UI thread;
        // nothing is posted if the activity is null.
        if (!fragment.isPaused && fragment.exploreList.isNotEmpty()) {
            fragment.activity?.runOnUiThread {
                updateVideoProgress(fragment)
            }
        }
    }
}
