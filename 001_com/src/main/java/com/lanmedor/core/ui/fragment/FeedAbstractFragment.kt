package com.lanmedor.core.ui.fragment

import android.app.Dialog
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer

abstract class FeedAbstractFragment : Fragment() {
    protected lateinit var feedViewPager: DiscreteScrollView
    protected var feedAdapter: FeedRTAdapter? = null
    protected var feeds: ArrayList<ExploreViewModel> = ArrayList()
    protected var isAutoScrolling = false
    private var lastClickTime: Long = 0

    init {
        Handler(Looper.getMainLooper())
    }

    var delayHandler: Handler? = null
    private var idleTimeCounter: CountDownTimer? = null
    var ihrShareClicked: Boolean = false
    var mainHandler: Handler? = null
    var customStartTimer: CountDownTimer? = null

    private val lastClickTimeoutManagerHandler = Handler(Looper.getMainLooper())
    private val scrollStateChangeListener =
        object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
            /*This will be triggered when any scrolling will start*/
            override fun onScrollStart(
                currentItemHolder: RecyclerView.ViewHolder,
                adapterPosition: Int
            ) {
                // Overlays left over from the previous item are cleared as soon as a drag begins,
                // before the new item settles.
                clearSparkScreenshot()
                clearTapIconAnim()
            }

            override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
                // lastSwipePos is set to a real position elsewhere when a swipe starts. Resetting
                // it to -1 here makes sure the resume runs only once for each swipe, even if more
                // scroll-end callbacks arrive.
                if (lastSwipePos == -1) {
                    return
                }
                lastSwipePos = -1

