/*
 * Polls playback of the feed's current video on a timer and fires one-time actions based on its
 * position. Each run stops early while the fragment is paused or its list is empty. Otherwise it
 * hops to the UI thread and calls updateProgress, which reads the player's position in whole
 * seconds. That second decides when the current MessageModel is counted as viewed and read, when
 * gesture hints appear, when link-outs are set up and when the start latencies are logged.
 */
package com.lanmedor.lanmedor

import android.view.View

import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoConvType
import com.lanmedor.core.data.viewmodel.FeedViewModel

import java.util.TimerTask

class ProgressTimerTask(private val fragment: FeedFragment) : TimerTask() {
    override fun run() {
        // A null list does not stop the run; only a non-null list with zero items does.
        if (fragment.isPaused || (fragment.discoverList != null && (fragment.discoverList?.size
                ?: 0) == 0)
        ) {
            return
        }
        val activity = fragment.activity
        if (activity != null) {
            // The player and the views are touched only on the UI thread; if the fragment has no
            // activity, the tick is dropped.
            activity.runOnUiThread {
                updateProgress(
                    fragment
                )
            }
        }
    }

    companion object {
        fun updateProgress(fragment: FeedFragment) {
            try {
                val currentItem = fragment.feedViewPager?.currentItem ?: 0
                val holder = fragment.getTextureVideoView(currentItem)
                val player = holder?.player ?: return
                if (!player.isPlaying) return

                // Player times are in milliseconds and are truncated to seconds. For example, a
                // duration of 9500 gives duration 9, currentIndex 4 (the half-way second, 4.75)
                // and doubleTapIndex 7 (the three-quarter second, 7.125).
                val duration = (player.duration / 1000).toInt().toLong()
                fragment.currentPosition = (player.currentPosition / 1000).toInt()
                fragment.currentIndex = (player.duration / 2000f).toInt()
                val doubleTapIndex = (player.duration * 3 / 4000f).toInt()

                val feedViewModel = FeedViewModel.Companion.getInstance()
                // The first-time experience is logged once. On item 0 it waits until the position
                // is past zero, then sends the latency since launch. If playback starts on a later
                // item, only the flag is set.
                if (feedViewModel != null && !feedViewModel.isEventLogged) {
                    if (currentItem == 0 && fragment.currentPosition > 0) {
                        FeedViewModel.Companion.getInstance()?.isEventLogged = true
                        val latency: Long = System.currentTimeMillis() -
                                (FeedViewModel.Companion.getInstance()?.startLaunchMillis ?: 0L)
                        GenuInApplication.Companion.getInstance()?.sendEventLogs(
                            fragment.requireContext(), "First Time User Experience",
                            LatencyMap(latency)
                        )
                    } else if (currentItem > 0) {
                        FeedViewModel.Companion.getInstance()?.isEventLogged = true
                    }
                }
                // Assumes discoverList is non-null and contains currentItem; any failure here is
                // caught below.
                val vo = fragment.discoverList!![currentItem]
                if (vo.type == ExploreVideoType.LOOP || vo.type == ExploreVideoType.CLICKABLE_POST) {
                    val loopsModel = vo.loopsModel
                    val messageModel = vo.messageModel

                    if (messageModel != null) {
                        // The exact-second match means a tick has to land in the half-way second
                        // for the view to be counted.
                        if (fragment.currentPosition == fragment.currentIndex && !messageModel.isViewCountUpdated) {
                            messageModel.viewVideo(
                                fragment.activity, VideoConvType.LOOP.value,
                                "home"
                            )
                        }
                        // At second 1, an unread message is marked read, but only when the loop
                        // has a subscriber or member info.
                        if (fragment.currentPosition == 1 && !messageModel.isRead) {
                            if (loopsModel != null && loopsModel.isSubscriber) {
                                messageModel.readVideo(
                                    fragment.activity,
                                    fragment.userId,
                                    loopsModel.chatId
                                )
                            } else if (loopsModel?.memberInfo != null) {
                                messageModel.readVideo(
                                    fragment.activity,
                                    fragment.userId,
                                    loopsModel?.chatId
                                )
                            }
                        }
                        // The double-tap hint takes priority at three quarters. The play/pause
                        // hint needs the double tap done, half-way reached, no guidance shown yet
                        // and play/pause tap behaviour, and it never appears on clickable posts.
                        if (!fragment.doubleTapGestureDone && fragment.currentPosition >= doubleTapIndex) {
                            fragment.gestureManagement(GestureType.DOUBLE_TAP_GESTURE)
                        } else if ((vo.type != ExploreVideoType.CLICKABLE_POST) && fragment.currentPosition >= fragment.currentIndex && fragment.doubleTapGestureDone && !fragment.gestureGuidanceShown && !fragment.isPlayPauseSeen && SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                            fragment.gestureManagement(GestureType.PLAY_PAUSE_GESTURE)
                        }
                        // At second 0, link-outs are prepared once per message. If link-outs are
                        // not already on screen and a card exists, they are shown, or the card is
                        // hidden when there are none. The flag is set in every case.
                        if (fragment.currentPosition == 0 && !messageModel.isLinkoutTimerInitiated) {
                            if (!SDKSettings.isLinkoutOnScreen() && fragment.getLinkOutCard() != null) {
                                if (messageModel.linkOuts != null && (messageModel.linkOuts?.size
                                        ?: 0) > 0
                                ) {
                                    fragment.showLinkOuts(messageModel)
                                } else {
                                    fragment.getLinkOutCard()?.visibility = View.GONE
                                }
                            }
                            messageModel.isLinkoutTimerInitiated = true
                        }
                        if (fragment.currentPosition == 1 && !messageModel.isEventLogged) {
                            messageModel.isEventLogged = true
                            // The idle start time and one second of playback are subtracted.
                            val latency: Long =
                                System.currentTimeMillis() - fragment.idleStartTime - 1000

                            GenuInApplication.Companion.getInstance()?.sendEventLogs(
                                fragment.requireContext(), "Video Started",
                                VideoStartedMap(
                                    latency, messageModel,
                                    duration
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception is only logged, and this tick ends.
                Utility.showLogException(e)
            }
        }
    }
}
