package com.lanmedor.core.ui.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.OptIn
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout

abstract class FeedAbstractFragment : Fragment() {
    var feedItems = ArrayList<ExploreViewModel>()
    var identityModel: EPIdentityModel? = null
    lateinit var feedViewPager: DiscreteScrollView
        protected set
    var rlTop: RelativeLayout? = null
    var customLinearLayout: CustomLinearLayout? = null
    var isLoading: Boolean = false
    var canAutoPlay = true
    var isPaused: Boolean = false
    var countDownTimer: CountDownTimer? = null
    var feedAdapter: FeedRTAdapter? = null
    var idleTimer: CountDownTimer? = null
    var customStartTimer: CountDownTimer? = null
    var currentContentId: String? = null

    fun manageVideoStart(
        playBackSource: PlayBackSource,
        textureVideoView: PlayerView?,
        isTimerFinished: Boolean,
    ) {
        try {
            if (!shouldPlayVideo() || isPaused) {
                return
            }

            try {
                // A failure here must not stop playback, so it is caught on its own rather than by
                // the outer handler.
                identityModel?.viewModel?.cardAutoplayInterface?.unmarkVideoCompleted(feedItems[feedViewPager.currentItem].feedPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (isIhr()) {
                gesturesOnVideoCompletion()
            }
            when (SDKSettings.feedAutoplayConfig()) {
                FeedAutoplayType.ALWAYS -> {
                    // This is read before any seek, so an ad that is already playing skips the
                    // seek-context handling below.
                    val isPlayingAd = textureVideoView?.player?.isPlayingAd == true
                    if (isPlayingAd) {
                        feedItems[feedViewPager.currentItem].messageModel?.seekContextNeeded = false
                    }
                    // A saved seek position is applied once and then cleared to 0. A later start
                    // on the same item then begins from wherever the player already is.
                    if (feedItems[feedViewPager.currentItem].messageModel?.containsOldSeekPosition == true) {
                        if (feedItems[feedViewPager.currentItem].messageModel?.seekContextNeeded == false) {
                            feedItems[feedViewPager.currentItem].messageModel?.shouldShowLatestFrame = true
                        }
                        textureVideoView?.player?.seekTo(feedItems[feedViewPager.currentItem].messageModel?.seekTime ?: 0L)
                        feedItems[feedViewPager.currentItem].messageModel?.seekTime = 0L
                    }
                    // Reached only when autoplay has been turned off and the feed is in ihr mode.
                    // The player is held unless an ad is already playing, and the method returns
                    // before any track-start event is logged.
                    if (!canAutoPlay && isIhr()) {
                        // An ad that is already playing keeps playing
                        textureVideoView?.player?.playWhenReady = isPlayingAd
                        // When this branch runs, canAutoPlay is false, so this SCROLL test never
                        // matches. Scroll starts fall through to the final branch.
                        if (playBackSource == PlayBackSource.SCROLL && canAutoPlay) {
                            logPauseCallBackEvent(PlayBackSource.USER)
                        } else if (playBackSource == PlayBackSource.FEED_CONTINUE) {
                            logPauseCallBackEvent(PlayBackSource.USER)
                        } else {
                            logPauseCallBackEvent(playBackSource)
                        }
                        canAutoPlay = false
                        return
                    }

                    textureVideoView?.player?.playWhenReady = true
                    // A scroll that resumes playback after autoplay was off is reported as a user
                    // action, not a scroll.
                    if (playBackSource == PlayBackSource.SCROLL && !canAutoPlay) {
                        logPlayCallBackEvent(PlayBackSource.USER)
                    } else {
                        logPlayCallBackEvent(playBackSource)
                    }

                    val videoMap = HashMap<String, Any?>()
                    addIHEventParams(videoMap)
                    videoMap["feed_size"] = identityModel?.viewModel?.noOfVideos
                    // Player position is in milliseconds; dividing by 1000 and truncating gives
                    // whole seconds, so 4750 ms is logged as 4.
                    videoMap["start_position"] = ((getTextureVideoView(feedViewPager.currentItem)?.player?.currentPosition?.toFloat() ?: 0F) / 1000).toInt()
                    getIhrEventHandler().logTrackStart(videoMap)

                    canAutoPlay = true
                }
                FeedAutoplayType.MANUAL -> {
                    textureVideoView?.player?.playWhenReady = false
                    if (playBackSource == PlayBackSource.SCROLL && canAutoPlay) {
                        logPauseCallBackEvent(PlayBackSource.USER)
                    } else if (playBackSource == PlayBackSource.FEED_CONTINUE) {
                        logPauseCallBackEvent(PlayBackSource.USER)
                    } else {
                        logPauseCallBackEvent(playBackSource)
                    }
                    canAutoPlay = false
                }
                FeedAutoplayType.CUSTOM -> {
                    if (isTimerFinished) {
                        // Playback is made visible and started only when there is no top layout or
                        // it is showing. The play callback and the canAutoPlay flag are updated
                        // either way.
                        if (rlTop == null || rlTop?.visibility == View.VISIBLE) {
                            if (textureVideoView != null) {
                                Utility.setPlayerAlpha(textureVideoView, 1f)
                            }
                            textureVideoView?.player?.playWhenReady = true
                        }
                        logPlayCallBackEvent(playBackSource)
                        canAutoPlay = true

                        if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                            updatePlayIcons()
                            val position = feedViewPager.currentItem
                            if (feedItems[position].type == ExploreVideoType.CLICKABLE_POST) {
                                setPlayPauseForClickablePost()
                            } else {
                                setVideoPlayPauseUI()
                            }
                        }
                    } else {
                        // Any pending start timer is replaced, so only one countdown runs at a
                        // time. Each call restarts the full delay.
                        customStartTimer?.cancel()
                        customStartTimer = null
                        resetCustomStartTimer()
                        textureVideoView?.player?.playWhenReady = false
                        logPauseCallBackEvent(playBackSource)
                        canAutoPlay = false
                    }
                }
                else -> return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetCustomStartTimer() {
        // The autoPlayAfter setting is in seconds; for example, 3 becomes a 3000 ms countdown. The
        // tick interval equals the total, so only onFinish matters.
        val time =
                SDKSettings.mobileConfigs().videoAutoplay.autoPlayAfter * 1000
        customStartTimer =
                object : CountDownTimer(time.toLong(), time.toLong()) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        // Clickable posts never autoplay when the timer ends. Only their
                        // play/pause UI is refreshed, and only in PLAY_PAUSE tap mode.
                        if (feedItems[feedViewPager.currentItem].type == ExploreVideoType.CLICKABLE_POST) {
                            if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                                setPlayPauseForClickablePost()
                            }
                            return
                        }
                        when (SDKSettings.feedAutoplayConfig()) {
                            FeedAutoplayType.CUSTOM -> {
                                // Passing true as the timer-finished flag takes the start branch
                                // of CUSTOM mode instead of re-arming this timer.
                                manageVideoStart(
                                    PlayBackSource.SCROLL,
                                    getTextureVideoView(feedViewPager.currentItem),
                                    true
                                )
                                if (SDKSettings.feedAutoplayConfig() == FeedAutoplayType.CUSTOM) {
                                    updatePlayIcons()
                                }
                                setVideoPlayPauseUI()
                            }
                            else -> return
                        }
                    }
                }
        customStartTimer?.start()
    }

    fun cancelCustomStartTimer() {
        customStartTimer?.cancel()
        customStartTimer = null
    }

    fun setVideoPlayPauseUI() {
        val position = feedViewPager.currentItem

        val muteIconIv = getMuteIconIv(position)
        // A play icon appears only while autoplay is off and no ad is visible; otherwise the icon
        // is hidden.
        if (!canAutoPlay) {
            if (!isAdVisible()) {
                muteIconIv?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                muteIconIv?.alpha = 1f
                muteIconIv?.visibility = View.VISIBLE
                if (!isIhr()) {
                    muteIconIv?.isFocusable = true
                    muteIconIv?.isFocusableInTouchMode = true
                }
            } else {
                muteIconIv?.visibility = View.GONE
            }
        } else {
            muteIconIv?.visibility = View.GONE
        }
        // In ALWAYS mode outside ihr, the neighbouring items are left untouched while autoplay is
        // off.
        if (!canAutoPlay && SDKSettings.feedAutoplayConfig() == FeedAutoplayType.ALWAYS && !isIhr()) {
            return
        }
        try {
            // Neighbour indices can fall outside the list at either end. The resulting exception
            // is caught below and skips the remaining neighbour update.
            val previousMuteIconIv = getMuteIconIv(position - 1)
            if (
                    previousMuteIconIv != null && (
                    feedItems[position - 1].type == ExploreVideoType.LOOP ||
                            feedItems[position - 1].type == ExploreVideoType.ADS)
            ) {
                previousMuteIconIv?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                previousMuteIconIv?.alpha = 1f
                previousMuteIconIv?.visibility = if (canAutoPlay) View.GONE else View.VISIBLE
            }
            val nextMuteIconIv = getMuteIconIv(position + 1)
            if (
                    nextMuteIconIv != null && (
                    feedItems[position + 1].type == ExploreVideoType.LOOP ||
                            feedItems[position + 1].type == ExploreVideoType.ADS)
            ) {
                nextMuteIconIv?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_gen_play,
                        null
                    )
                )
                nextMuteIconIv?.alpha = 1f
                nextMuteIconIv?.visibility = if (canAutoPlay) View.GONE else View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @OptIn(UnstableApi::class)
    fun playCurrentVideo(playBackSource: PlayBackSource, isFragmentSwitch: Boolean) {
        // Only a fragment switch clears isPaused. Other starts keep honouring a pause set by an
        // earlier fragment switch.
        if (isFragmentSwitch) {
            isPaused = false
        }
        val position = feedViewPager.currentItem
        val playerView = getTextureVideoView(position)
        // Playback starts on the next frame of the player view. The position check drops the start
        // if the pager has moved to another item in the meantime, so a stale view never starts
        // playing.
        playerView?.post {
            if (feedViewPager.currentItem == position) {
                manageVideoStart(playBackSource, playerView, false)
            }
        }
        try {
            if (feedItems.isNotEmpty() && feedItems.size > feedViewPager.currentItem) {
                when (feedItems[feedViewPager.currentItem].type) {
                    ExploreVideoType.LOOP, ExploreVideoType.ADS -> muteUnMuteManagement(false)
                    ExploreVideoType.CLICKABLE_POST -> muteUnMuteManagementForClickablePost()
                    else -> { /* no-op */ }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmOverloads
    fun pauseCurrentVideo(
        playBackSource: PlayBackSource,
        isFragmentSwitch: Boolean,
        isIhrAppBackgrounded: Boolean = false,
    ) {
        // isPaused is set before the initialization check, so a later manageVideoStart is blocked
        // even if the pager was never created.
        if (isFragmentSwitch) {
            isPaused = true
        }
        if (!this::feedViewPager.isInitialized) {
            return
        }
        idleTimer?.cancel()
        Utility.showLog("Tag", "Video paused")
        if (
                feedItems.isNotEmpty() &&
                feedViewPager.currentItem != -1 &&
                feedItems.size >= feedViewPager.currentItem
        ) {
            if (feedItems[feedViewPager.currentItem].type == ExploreVideoType.ADS) {
                val currentViewHolder =
                        feedViewPager.getViewHolder(feedViewPager.currentItem) as? FeedRTAdapter.ViewHolder
                if (currentViewHolder != null && isAdVisible() && currentViewHolder.hasInFeedAd == true) {
                    currentViewHolder.adTimer?.cancel()
                    // The pause time is recorded so the ad timer can later account for the time
                    // spent paused.
                    currentViewHolder.adPauseTimeStamp = System.currentTimeMillis()
                }
            }
        }

        val textureVideoView = getTextureVideoView(feedViewPager.currentItem)
        if (textureVideoView?.player != null) {
            // playWhenReady is read before it is cleared, so a track-end event is sent only if the
            // video was actually playing.
            val isPlaying = textureVideoView?.player?.playWhenReady ?: false
            textureVideoView?.player?.playWhenReady = false
            GenuinAudioManager.manageAudioFocus(false, false)

            logPauseCallBackEvent(playBackSource)
            // Long-press and feed-continue pauses are treated as temporary and produce no
            // track-end event.
            if (
                    isPlaying &&
                            playBackSource != PlayBackSource.LONG_PRESS &&
                            playBackSource != PlayBackSource.FEED_CONTINUE
            ) {
                val videoMap = HashMap<String, Any?>()
                addIHEventParams(videoMap)
                val currentPosition =
                        getTextureVideoView(feedViewPager.currentItem)
                                ?.player
                                ?.currentPosition
                                ?.toFloat()
                                ?: 0f
                val totalDuration =
                        getTextureVideoView(feedViewPager.currentItem)
                                ?.player
                                ?.duration
                                ?.toFloat()
                                ?: 1f
                // If the duration is unknown, the player may report a negative or unset value, so
                // this figure is only meaningful once the duration is known. For example, 12000 ms
                // played of 48000 ms gives 25.
                val completionPercentage = (currentPosition / totalDuration) * 100
                // The percentage is truncated to a whole number before scaling back to a fraction,
                // so 25.9 percent is logged as 0.25, never 0.259.
                videoMap["completion_rate"] = (completionPercentage.toInt()).div(100f)
                videoMap["feed_size"] = identityModel?.viewModel?.noOfVideos
                // A user pause is logged as "pause". Any other source counts as "background" when
                // the app is backgrounded, and otherwise as "new_station_start".
                videoMap["end_reason"] =
                        if (playBackSource == PlayBackSource.USER) "pause"
                        else if (isIhrAppBackgrounded) "background" else "new_station_start"
                getIhrEventHandler().logTrackEnd(videoMap)
            }
        }
        if (playBackSource == PlayBackSource.NAVIGATION) {
            // Only navigation away stops the adapter's players. Other pause sources leave them
            // ready for reuse.
            feedAdapter?.updateStopPlayers()
        }
    }

    /**
     * pos defaults to 0, so callers that pass nothing always report the first feed item. A value
     * of -1 adds nothing, and a bad index is caught, leaving the map partly filled.
     */
    fun addIHEventParams(map: HashMap<String, Any?>, pos: Int = 0) {
        if (pos == -1) return
        try {
            val attributesModel: AttributesModel? = feedItems[pos].messageModel?.attributes
            map["video_position"] = pos
            map["parent_station_type"] = attributesModel?.getType()
            map["parent_station_id"] =
                    if (attributesModel?.getType() == "podcast") attributesModel?.podcastId
                            ?: "" else attributesModel?.stationId ?: ""
            map["parent_station_name"] = attributesModel?.getTitle()
            map["clip_id"] = feedItems[pos].messageModel?.messageId
            map["clip_title"] = feedItems[pos].messageModel?.attributes?.description
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logPlayCallBackEvent(playBackSource: PlayBackSource) {
        PlayCallback.sendPlayCallback(identityModel, playBackSource, true)
    }

    fun logPauseCallBackEvent(playBackSource: PlayBackSource) {
        PlayCallback.sendPauseCallback(identityModel, playBackSource, true)
    }
}