                // Posting delays the resume until the pager has finished laying out the item it
                // settled on.
                feedViewPager.post {
                    adapter?.updateResumePlayers()
                    checkVideoStateAndResume(PlayBackSource.NAVIGATION)
                }

            }

            override fun onScroll(
                scrollPosition: Float,
                currentIndex: Int,
                newIndex: Int,
                currentHolder: RecyclerView.ViewHolder?,
                newCurrent: RecyclerView.ViewHolder?
            ) {
                // Scroll direction is tracked during the drag, so it is already known when the
                // scroll ends.
                isForwardScroll = newIndex > currentIndex
                Utility.showLog(
                    "Scroll", "$scrollPosition $currentIndex $newIndex"
                )
            }
        }

    private var countDownTimer: CountDownTimer? = null
    var startScrollMillis: Long = 0
    var isPaused: Boolean = false
    protected var isPlaybackPaused = false
    /**
     * -1 means no position is pending.
     */
    protected var pendingPosition: Int = -1
    protected var isForwardScroll: Boolean = true
    /**
     * -1 means nothing has been played yet.
     */
    var lastPlayedPos: Int = -1
    private var isSwipeHandled = false
    protected var lastSwipePos: Int = -1

    /**
     * Runs the long-press handling once the gesture timeout elapses without being cancelled.
     */
    val gestureTimeoutRunnable: Runnable = Runnable { handleLongPress() }

    var lastLoggedMillis: Long = 0L
    var adsCount: Int = 0
    var repostTooltip: SimpleTooltip? = null

    var deviceId: String? = ""

    var downloadVideo: DownloadVideo? = null
    private var volumeObserver: VolumeObserver? = null
    private var delayRunnable: Runnable? = null
    /**
     * Delay in milliseconds used with delayRunnable.
     */
    private val delayMillis: Long = 200L

    private var currentMsgContId: String? = null

    // video recording
    private var progressTimer: Timer? = null
    var isRecording: Boolean = false
    private var isLongPressed = false
    private var lastTouchY = 0f
    private var lastTouchX = 0f

    private var overlayView: View? = null
    private var ivTapIcon: ImageView? = null
    private var muteIcon: ImageView? = null

    var customContainer: CustomLinearLayout? = null
    var bottomLayout2: CustomLinearLayout? = null
    var customTextView: CustomTextView? = null

    private var isLoading = false
    private var isDownloadPending = false

    private var bottomLayout: LinearLayout? = null
    var bottomInnerLayout: LinearLayout? = null
    protected var rlTop: RelativeLayout? = null

    var canAutoPlay: Boolean = true

    private val onItemChangedListener =
        object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
            @OptIn(UnstableApi::class)
            override fun onCurrentItemChanged(currentItemHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
                // The pager can report NO_POSITION while it has no settled item. Nothing is played
                // or logged for it.
                if (adapterPosition != -1) {
                    try {
                        // Each early return also skips the update of previousPos at the end of
                        // this method, so the next real change is still measured from the last
                        // handled position.
                        if (feeds.isEmpty()) return
                        if (isPaused) return
                        if (!shouldPlayVideo()) return

                        val model = feeds[adapterPosition]
                        var loopsModel: LoopsModel? = null

                        // Cells of these types are placeholders or end-of-feed cards, not playable
                        // clips. They get no gestures and no accessibility announcement.
                        val clipTypes = arrayOf(
                            ExploreVideoType.NO_INTERNET,
                            ExploreVideoType.ALL_CAUGHT_UP,
                            ExploreVideoType.LAZY_LOADING,
                            ExploreVideoType.END_OF_FEED_LOOPS,
                            ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL,
                            ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                        )

                        if (clipTypes.contains(model.type) || isAdVisible()) {
                            changeGestureVisibilityToGone()
                        }

                        // if type is IHR then
                        if (isIhr) {
                            // The announcement reads the description of the pager's current item.
                            // It assumes currentItem has already moved to adapterPosition.
                            if (adapterPosition > previousPos) { // Scrolling to next page
                                managePodcastTitleTop(adapterPosition)
                                if (!clipTypes.contains(model.type)) {
                                    feedViewPager.announceForAccessibility(
                                        resources.getString(
                                            R.string.next_clip_playing,
                                            feeds[feedViewPager.currentItem].messageModel?.attributes?.description
                                        )
                                    )
                                }
                            } else if (adapterPosition < previousPos) { // Scrolling to previous page
                                managePodcastTitleTop(adapterPosition)
                                if (!clipTypes.contains(model.type)) {
                                    feedViewPager.announceForAccessibility(
                                        resources.getString(
                                            R.string.previous_clip_playing,
                                            feeds[feedViewPager.currentItem].messageModel?.attributes?.description
                                        )
                                    )
                                }
                            }
                        }

                        // Link-out, swipe and text state are reset only on a real position change,
                        // so a repeated callback for the same item keeps its state.
                        if (previousPos != adapterPosition) {

                            resetLinkOut(adapterPosition)
                            markSwipeGestureCompletion(adapterPosition)
                            resetTextviewProperties()

                            try {
                                // The ad UI of the clip being left is reset only if its view
                                // holder is still bound. The position can be recycled or out of
                                // range, so errors here are ignored.
                                if (previousPos != RecyclerView.NO_POSITION) {
                                    if (isAdVisible(previousPos)) {
                                        val prevItemView = feedViewPager.getViewHolder(previousPos)
                                        if (prevItemView is FeedRTAdapter.ViewHolder) {
                                            // Hide or reset ad-related UI components when swiping
                                            adapter?.resetUIAfterAds(prevItemView, feeds[previousPos], previousPos)
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                        }

                        // manage bottom layout and controls visibility
                        if (!isAdVisible()) {
                            if (rlTop != null) rlTop!!.setVisibility(View.VISIBLE)
                            if (rlTopAdditional != null) rlTopAdditional!!.setVisibility(View.VISIBLE)
                            if (llTopShadow != null) llTopShadow!!.setVisibility(View.VISIBLE)
                            if (llPlaybackSpeed != null) llPlaybackSpeed!!.setVisibility(View.GONE)
                            val llrtAnimLayout = getLLRTAnimLayout(previousPos)
                            if (llrtAnimLayout != null) llrtAnimLayout.setVisibility(View.VISIBLE)
                            if (llRTAnimLayout != null) llRTAnimLayout!!.setVisibility(View.VISIBLE)
                        } else {
                            // if ads is visible
                            if (rlTop != null) rlTop!!.setVisibility(View.GONE)
                            if (rlTopAdditional != null) rlTopAdditional!!.setVisibility(View.GONE)
                            if (llRTAnimLayout != null) llRTAnimLayout!!.setVisibility(View.GONE)
                            if (llTopShadow != null) llTopShadow!!.setVisibility(View.GONE)
                        }

                        // Marks when the new item became current. It is the reference point for
                        // timing the view.
                        startScrollMillis = System.currentTimeMillis()

                        if (Utility.isVideoType(model)) {
                            // if video type is clickable post, then hide play/pause control gesture
                            if (model.type == ExploreVideoType.CLICKABLE_POST) {
                                hideIfPlayPauseMuteUnmuteGesture()
                            }
                            loopsModel = model.loopsModel

                            // get group name
                            setGroupName()

                            if (loopsModel != null) {
                                val convId = model.convId
                                val attributesModel = model.messageModel?.attributes
                                sendVideoInViewLog(convId, loopsModel, attributesModel)
                            }

                            // Only the last message of the loop has its link-out timer flag
                            // cleared, so its timer can start again for this view. This assumes
                            // the loop has at least one message whenever messages is not null.
                            val lastMessagesModel =
                                loopsModel?.messages?.get(loopsModel?.messages!!.size - 1)
                            lastMessagesModel?.isLinkoutTimerInitiated = false
                        }
                        val playerView = getTextureVideoView(previousPos)

                        if (playerView != null && playerView.player != null) {
                            try {
                                val seekTime = playerView.player?.contentPosition
                                // don't store seek time while auto scrolling
                                if (previousPos != adapterPosition && !isAutoScrolling) feeds[previousPos].messageModel?.setSeekTime(
                                    seekTime ?: 0L
                                )
                                val totalDuration: Float? = playerView.player?.duration?.toFloat()

                                // skip when the player duration is unset
                                if (totalDuration != -9.223372E18f) {
                                    val eventParams1 =
                                        HashMap<String?, Any?>()
                                    epIdentityModel?.addGenericParamsForEvent(
                                        eventParams1,
                                        loopsModel?.messageModel
                                    )
                                    eventParams1["content_id"] = loopsModel?.messageModel?.messageId
                                    eventParams1["video_id"] = loopsModel?.messageModel?.messageId
                                    eventParams1["video_autoplay"] =
                                        FeedAutoplayType.getFeedAutoplayType(
                                            SDKSettings.mobileConfigs().videoAutoplay.type)
                                    eventParams1["video_starts_with_sound_on"] =
                                        SDKSettings.mobileConfigs()
                                            .isStartWithSound
                                    val repeatVideoCount =
                                        SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo
                                    if (SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.type == 1) eventParams1["video_play_in_feed"] =
                                        "video_loop-" + repeatVideoCount
                                    else eventParams1["video_play_in_feed"] =
                                        "auto_swipe-" + repeatVideoCount
                                    eventParams1["tap_behaviour"] =
                                        TapBehaviorType.getTapBehaviour(
                                            SDKSettings.mobileConfigs().tapBehavior)
                                    val linkOutDelayType =
                                        SDKSettings.mobileConfigs().linkoutDelay.type
                                    if (linkOutDelayType == LinkDelayType.CUSTOM.value) eventParams1["link_delay"] =
                                        linkOutDelayType
                                            .toString() + "-" + SDKSettings.mobileConfigs()
                                            .linkoutDelay.appearAfter
                                    else eventParams1["link_delay"] =
                                        LinkDelayType.getLinkOutDelayType(
                                            linkOutDelayType
                                        )
                                    val feedReactType =
                                        SDKSettings.brandConfigs?.reactions?.type ?: "react"
                                    eventParams1["in_feed_reaction"] = feedReactType
                                    if (loopsModel?.messageModel?.isLinkOutsInAppBrowser() == true) {
                                        eventParams1["link_redirection"] =
                                            Utility.getLinkRedirectionInText(true)
                                    } else {
                                        eventParams1["link_redirection"] =
                                            Utility.getLinkRedirectionInText(false)
                                    }
                                    if (totalDuration != null) {
                                        eventParams1["video_length"] = totalDuration / 1000
                                    }
                                    if (seekTime != null) {
                                        eventParams1["video_view_length"] =
                                            seekTime
                                                .toFloat() / 1000
                                    }
                                    val properties =
                                        Properties()
                                    properties.putAll(eventParams1)

                                    if (previousPos != adapterPosition) {
                                        if (previousPos > adapterPosition)  // Swipe to Previous Clip
                                            sendDataDogLogs(
                                                "Swipe Previous",
                                                properties,
                                                previousPos
                                            )
                                        else sendDataDogLogs(
                                            "Swipe Next",
                                            properties,
                                            previousPos
                                        ) // Swipe to Next Clip
                                    }

                                    if (seekTime != null && totalDuration != null) {
                                        // Fraction of the outgoing clip that was watched, for
                                        // example 4500 ms of 9000 ms gives 0.5.
                                        val consumeProgress = seekTime.toFloat() / totalDuration
                                        sendVideoWatchedLogs(
                                            properties,
                                            consumeProgress,
                                            seekTime
                                        )

                                        // IHEventsHandler
                                        val ihrEventParams: MutableMap<String?, Any?> =
                                            HashMap()
                                        addIHEventParams(ihrEventParams, previousPos)
                                        // These values come from the player at the new current
                                        // item, not the outgoing one used for the swipe logs
                                        // above.
                                        val videoConsumedTime =
                                            getTextureVideoView(
                                                feedViewPager.currentItem
                                            )
                                                ?.player
                                                ?.currentPosition
                                                ?.toFloat() ?: 0f
                                        val videoTotalTime =
                                            getTextureVideoView(
                                                feedViewPager.currentItem
                                            )
                                                ?.player
                                                ?.duration
                                                ?.toFloat() ?: 1f
                                        // Rounds the rate down to two decimals, for example 3333
                                        // ms of 10000 ms gives 33.33, truncated to 33, then 0.33.
                                        // A missing duration falls back to 1 so the division never
                                        // divides by zero.
                                        val completionRate =
                                            ((videoConsumedTime / videoTotalTime) * 100).toInt() / 100f
                                        ihrEventParams["completion_rate"] = completionRate
                                        ihrEventParams["feed_size"] =
                                            epIdentityModel?.viewModel?.noOfVideos
                                        // An end-of-feed cell ends the session. An auto scroll
                                        // means the next clip started by itself. Any other change
                                        // is a user-started clip.
                                        ihrEventParams["end_reason"] =
                                            if (isCurrentCellEndOfFeed) {
                                                "stop"
                                            } else if (isAutoScrolling) {
                                                "next_clip_start"
                                            } else {
                                                "new_clip_start"
                                            }
                                        ihrEventHandler.logTrackEnd(ihrEventParams)
                                        if (isCurrentCellEndOfFeed) {
                                            val sessionEndEventParams: MutableMap<String?, Any?> =
                                                HashMap()
                                            sessionEndEventParams["feed_size"] = epIdentityModel?.viewModel?.noOfVideos
                                            eventParams1["end_reason"] = "stop"
                                            addIHEventParams(sessionEndEventParams, previousPos)
                                            ihrEventHandler.logSessionEnd(sessionEndEventParams)
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                Utility.showLogException(ex)
                            }
                        }

                        // Audio that was muted only because audio focus was lost is restored when
                        // the user moves to another item. This is skipped in iHR mode.
                        if (GenuinAudioManager.currentAudioStatus == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS && !isIhr) {
                            unMuteAudio()
                            GenuinAudioManager.manageAudioFocus(true, false)
                        }

                        if (previousPos != adapterPosition) {
                            val innerPlayerView = getTextureVideoView(adapterPosition)
                            // Playback starts only once the surface is ready. The volume is set
                            // first so the clip starts at the shared player volume.
                            if (shouldPlayVideo() && !isPaused
                                && (innerPlayerView != null) && innerPlayerView.player != null
                            ) {
                                innerPlayerView.player?.volume = GenuinAudioManager.playerVolume
                                Utility.prepareSurfaceTextureView(
                                    innerPlayerView,
                                    SurfaceReadyCallback(this@FeedAbstractFragment, innerPlayerView, model, currentItemHolder)
                                )
                            }
                            // The play count of the clip being left is cleared, so coming back to
                            // it starts counting from zero.
                            clearVideoPlayCount(previousPos)
                        }

                        // Pausing and restarting both neighbours means a pre-loaded adjacent clip
                        // never keeps playing in the background, and it starts from the beginning
                        // when it is reached.
                        pauseAndRestartVideoByPos(adapterPosition - 1)
                        pauseAndRestartVideoByPos(adapterPosition + 1)

                        // pagination on no internet check
                        val isNoWifiAvailable = feeds.stream()
                            .map { obj: ExploreViewModel -> obj.type }
                            .filter { type: ExploreVideoType? -> type == ExploreVideoType.NO_INTERNET || type == ExploreVideoType.LAZY_LOADING }
                            .count() > 0
                        if (isNoWifiAvailable) {
                            dismissRepostTooltipIfVisible()
                        } else {
                            try {
                                managePagination(adapterPosition)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // The tooltip is shown after 500 ms so it attaches after the new
                            // item's views are laid out.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { manageRepostTooltip() }, 500
                            )
                        }
                        // The community suggestion pager in the next cell is prepared one item
                        // ahead of time.
                        if (feeds.size > adapterPosition + 1 && feeds[adapterPosition + 1].type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                            switchCommunitySuggestionPager(false, adapterPosition + 1)
                        }

                        // Manage Interruptions
                        manageInterruptionsIfNecessary()
                        // No spark screenshot is stored while the current cell is the end of the
                        // feed.
                        if (!isCurrentCellEndOfFeed) storeSparkScreenshotIfNeeded(true)

                        // The auto-scroll flag applies to one item change only, and previousPos
                        // becomes the reference position for the next change. Both must stay last
                        // so that every step above sees the old values.
                        isAutoScrolling = false
                        previousPos = adapterPosition
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    var epIdentityModel: EPIdentityModel? = null
    private var reconnectClicked = false

    private var bottomSheetDialog: BottomSheetDialog? = null

    private var commonDialog: Dialog? = null
    private var currentVideoPlayDuration = 0
    private var halfDuration = 0
    private var permissionLauncher: ActivityResultLauncher<*>? = null
    private var activityLauncher: ActivityResultLauncher<*>? = null
    var bottomSheetView: View? = null
    var moreOptionsDialog: BottomSheetDialog? = null

    var homeMenuTooltip: SimpleTooltip? = null
    private var isAdView = false
    private var isFeedMediaInView = false

}
