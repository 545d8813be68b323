/*
 * Hosts an embedded feed carousel inside a RelativeLayout and turns host lifecycle calls (play,
 * pause, mute, unmute, release, refresh) into autoplay commands on the binding's rvCarouselEmbed
 * list. It also logs analytics sessions through getIhrEventHandler, using putEventParams to
 * describe the focused clip. exploreItems, the adapter's focusPosition and lastFocusPosition
 * together decide which item an event describes. One-shot flags (skipNextPauseEvent,
 * isDeepLinkSynced, isDataLoading) are each cleared by the first call that consumes them, so the
 * order of play, pause and unmute calls matters. Most entry points check getViewModelBaseOnId
 * first and do nothing when no feed items exist.
 */
package com.lanmedor.core.ui.customview.embed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.data.eventbus.ApplyUnmuteEvent
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.ExternalMedia
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Base for embedded feed views. It inflates its own binding and registers a scroll listener from
 * init, so every subclass starts with these already in place.
 */
abstract class GenuinBaseView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    /**
     * This is declared above the init block, so its null initializer runs before initViews assigns
     * it. A property initializer placed below init would overwrite what initViews set.
     */
    var binding: GenuinBaseViewBinding? = null
    var embedId: String? = null
    var scrollDirection: ScrollDirection? = null
    var adapter: GenuinBaseAdapter? = null
    var lastPosition = 0
    /**
     * Added to scrollOffset only when scrollCarousel steps back onto item 0.
     */
    var interTileSpacing = 0
    /**
     * putEventParams and pause read this list by focus position, so those positions must be valid
     * indices into it.
     */
    val exploreItems: ArrayList<ExploreViewModel> = ArrayList()
    var isEmbedLoaded = false
    var activity: Activity? = null
    var embedType: GenuinEmbedType? = null
    var isInPip = false
    var isAdPlaying = false
    /**
     * Used by putEventParams in place of a position of -1.
     */
    var lastFocusPosition = 0
    var embedAvailableHeight = 0f
    /**
     * play treats the view as unmeasured only when both this and embedAvailableHeight are zero or
     * less.
     */
    var feedMaxHeight = 0f
    /**
     * Passed as the offset to every smoothScrollToPositionWithOffset call in this class.
     */
    var scrollOffset = 0

    // When set, the next pause skips the session end logging once
    var skipNextPauseEvent = false
    var isDeepLinkSynced = false
    /**
     * Read by unmute, which clears it, and by manageExternalMedia, which skips pausing while it is
     * set.
     */
    var isDataLoading = false
    /**
     * Must be assigned before showMiniPlayer gets past its early return, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var miniViewInterface: MiniViewInterface

    /**
     * refreshData stores its callback here on the swipe-refresh path and does not call it
     * directly.
     */
    var onLoadComplete: ((Boolean) -> Unit)? = null

    var trackingParams: HashMap<String, Any?>? = null
    var extraParams: HashMap<String, Any?>? = null

    init {
        initViews(context, attrs)
    }

    fun initViews(context: Context?, attrs: AttributeSet?) {
        // Inflated without a parent, then attached by super.addView below. Calling super skips any
        // subclass override of addView.
        binding = GenuinBaseViewBinding.inflate(LayoutInflater.from(context))
        binding?.swipeRefreshLayout?.apply{
            // The swipe gesture is disabled from the start, so refreshes come only through
            // refreshData.
            isEnabled = false
        }
        setStyledAttributes(attrs)
        // This runs from init, so the listener exists before any subclass setup runs.
        registerScrollListener()
        super.addView(binding?.root)
    }

    /**
     * Fills the caller's map in place. For example, videoPosition -1 with lastFocusPosition 3
     * reads item 3 and logs video_position 3.
     */
    fun putEventParams(params: HashMap<String, Any?>, videoPosition: Int) {
        var videoPosition = videoPosition
        // A videoPosition of -1 means "use the last focused item". The model is read from that
        // index, and the reported position is rewritten to match it below.
        val model = if (videoPosition == -1) exploreItems[lastFocusPosition].messageModel else exploreItems[videoPosition].messageModel
        val station = model?.attributes
        if (videoPosition == -1) {
            videoPosition = lastFocusPosition
        }
        params["video_position"] = videoPosition
        params["parent_station_type"] = station?.type
        // Podcast stations are keyed by podcastId and all others by stationId. A missing id is
        // logged as an empty string rather than null.
        params["parent_station_id"] = if (station?.type == "podcast" && station != null) station.podcastId ?: "" else station?.stationId ?: ""
        params["parent_station_name"] = station?.title
        params["clip_id"] = model?.messageId
        params["clip_title"] = model?.attributes?.description
    }

    fun scrollCarousel(isNext: Boolean) {
        binding?.let { view ->
            val currentPosition = view.rvCarouselEmbed.firstFullyVisibleViewPosWithoutDecor
            if (isNext) {
                currentPosition?.let {
                    // From fully visible item 2, this scrolls to item 3 with the usual
                    // scrollOffset.
                    view.rvCarouselEmbed.smoothScrollToPositionWithOffset(it + 1, scrollOffset)
                }
            } else {
                // Going back from position 0 does nothing. A null position (nothing fully visible)
                // is also ignored.
                if (currentPosition != null && currentPosition > 0) {
                    // When stepping back onto the first item, the inter-tile spacing is added to
                    // the offset. This lets the leading gap show as well.
                    if (currentPosition - 1 == 0) {
                        view.rvCarouselEmbed.smoothScrollToPositionWithOffset(0, scrollOffset + interTileSpacing)
                    } else {
                        view.rvCarouselEmbed.smoothScrollToPositionWithOffset(currentPosition - 1, scrollOffset)
                    }
                }
            }
        }
    }

    fun scrollToPlayer(position: Int) {
        try {
            binding?.let { view ->
                view.rvCarouselEmbed.findViewWithTag<PlayerView>("player_view_auto_play$position")?.let { playerView ->
                    val offsetViewBounds = Rect()
                    // A false result means the player is fully clipped, so the else branch always
                    // scrolls.
                    val isOffset = playerView.getGlobalVisibleRect(offsetViewBounds)
                    val height = playerView.height
                    val width = playerView.width
                    if (isOffset) {
                        // The player only counts as in view when at least three quarters of its
                        // area is on screen. For example, a 400x300 player needs a visible area of
                        // 90000 or more, otherwise the list scrolls to bring it in.
                        if (Math.abs(offsetViewBounds.top - offsetViewBounds.bottom) * Math.abs(offsetViewBounds.left - offsetViewBounds.right) < height * width * 3 / 4) {
                            view.rvCarouselEmbed.smoothScrollToPositionWithOffset(position, scrollOffset)
                        }
                    } else {
                        view.rvCarouselEmbed.smoothScrollToPositionWithOffset(position, scrollOffset)
                    }
                } ?: view.rvCarouselEmbed.smoothScrollToPositionWithOffset(position, scrollOffset)
            }
        } catch (ex: Exception) {
            // Errors are only printed, so a failed lookup leaves the list where it was.
            ex.printStackTrace()
        }
    }


    fun registerScrollListener() {
        viewTreeObserver.addOnScrollChangedListener {
            handleFocusChange(this)
        }
    }

    /**
     * The view counts as visible only when it is shown, autoplay is not paused, and its on-screen
     * rect overlaps the screen bounds.
     */
    fun getIsViewVisible(): Boolean {
        // A null binding makes the whole check false.
        return if (isShown && binding?.let { view ->
                !view.rvCarouselEmbed.isAutoplayPaused
            } == true) {
            val actualPosition = Rect()
            getGlobalVisibleRect(actualPosition)
            // Index 0 is used as the screen width and index 1 as the height when building the
            // screen rect.
            val screenWidthHeight = Utility.getScreenWidthHeight(activity)
            val screen = Rect(0, 0, screenWidthHeight[0], screenWidthHeight[1])
            // intersect returns whether the two rects overlap and shrinks actualPosition to the
            // overlap.
            actualPosition.intersect(screen)
        } else {
            false
        }
    }

    /**
     * && binds tighter than ||. So a GRID embed that is playing video, with mini players available
     * and an ad playing, still opens when isFromSingleTileActivity is true.
     */
    fun showMiniPlayer(playerModel: PIPPlayerModel, isFromSingleTileActivity: Boolean) {
        // The mini player is refused when a grid is not playing video, when mini players are
        // unavailable for this identity, or when an ad is playing, unless the request comes from
        // the single-tile screen.
        if (embedType == GenuinEmbedType.GRID && (binding == null || !binding!!.rvCarouselEmbed.isVideoPlay) || !MiniViewManager.isMiniPlayerAvailable(getEPIdentityModel()) || isAdPlaying && !isFromSingleTileActivity) return
        // Setup runs before showMiniView, so the mini view is shown with this model and interface.
        // It is skipped when activity is null.
        MiniViewManager.setup(playerModel, miniViewInterface)
        activity?.let { MiniViewManager.showMiniView(it, SDKSettings.isVideoAspectCrop(getEPIdentityModel())) }
        // Read before autoplay is released, so the adapter receives the position the mini player
        // is showing.
        val miniPlayVideoPos = playerModel.videoPos
        try {
            getViewModelBaseOnId()?.let {
                if (!it.feedItems.isNullOrEmpty()) {
                    // Inline autoplay is released while the mini player takes over, then autoplay
                    // is disabled. This keeps two players from running at once.
                    binding?.rvCarouselEmbed?.releaseAutoplay(true)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Runs even when the release above was skipped or threw.
        binding?.rvCarouselEmbed?.setEnableDisableAutoplay(false)
        adapter?.apply {
            // The previous mini-play position is cleared before the new one is stored.
            resetMiniPlayVideoPos()
            setMiniPlayVideoPos(miniPlayVideoPos)
        }
        // isInPip is set only after all setup steps above have run.
        isInPip = true
    }

    /**
     * post defers updateScrollOffset until after the pending layout pass.
     */
    fun postAutoplayCheck() {
        binding?.rvCarouselEmbed?.apply {
            post {
                updateScrollOffset(this@GenuinBaseView, this)
            }
        }
    }

    fun scrollToVideoType(type: ExploreVideoType) {
        // Only the first item of the type is used. With no match, nothing scrolls.
        val position = exploreItems.indexOfFirst { it.type == type }
        binding?.rvCarouselEmbed?.apply {
            if (position != -1) {
                post {
                    smoothScrollToPositionWithOffset(position, scrollOffset)
                }
            }
        }

    }

    fun play() {
        try {
            // Cleared before the no-data return, so autoplay is marked unpaused even when nothing
            // plays.
            binding?.rvCarouselEmbed?.isAutoplayPaused = false
            val data = getViewModelBaseOnId()
            if (data == null || data.feedItems.isNullOrEmpty()) {
                return
            }
            // With no measured height, a player cannot be sized. The UI is rebuilt and the adapter
            // is recreated on the next frame instead of resuming.
            if (feedMaxHeight <= 0 && embedAvailableHeight <= 0){
                setUI()
                adapter = null
                // adapter is nulled first, so any focusPosition read before the posted
                // resetAdapter takes the null path.
                post { resetAdapter(this) }
                return
            }
            adapter?.updateAudioState()
            // A deep-link sync consumes this flag once and skips the session-start log for this
            // play.
            if (isDeepLinkSynced) {
                isDeepLinkSynced = false
            } else if (TextUtils.isEmpty(getIhrEventHandler().sessionId) && exploreItems.isNotEmpty() &&
                (adapter == null || adapter?.focusPosition != -1)
            ) {
                if (binding != null && binding?.rvCarouselEmbed?.isVideoPlay == true) {
                    val params = HashMap<String, Any?>()
                    var videoPosition = 0
                    if (adapter != null) {
                        // The condition above already rules out a focusPosition of -1.
                        videoPosition = adapter?.focusPosition ?: 0
                    }
                    putEventParams(params, videoPosition)
                    params["feed_size"] = data.noOfVideos
                    // The player position is in milliseconds and is logged as whole seconds. For
                    // example, 12500 becomes 12.
                    params["start_position"] = ((binding?.rvCarouselEmbed?.playerCurrentPosition ?: 0f) / 1000).toInt()
                    getIhrEventHandler().setStreamStartViaAutoPlay(true)
                    getIhrEventHandler().logSessionStart(params)
                }
            }
            // Reached on both the deep-link path and the logging path.
            binding?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.NAVIGATION)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun pause(shouldAbandonAudioFocus: Boolean) {
        try {
            // Set before the no-data return, as in play.
            binding?.rvCarouselEmbed?.isAutoplayPaused = true
            val data = getViewModelBaseOnId()
            if (data == null || data.feedItems.isNullOrEmpty()) {
                return
            }
            // The flag suppresses exactly one pause. In that case autoplay is not paused and no
            // session end is logged.
            if (skipNextPauseEvent) {
                skipNextPauseEvent = false
            } else {
                val params = HashMap<String, Any?>()
                // A focusPosition of -1 skips the seek-context reset.
                if (exploreItems.isNotEmpty() && (adapter == null || adapter?.focusPosition != -1)) {
                    // With no adapter the focus falls back to item 0.
                    exploreItems[adapter?.focusPosition ?: 0].messageModel?.seekContextNeeded = false
                }
                binding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.NAVIGATION, shouldAbandonAudioFocus)
                params["feed_size"] = data.noOfVideos
                // Always this fixed reason, whatever caused the pause.
                params["end_reason"] = "new_station_start"
                // A focusPosition of -1 is passed through, so putEventParams logs
                // lastFocusPosition instead.
                putEventParams(params, adapter?.focusPosition ?: 0)
                getIhrEventHandler().logSessionEnd(params)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun mute(causedByExternalMedia: Boolean) {
        if (causedByExternalMedia) {
            // Muting caused by external media also starts the deferred load.
            startDeferredLoad()
        }
        // The recycler's isVideoPlay state is passed along with the muted status.
        GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.MUTED, binding?.rvCarouselEmbed?.isVideoPlay == true,
            isFromPIP = false,
            withBluetooth = false
        )
    }

    /**
     * The flag check comes first, so a pending load swallows either kind of unmute.
     */
    fun unmute(viaFocusGain: Boolean) {
        // While data is loading, one unmute request is swallowed and the loading flag is cleared.
        if (isDataLoading) {
            isDataLoading = false
            return
        }
        if (viaFocusGain) {
            // On focus gain, audio is restored only if it had been muted by losing audio focus. A
            // user mute stays in place.
            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.UNMUTED, binding?.rvCarouselEmbed?.isVideoPlay == true,
                    isFromPIP = false,
                    withBluetooth = false)
                // Other subscribers apply the unmute through this event. This method does not
                // touch the recycler here.
                EventBus.getDefault().post(ApplyUnmuteEvent())
            }
        } else {
            // A direct unmute does not check the current audio status, so it also overrides a user
            // mute.
            binding?.rvCarouselEmbed?.unmute(false)
            adapter?.updateAudioState()
        }

    }

    fun release() {
        try {
            // Nothing is released when no feed items exist. In that case the event bus also stays
            // registered.
            if (getViewModelBaseOnId()?.feedItems.isNullOrEmpty()) {
                return
            }
            // Only released when feed items exist; unregistering follows the release.
            binding?.rvCarouselEmbed?.releaseAutoplay()
            unregisterEventbus()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns the same carousel that the scrolling methods drive, or null before binding exists.
     */
    fun getRecyclerView(): RecyclerView? {
        return binding?.rvCarouselEmbed
    }

    fun manageExternalMedia(isPlaying: Boolean, mediaMap: HashMap<String, Any>?) {
        // A null model skips the bookkeeping, but the UI update below still runs.
        val data = getViewModelBaseOnId()
        if (isPlaying) {
            data?.externalMedia = ExternalMedia()
            data?.externalMedia?.content = mediaMap
            // Playback is not paused for external media while data is loading.
            if(!isDataLoading)
                pausePlaybackViaExternalMedia()
        } else {
            data?.externalMedia = null
            // The stored media is cleared before the delayed action is scheduled.
            scheduleDelayedAction()
        }
        // The external media update runs on the UI thread, because this method may be called from
        // elsewhere.
        activity?.runOnUiThread {
            scheduleExternalMediaUpdate(this)
        }
    }

    fun refreshData(onComplete: (Boolean) -> Unit) {
        try {
            if (Utility.isNetworkAvailable(context)) {
                val data = getViewModelBaseOnId()
                // A refresh through swipe is used when a model exists and the feed is either not
                // yet fetched or non-empty. onComplete is kept in onLoadComplete, so the result is
                // reported later.
                val isNotEmptyCondition = getModel() != null && (data == null || data.feedItems?.isEmpty() != true)
                // Checked only after the swipe case fails, so it applies to a fetched empty feed
                // whose request is still running.
                val isRefreshingCondition = data != null && data.apiStatus == APIStatus.IN_PROGRESS
                when {
                    isNotEmptyCondition -> {
                        onLoadComplete = onComplete
                        onSwipeToRefresh()
                    }
                    isRefreshingCondition -> {
                        // Don't disturb any waiting processes
                        onComplete(false)
                    }
                    else -> {
                        // Only reset and reload when an API hit is possible
                        data?.embedStatus = EmbedPlacementLoadStatus.NONE
                        // Only a fetched empty feed with no request in flight gets here. The
                        // status is reset so the placement loads again from scratch.
                        clearUI()
                        callLoad()
                        onComplete(false)
                    }
                }
            } else {
                // When offline, nothing is reloaded and the caller is told the refresh failed.
                onComplete(false)
            }
        } catch (ex: Exception) {
            // Any failure still reports false, so the caller's refresh state always completes.
            onComplete(false)
        }
    }

    /**
     * Returns the same value as the binding property.
     */
    fun getGenuinBaseViewBinding(): GenuinBaseViewBinding? {
        return binding
    }

}
