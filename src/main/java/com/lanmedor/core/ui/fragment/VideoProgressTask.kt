/*
 * A timer task that, on each run, posts work to the UI thread, reads the current page's player and
 * turns its playback position into once-only side effects. These are a first-experience latency
 * event, a view count at half length, a read mark at one second, gesture tutorial prompts,
 * link-out display and a Video Started analytics event. The per-second state is kept on the
 * fragment (currentVideoPlayDuration, halfDuration). Flags on the view model and on each message
 * model keep events from firing again on later runs.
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

class VideoProgressTask(private val fragment: FeedEmbedFragment) : TimerTask() {

    companion object {
        private fun updateVideoProgress(fragment: FeedEmbedFragment) {
            try {
                val currentItem = fragment.feedViewPager.currentItem
                val textureVideoView = fragment.getTextureVideoView(currentItem)
                if (textureVideoView != null) {
                    val player = textureVideoView.player
                    if (player != null) {
                        if (player.isPlaying && !player.isPlayingAd) {
                            // Values are truncated to whole units. For example, a duration of
                            // 30500 and a position of 15200 give videoLength 30 and
                            // currentVideoPlayDuration 15. They also give halfDuration 15 (15.25
                            // truncated) and tapTime 22 (91500 / 4000 = 22.875 truncated).
                            val videoLength = (player.duration / 1000).toInt().toLong()
                            fragment.currentVideoPlayDuration = (player.currentPosition / 1000).toInt()
                            fragment.halfDuration = (player.duration / 2000.0f).toInt()
                            val tapTime = (player.duration * 3 / 4000.0f).toInt()
                            if (fragment.feedViewModel != null) {
                                // The First Time User Experience event is decided only once per
                                // view model. If the first playing video is at index 0 and past
                                // zero seconds, it is logged with latency measured from
                                // startLaunchMillis. If playback is first seen at a later index,
                                // the flag is set without logging, so the event never fires for
                                // that view model.
                                if (!fragment.feedViewModel!!.isEventLogged) {
                                    if (currentItem == 0 && fragment.currentVideoPlayDuration > 0) {
                                        fragment.feedViewModel?.isEventLogged = true
                                        val endTimeMillis = System.currentTimeMillis()
                                        val latency =
                                            endTimeMillis - (fragment.feedViewModel?.startLaunchMillis ?: 0L)
                                        // An anonymous HashMap subclass whose init block fills the
                                        // entries when it is created.
                                        val params: HashMap<String, Any> = object :
                                            HashMap<String, Any>() {
                                            init {
                                                put(
                                                    "latency",
                                                    latency
                                                )
                                            }
                                        }
                                        fragment.epIdentityModel?.addGenericParamsForEvent(
                                            params
                                        )
                                        GenuInApplication.getInstance()?.sendEventLogs(
                                            null,
                                            "First Time User Experience",
                                            params
                                        )
                                    } else if (currentItem > 0) {
                                        fragment.feedViewModel?.isEventLogged = true
                                    }
                                }
                            }
                            // An index outside feedItems throws here, and the outer catch logs it.
                            val exploreModel = fragment.feedItems[currentItem]
                            if (Utility.isVideoType(exploreModel)) {
                                // For post
                                val loop =
                                    exploreModel.loopsModel
                                val messageModel =
                                    exploreModel.messageModel
                                // This is an equality test on truncated seconds. It matches only
                                // during the second whose value equals halfDuration, so a run must
                                // land inside that second for the view to be recorded.
                                if (fragment.currentVideoPlayDuration == fragment.halfDuration && messageModel != null && !messageModel.isViewCountUpdated) {
                                    messageModel.viewVideo(
                                        fragment.activity,
                                        VideoConvType.LOOP.value,
                                        "home"
                                    )
                                }
                                // The message is marked read at the first full second only when a
                                // loop is present and the user is either a subscriber or the loop
                                // has memberInfo.
                                if (fragment.currentVideoPlayDuration == 1 && messageModel != null && !messageModel.isRead) {
                                    if (loop != null && loop.isSubscriber) {
                                        messageModel.readVideo(
                                            fragment.activity,
                                            fragment.loggedInUserId,
                                            loop.chatId
                                        )
                                    } else if (loop?.memberInfo != null) {
                                        messageModel.readVideo(
                                            fragment.activity,
                                            fragment.loggedInUserId,
                                            loop.chatId
                                        )
                                    }
                                }
                                // The double-tap gesture is offered once playback reaches three
                                // quarters of the duration. The play-pause gesture is considered
                                // only after the double-tap one has completed. It also requires
                                // playback at half length, an incomplete tutorial, a load that is
                                // not the first, tap behavior set to PLAY_PAUSE, and a post that
                                // is not clickable.
                                if (!fragment.doubleTapGestureCompleted && fragment.currentVideoPlayDuration >= tapTime) {
                                    fragment.gestureManagement(GestureType.DOUBLE_TAP_GESTURE)
                                } else if (
                                    exploreModel.type != ExploreVideoType.CLICKABLE_POST
                                    && fragment.currentVideoPlayDuration >= fragment.halfDuration
                                    && fragment.doubleTapGestureCompleted
                                    && !fragment.gestureTutorialCompleted
                                    && !fragment.isFirstLoad
                                    && SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE
                                ) {
                                    // If tap behavior is first double tap then this gesture won't come
                                    fragment.gestureManagement(GestureType.PLAY_PAUSE_GESTURE)
                                }
                                // The flag is set before the layout check. If cardPreviewLayout is
                                // null at this moment, link-outs are not tried again for this
                                // message.
                                if (!SDKSettings.isLinkoutOnScreen() && messageModel != null && !messageModel.isLinkoutTimerInitiated) {
                                    // show link outs once per message
                                    messageModel.isLinkoutTimerInitiated = true
                                    if (fragment.cardPreviewLayout != null) {
                                        if (messageModel.containsLinkOuts()) {
                                            fragment.showLinkOuts(messageModel)
                                        } else {
                                            // A message without link-outs hides both the card
                                            // preview and the link-out layout.
                                            fragment.cardPreviewLayout?.visibility = View.GONE
                                            fragment.rlLinkOutLayout?.visibility = View.GONE
                                        }
                                    }
                                }
                                // The message's isEventLogged flag limits Video Started to one
                                // event per message. It fires in the run where the truncated
                                // position first reads 1.
                                if (fragment.currentVideoPlayDuration == 1 && messageModel != null && !messageModel.isEventLogged) {
                                    messageModel.isEventLogged = true
                                    // Both startScrollMillis and one further second are
                                    // subtracted. For example, a scroll at time T and this run at
                                    // T + 2600 give a latency of 1600.
                                    val latency =
                                        System.currentTimeMillis() - fragment.startScrollMillis - 1000
                                    val params: HashMap<String, Any> = object :
                                        HashMap<String, Any>() {
                                        init {
                                            put("latency", latency)
                                            val messageId = messageModel.messageId
                                            if (messageId != null) {
                                                put(
                                                    "video_id",
                                                    messageId
                                                )
                                                put(
                                                    "content_id",
                                                    messageId
                                                )
                                            }
                                            put("video_length", videoLength)
                                            val mediaUrl = messageModel.mediaUrl
                                            if (mediaUrl != null) put(
                                                "video_url", mediaUrl
                                            )
                                            put("embed_id", fragment.embedId)
                                            put(
                                                "event_record_screen",
                                                fragment.eventRecordScreen
                                            )
                                            put(
                                                "event_target_screen",
                                                "none"
                                            )
                                        }
                                    }
                                    // Keys written after this call replace any entries with the
                                    // same names that it added.
                                    fragment.epIdentityModel?.addGenericParamsForEvent(
                                        params, messageModel
                                    )
                                    params["content_category"] =
                                        "loop"
                                    params["video_autoplay"] =
                                        FeedAutoplayType.getFeedAutoplayType(
                                            SDKSettings.mobileConfigs().videoAutoplay.type
                                        )
                                    params["video_starts_with_sound_on"] =
                                        SDKSettings.mobileConfigs().isStartWithSound
                                    params["tap_behaviour"] =
                                        TapBehaviorType.getTapBehaviour(SDKSettings.mobileConfigs().tapBehavior)
                                    val repeatVideo =
                                        SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo
                                    val videoConfig =
                                        SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay
                                    // A feedVideoPlay type of 1 yields "video_loop-" and any other
                                    // config yields "auto_swipe-", followed by repeatVideo. A
                                    // repeatVideo of 3 gives "video_loop-3". A null value is
                                    // written as "null" by the string template.
                                    if (videoConfig != null && videoConfig.type == 1) {
                                        params["video_play_in_feed"] =
                                            "video_loop-$repeatVideo"
                                    } else {
                                        params["video_play_in_feed"] =
                                            "auto_swipe-$repeatVideo"
                                    }
                                    val delayType =
                                        SDKSettings.mobileConfigs().linkoutDelay.type
                                    // A custom delay is recorded as the type and appearAfter
                                    // joined by "-". Other types are mapped through
                                    // getLinkOutDelayType.
                                    if (delayType.equals(LinkDelayType.CUSTOM.value)) {
                                        params["link_delay"] =
                                            delayType.toString() + "-" + SDKSettings.mobileConfigs().linkoutDelay.appearAfter
                                    } else params["link_delay"] =
                                            LinkDelayType.getLinkOutDelayType(
                                                delayType
                                            )
                                    // When no reaction type is configured, "react" is sent.
                                    params["in_feed_reaction"] =
                                        SDKSettings.brandConfigs?.reactions?.type ?: "react"
                                    // This is false when the loop or its message model is null.
                                    val linkoutNavigatesToInAppBrowser =
                                        loop?.messageModel?.isLinkOutsInAppBrowser ?: false
                                    params["link_redirection"] =
                                        Utility.getLinkRedirectionInText(
                                            linkoutNavigatesToInAppBrowser
                                        )
                                    GenuInApplication.getInstance()?.sendEventLogs(
                                        null,
                                        "Video Started",
                                        params
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception in one update is logged and swallowed here, inside the UI-thread
                // callback.
                Utility.showLogException(e)
            }
        }
    }

    override fun run() {
        // Runs on the timer's thread. Nothing is posted while the fragment is paused, while the
        // feed is empty, or when the fragment has no activity.
        if (!fragment.isPaused && fragment.feedItems.size != 0) {
            val activity = fragment.activity
            if (activity != null) {
                activity.runOnUiThread { updateVideoProgress(fragment) }
            }
        }
    }
}
