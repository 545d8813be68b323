/*
 * Base layout for an embedded video feed shown as a grid, carousel or vertical feed, with ad,
 * mini-player, pull-to-refresh, offline and deep link handling. exploreItems is the shared list
 * the adapter renders. embedInterface fills it: onEmbedDataLoaded settles viewType, scroll
 * direction, grid span and layout managers, and then onEmbedFeedLoaded adds items and calls
 * setAdapter. autoplayInterface receives player callbacks keyed by feed position and maps each one
 * to an adapter index in exploreItems before scrolling, logging or updating cells. Programmatic
 * scrolls set isAutoScrollPending and clear it after a 200 ms post-scroll configuration step.
 */
package com.lanmedor.core.ui.customview.embed

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.CustomSnapHelper
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.MiniViewInterface
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GenuinEmbedType
import com.lanmedor.core.core.enums.PlacementCardLayoutType
import com.lanmedor.core.core.enums.PlacementCardSectionLayoutType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.ScrollBehaviorType
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.core.interfaces.AutoplayInterface
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.google.ads.interactivemedia.v3.api.AdPodInfo

/**
 * Both constructors take a non-null AttributeSet and end in initViews. Concrete behaviour comes
 * from the subclass and from members such as setAdapter, setUI and checkPlayerControls.
 */
abstract class GenuinBaseView : RelativeLayout {

    /**
     * Every use goes through safe calls, so a callback that arrives while the binding is null does
     * nothing.
     */
    var genuinBaseViewBinding: GenuinBaseViewBinding? = null
    /**
     * When non-empty, noNetwork looks up the view model through EmbedManager instead of
     * PlacementManager.
     */
    var embedId: String? = null
    private var contextualParams: HashMap<String, Any?>? = null
    private var extraParams: HashMap<String, Any?>? = null
    private var autoplayEnabled: Boolean? = false
    private var directDeepLinkEnabled: Boolean = false
    /**
     * Starts vertical. onEmbedDataLoaded overwrites it, first from viewType and then, for
     * placement grids, from the grid layout's -1 markers.
     */
    var scrollDirection: ScrollDirection = ScrollDirection.VERTICAL
    var directDeepLinkWithLoginEnabled: Boolean? = false
    /**
     * Set to null on refresh and before a deep link insert, so the next setAdapter call builds a
     * new one. Its focusPosition is an adapter index, and callbacks compare it with mapped
     * indices.
     */
    var adapter: GenuinBaseAdapter? = null
    /**
     * Used together with styleId and uniqueId as the PlacementManager lookup key. Null parts
     * become empty strings.
     */
    var placementId: String? = null
    /**
     * Both default to 3. A placement grid layout replaces them, and a null or -1 value falls back
     * to 3.
     */
    var noOfRows: Int = 3
    var noOfColumns: Int = 3
    private var itemSpacing: Int = 0
    /**
     * Indices in this list are adapter indices. Each item's feedPosition is the id the player
     * callbacks use, and it can differ from the index once offline or deep link rows are inserted.
     */
    private val exploreItems: ArrayList<ExploreViewModel> = ArrayList()
    private var isLoaded = false
    /**
     * Default before any config arrives. onEmbedDataLoaded replaces it from the model's style or
     * type string.
     */
    var viewType: GenuinEmbedType = GenuinEmbedType.GRID
    /**
     * Stays null until a GRID config is parsed. It then holds the number of rows for a horizontal
     * grid or columns for a vertical one.
     */
    private var gridSpan: Int? = null
    /**
     * Chooses which position onMiniViewDismiss resumes from: autoplayPosition when true, otherwise
     * the PIP player's own position.
     */
    var isMiniPlayerActive = false
    /**
     * Resume position handed to the list when the mini view is dismissed while isMiniPlayerActive
     * is true.
     */
    var autoplayPosition: Int = 0
    /**
     * Cleared by onMiniViewDismiss before its delayed resume runs.
     */
    var isInPip = false
    private var isAdPlaying = false
    /**
     * True from the start of a programmatic scroll until its delayed configure step ends, or until
     * scrollRunnable runs.
     */
    private var isAutoScrollPending = false

    /**
     * Clears the pending flag so scroll callbacks stop treating motion as programmatic once an
     * auto-scroll has settled.
     */
    private val scrollRunnable = Runnable {
        isAutoScrollPending = false
    }
    /**
     * Snap helper shared by the carousel list; a single instance avoids attaching several snap
     * helpers to one RecyclerView.
     */
    private val snapHelper = CustomSnapHelper()
    /**
     * Adapter focus saved when onVideoFocused gets -1. It falls back to 0 when there is no
     * adapter.
     */
    private var lastFocusPosition: Int = 0
    /**
     * Offset passed to every programmatic scroll. scroll adds interTileSpacing to it for the first
     * cell.
     */
    private var scrollOffset: Int = 0
    /**
     * Set by both syncWithDeepLink and scroll. A deep-link-driven scroll marks it whichever entry
     * point is used.
     */
    private var isDeepLinkSynced = false
    /**
     * -1 means no cell is selected yet.
     */
    private var selectedIndex: Int = -1
    /**
     * Read and reset in onVideoFocused, where it decides whether a new session counts as autoplay
     * or a manual start.
     */
    private var hasUserPlayed = false

    /**
     * Every callback here gets a feed position, not an adapter index. Each one maps it with
     * indexOfFirst on feedPosition, and -1 means the item is not in the current list.
     */
    private val autoplayInterface = object : AutoplayInterface {

        // Both branches end in configureAfterAutoScroll on the mapped adapter index, so autoplay
        // settles on the target either way.
        override fun autoScroll(pos: Int) {
            // Inserted items such as the no-internet row or a deep link item shift adapter
            // indices, so the feed position has to be looked up.
            val targetIndex = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (targetIndex == -1) return

            val recyclerView = genuinBaseViewBinding?.rvCarouselEmbed

            // If the list cannot scroll further down, smooth scrolling would not move. In that
            // case the target is configured at once.
            if (recyclerView?.canScrollVertically(1) == true) {
                // Marks the scroll as programmatic so it is not handled as a user scroll while the
                // animation runs.
                isAutoScrollPending = true
                genuinBaseViewBinding?.rvCarouselEmbed?.smoothScrollToPositionWithOffset(targetIndex, scrollOffset)
                genuinBaseViewBinding?.rvCarouselEmbed?.post {// Allow post-scroll processing for snapping etc.
                    // Waits 200 ms after the smooth scroll has begun so snapping can finish before
                    // autoplay is configured on the target. Only then is the pending flag cleared.
                    postDelayed({
                        genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(targetIndex, false)
                        isAutoScrollPending = false
                    }, 200)
                }
            } else {
                // The pending flag is never set on this path, so nothing has to clear it.
                genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(targetIndex, false)
            }
        }

        // Answers with checkPlayerControls for the position exactly as received.
        override fun requireVolume(pos: Int): Boolean {
            return checkPlayerControls(pos)
        }

        // Handles ad start event
        override fun onAdStarted(messageModel: MessageModel?, pos: Int, adPodInfo: AdPodInfo?, isNativeAd: Boolean, isBannerAd: Boolean, adType: AdRudderEventType) {
            val position = exploreItems.indexOfFirst { it.feedPosition == pos }
            // This flag stays true until onAdCompleted clears it. A started ad that never
            // completes leaves it set.
            isAdPlaying = true
            // The pod info and the native or banner flags go to the adapter unchanged.
            adapter?.updateAdStartedState(adPodInfo, isNativeAd, isBannerAd, adType)

        }

        // Handles ad progress event
        override fun onAdProgress(pos: Int, remainingMillis: Int) {
            val recyclerView = genuinBaseViewBinding?.rvCarouselEmbed
            recyclerView?.let { rv ->
                try {
                    // findViewHolderForAdapterPosition returns null when the index is -1 or the
                    // cell is off screen, so the progress update is then skipped.
                    val adapterPosition = exploreItems.indexOfFirst { it.feedPosition == pos }
                    // The safe cast also yields null for holders of another type, which skips the
                    // update.
                    val viewHolder = rv.findViewHolderForAdapterPosition(adapterPosition) as? GenuinBaseAdapter.GenuinBaseViewHolder
                    viewHolder?.updateAdProgress(remainingMillis)
                } catch (e: Exception) {
                    // Failures are printed and swallowed, so only this progress tick is lost.
                    e.printStackTrace()
                }
            }
        }

        // Handles ad completion event
        override fun onAdCompleted(pos: Int) {
            val position = exploreItems.indexOfFirst { it.feedPosition == pos }
            isAdPlaying = false
            // The adapter is told in both cases, even when the feed position no longer maps to an
            // item.
            adapter?.updateAdCompletedState()
        }

        // Handles ad resume event (no action)
        override fun onAdResumed(pos: Int) {}

        // Handles ad pause event (no action)
        override fun onAdPaused(pos: Int) {}

        // Handles ad click event
        override fun onAdClicked(pos: Int) {
            try {
                val index = exploreItems.indexOfFirst { it.feedPosition == pos }
                // Ignores clicks for feed positions that have left the list, for example after a
                // refresh.
                if(index == -1) return
                val item = exploreItems[index]
                val messageModel = item.messageModel
                // The item's messageModel may be null and is passed on as it is.
                redirectThroughAdTapped(messageModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Handles video focus event
        override fun onVideoFocused(pos: Int) {
            // A pos of -1 passes through unchanged and means nothing is focused.
            var position = if(pos != -1) exploreItems.indexOfFirst { it.feedPosition == pos } else pos
            if (position == -1) {
                // Remembers the adapter's focus before it is cleared, so the previous focus is
                // known later.
                lastFocusPosition = adapter?.focusPosition ?: 0
            }
            // Focus on the same cell again is a no-op. This avoids duplicate session logs and
            // repeated accessibility announcements.
            if (adapter!= null && adapter!!.focusPosition == position) return
            val recyclerView = genuinBaseViewBinding?.rvCarouselEmbed
            // A session starts only when no session id exists yet, a real cell is focused, and
            // playback is active and not paused. This keeps it from being logged again on every
            // focus change within one session.
            if (TextUtils.isEmpty(ihrEventHandler.getSessionId()) && position != -1 && recyclerView?.isVideoPlay == true && recyclerView.isAutoplayPaused.not()) {
                // putEventParams fills the map from the mapped adapter index, not from the feed
                // position.
                val eventParams = hashMapOf<String, Any?>()
                putEventParams(eventParams, position)
                // Null when no view model is found for this view.
                eventParams["feed_size"] = viewModelBaseOnId?.noOfVideos
                // The player position is in milliseconds and is logged in whole seconds, for
                // example 12500 becomes 12.
                eventParams["start_position"] = (recyclerView.getPlayerCurrentPosition()/1000).toInt()
                // A focus that follows a user tap counts as a manual start. The flag is then reset
                // so the next focus counts as autoplay unless another tap sets it.
                ihrEventHandler.setStreamStartViaAutoPlay(!hasUserPlayed)
                hasUserPlayed = false
                ihrEventHandler.logSessionStart(eventParams)
            }
            if (position != -1) {
                // Null when the cell is off screen, and the type check then skips the thumbnail
                // work.
                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                if (viewHolder is GenuinBaseAdapter.GenuinBaseViewHolder) {
                    // Posted so the thumbnail is laid out and attached before the focus event and
                    // description are applied.
                    viewHolder.contentBinding.ivThumb.post {
                        try {
                            // Access `ivThumb` from the `ContentBinding`
                            viewHolder.contentBinding.ivThumb.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            // Handle IH video thumbnail description updates
                            val placementModel = model
                            // Only placement models using the IH video layout get custom thumbnail
                            // descriptions. For any other model, only the focus event is sent.
                            if (placementModel is PlacementModel) {
                                placementModel.environments?.app?.configureView?.let {
                                    // Handle IH-specific thumbnail description
                                    if (it.videoLayoutId == VideoLayoutType.IH.value) {

                                        // If the list shrank before this posted block ran, the
                                        // out-of-range access is caught below.
                                        val message = exploreItems[position].messageModel
                                        val description = message?.attributes?.description
                                        adapter?.let { adapter ->
                                            viewHolder.contentBinding.ivThumb.contentDescription = if (adapter.focusPosition > position) context.resources.getString(R.string.previous_clip_playing, description)
                                            else context.resources.getString(R.string.next_clip_playing, description)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Update player controls for focused video
            genuinBaseViewBinding?.rvCarouselEmbed?.post {
                // Posted so the controls read the play state after the list has applied the new
                // focus.
                adapter?.updatePlayerControls(position, genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay == true)
            }

        }

        // Prepares links when a video is displayed
        override fun onVideoLinkOut(pos: Int) {
            val targetIndex = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (targetIndex == -1) return
            // Uses the feed position, not the adapter index. The lookup above only checks that the
            // item is present.
            genuinBaseViewBinding?.rvCarouselEmbed?.post { adapter?.prepareLinkOuts(pos) }
        }

        // Marks videos as completed
        override fun markVideoCompleted(pos: Int) {
            val index = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (index == -1) return
            // Only iHeart placements and IH-specific placements track watched clips
            if (exploreItems[index].messageModel?.placementCardLayoutId != PlacementCardLayoutType.IHEART.value &&
                exploreItems[index].messageModel?.placementCardSectionLayoutId != PlacementCardSectionLayoutType.IH.value) {
                return
            }
            exploreItems[index].messageModel?.videoWatched = true
            // Receives the adapter index, not the feed position.
            adapter?.updateWatchedClips(index) // Update UI for watched clips
        }

        // Unmarks videos as completed
        override fun unmarkVideoCompleted(pos: Int) {
            val index = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (index == -1) return
            // Posted because this can be called during a scroll or an adapter rebind. The index is
            // checked again inside the posted block because the list may change before it runs.
            post{
                try {
                    // Only iHeart placements and IH-specific placements track watched clips
                    if (exploreItems[index].messageModel?.placementCardLayoutId != PlacementCardLayoutType.IHEART.value &&
                        exploreItems[index].messageModel?.placementCardSectionLayoutId != PlacementCardSectionLayoutType.IH.value) {
                        return@post
                    }
                    exploreItems[index].messageModel?.videoWatched = false
                    adapter?.updateWatchedClips(index) // Update UI for watched clips
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loading callbacks. onEmbedDataLoaded prepares the layout, and onEmbedFeedLoaded then fills
     * exploreItems and the adapter, once per page.
     */
    private val embedInterface = object : EmbedInterface {
        // Handles failure when loading the new feed
        override fun onEmbedFailure(isNewFeed: Boolean, isRefresh: Boolean, isFeedConfigurationFailed: Boolean) {

            // Only a configuration failure replaces the view with the error state. A failed page
            // load keeps the current content.
            if (isFeedConfigurationFailed) {
                // The second argument is true only from onEmbedFeedEmpty, which separates an empty
                // feed from a failed configuration.
                showErrorState(true, false)
            }
            if (isRefresh) {
                // Stops the refresh spinner so a failed refresh does not leave it running.
                genuinBaseViewBinding?.swipeRefreshLayout?.isRefreshing = false
            }
            // Handle callback for new feed load
            if (isNewFeed && onLoadComplete != null) {
                // Cleared after the call so the load callback fires at most once per new feed.
                onLoadComplete?.invoke(false)
                onLoadComplete = null
            }
        }

        // Handles empty feed and triggers a no-video error message
        override fun onEmbedFeedEmpty() {
            showErrorState(true, true)
        }

        override fun shouldLoadBrandFeed() {

        }

        // Handles loss of network connectivity
        override fun noNetwork() {
            // Step 1: Get viewModel from the appropriate manager
            val viewModel = when {
                // An embed id takes priority. Without one, the view model is looked up by
                // placement, style and unique id, and null ids become empty keys.
                !TextUtils.isEmpty(embedId) -> {
                    // Returns null when there is no manager instance, and then the brand check
                    // below ends the method.
                    EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "")
                }
                else -> {
                    PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(placementId ?: "", styleId?: "",  uniqueId?: "")
                }
            }

            // Only handle the 'ih' brand
            if (viewModel?.contextualParams?.get("bi") != "ih") {
                return
            }

            // With no adapter yet, a list holding only the NO_INTERNET item is built. Otherwise
            // the row is inserted into the existing list.
            if (adapter == null) {
                // Show content, setup layout
                genuinBaseViewBinding?.apply {
                    rlContent.visibility = VISIBLE
                    lavLoader.visibility = GONE
                    shimmerHeader.visibility = GONE
                    rvShimmer.visibility = GONE
                    rvCarouselEmbed.visibility = VISIBLE
                    // A vertical linear layout is forced here whatever viewType says, so the
                    // single offline row fills the list.
                    rvCarouselEmbed.layoutManager = LinearLayoutManager(this@GenuinBaseView.context, LinearLayoutManager.VERTICAL, false)
                }

                // Configure adapter and fallback UI
                val noVideoModel = ExploreViewModel()
                noVideoModel.type = ExploreVideoType.NO_INTERNET
                // The list held nothing before this, so setAdapter is called with no range.
                exploreItems.add(noVideoModel)
                setAdapter()
            } else {
                genuinBaseViewBinding?.apply {
                    shimmerHeader.visibility = GONE
                    rvShimmer.visibility = GONE
                    lavLoader.visibility = GONE // Hide initial loader
                }
                adapter?.insertNoInternetItem()
                // Scrolls to the lazy-loading row so the inserted offline row near the end comes
                // into view.
                scrollToVideoType(ExploreVideoType.LAZY_LOADING)
            }
        }


        // Handles synchronizing feed with a deep link
        override fun syncWithDeepLink(video: ExploreViewModel, isVideoPlay: Boolean) {
            isDeepLinkSynced = true
            val viewModel = viewModelBaseOnId
            // Kept on the view model, which outlives the adapter, so onEmbedFeedLoaded can insert
            // it again after a new feed clears the list.
            viewModel?.deepLinkSyncModel = video
            // Copies layout ids from the placement so the synced item renders and tracks watched
            // state like feed items.
            viewModel?.deepLinkSyncModel?.messageModel?.placementCardLayoutId = viewModelBaseOnId?.placementModel?.environments?.app?.configureView?.placementCardLayoutId
            viewModel?.deepLinkSyncModel?.messageModel?.placementCardSectionLayoutId = viewModelBaseOnId?.placementModel?.environments?.app?.configureView?.placementCardSectionLayoutId
            // Items are matched by conversation id, not by feed position.
            val deepLinkItem = exploreItems.firstOrNull { it.convId == video.convId }
            // Only sync once feed items are available
            if (!exploreItems.isEmpty()) {
                // Handle case where deepLink video doesn't exist in the current feed
                if (deepLinkItem == null){

                    viewModel?.deepLinkSyncModel?.let { deepLinkSyncModel ->
                        genuinBaseViewBinding?.rvCarouselEmbed?.releaseAutoplay()
                        insertDeepLinkItem(deepLinkSyncModel)
                        // The play state is applied before the adapter is rebuilt.
                        genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                        // The adapter is dropped and rebuilt because inserting the item changes
                        // every following index.
                        adapter = null
                        genuinBaseViewBinding?.rvCarouselEmbed?.adapter = null
                        setAdapter()
                    }
                } else {
                    // An existing item without a feedPosition ends the sync here, and
                    // deepLinkSyncModel stays set.
                    val index = deepLinkItem.feedPosition ?: return
                    // Update deep link item's seek time
                    deepLinkItem.messageModel?.seekTime = video.messageModel?.seekTime ?: 0
                    deepLinkItem.messageModel?.seekContextNeeded = false
                    // Scroll to the synced video
                    autoplayInterface.unmarkVideoCompleted(index)
                    // Passed the feed position, which scroll maps to an adapter index itself.
                    scroll(index, isVideoPlay)
                    // Cleared only here, because the item already exists in the list. In the
                    // insert branch it is kept so a new feed inserts it again.
                    viewModel?.deepLinkSyncModel = null
                }
            }
        }
        // Scrolls to a specific video
        override fun scroll(playIndex: Int, isVideoPlay: Boolean) {
            isDeepLinkSynced= true
            // Defaults to 0 without an adapter, so a target of index 0 then takes the else branch.
            val lastFocusPos= adapter?.focusPosition ?: 0
            var position = exploreItems.indexOfFirst { it.feedPosition == playIndex }
            if (position == -1) return

            // The cell is expanded before scrolling, so the scroll targets its expanded size.
            setLastExpandedCell(position)
            // The first cell has no tile above it, so the inter-tile spacing is added to keep its
            // top aligned with the other cells. With an offset of 10 and a spacing of 8, it
            // scrolls to 18.
            var offset=  if (position == 0) scrollOffset + interTileSpacing else scrollOffset
            // A jump to a different cell needs the delayed configuration. A scroll to the focused
            // cell only aligns it and refreshes the controls.
            if (position != lastFocusPos) {
                val recyclerView = genuinBaseViewBinding?.rvCarouselEmbed
                recyclerView?.let {
                    isAutoScrollPending = true
                    (it.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(position, offset)
                    it.post {// Allow post-scroll processing for snapping etc.
                        it.postDelayed({
                            // The play state is changed only for cells where checkPlayerControls
                            // allows it.
                            if (checkPlayerControls(position)) {
                                genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                            }
                            // The third argument is false here, while autoScroll uses the
                            // two-argument form.
                            genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(position, false, false)
                            isAutoScrollPending = false
                        }, 200)
                    }
                }
            }
            else {
                if (checkPlayerControls(position)) {
                    genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                }
                (genuinBaseViewBinding?.rvCarouselEmbed?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(position, offset)
                // Posted so the controls refresh after the scroll has been applied.
                post {
                    adapter?.updatePlayerControls(position, isVideoPlay) // Update player controls for focused video
                }
            }

        }

        // Called when embed view loads its basic structure and config
        override fun onEmbedDataLoaded(model: Any?) {
            // For the IH layout, a first load with no feed items may start muted. Other layouts
            // turn pull-to-refresh off.
            if (SDKSettings.getBrandConfigs()?.videoLayoutId == VideoLayoutType.IH.value) {
                // Same placement lookup key as noNetwork.
                val viewModel = PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(placementId ?: "", styleId ?: "", uniqueId ?: "")
                // An empty feedItems list marks the first load for this placement. Later loads
                // leave the audio state alone.
                if (viewModel!= null && viewModel.feedItems.isEmpty()) {
                    try {
                        // Start muted unless sound is enabled or the full-screen feed is on top
                        if (SDKSettings.getBrandConfigs()?.mobileConfigs?.isStartWithSound != true &&
                            Class.forName(Utility.getTopActivity(activity)) != GenuinClassResolver.getUIActivityClass("FeedLoopActivity")) {
                            // An unresolvable class name throws inside the try, and the mute step
                            // is then skipped.
                            GenuinAudioManager.startAsMuted()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Only IH brand layouts keep pull-to-refresh enabled.
                genuinBaseViewBinding?.swipeRefreshLayout?.isEnabled = false
            }
            // Layout and adapter initialization logic goes here
            genuinBaseViewBinding?.let {

                // Determine embed type and scroll direction
                viewType = viewType.getGenuinEmbedType(
                    when (model) {
                        is EmbedModel -> model.style ?: "carousel"
                        is PlacementModel -> model.type ?: "grid"
                        else -> "carousel"
                    }
                )


                // Determine scroll direction from the embed type
                when (viewType) {
                    GenuinEmbedType.CAROUSEL -> scrollDirection = ScrollDirection.HORIZONTAL
                    GenuinEmbedType.GRID, GenuinEmbedType.FEED -> scrollDirection = ScrollDirection.VERTICAL
                    else -> scrollDirection = ScrollDirection.HORIZONTAL // Default fallback
                }

                // Only grids need span, row and column values. Carousels and feeds keep the
                // earlier defaults.
                if (viewType == GenuinEmbedType.GRID) {

                    // Parse grid layout configuration
                    when (model) {
                        is PlacementModel -> {
                            model.environments?.app?.configureView?.gridLayout?.let { layout ->
                                // Determine orientation and span based on values
                                if (layout.row == -1) {
                                    scrollDirection = ScrollDirection.VERTICAL
                                }else if (layout.column == -1){
                                    scrollDirection = ScrollDirection.HORIZONTAL
                                }

                                layout.let {
                                    // The span runs across the scroll axis: rows for a horizontal
                                    // grid, columns for a vertical one.
                                    gridSpan = if (scrollDirection == ScrollDirection.HORIZONTAL) it.row else it.column
                                    // A null row or column also falls back to 3, but gridSpan can
                                    // still be null when the chosen axis value is null.
                                    noOfRows = it.row ?: 3
                                    noOfColumns = it.column ?: 3
                                }

                                // Any -1 still left after the axis is chosen falls back to 3.
                                if(gridSpan == -1){
                                    gridSpan = 3
                                }
                                if(noOfRows == -1){
                                    noOfRows = 3
                                }
                                if(noOfColumns == -1){
                                    noOfColumns = 3
                                }
                            }

                            
                        }
                        else -> {
                            // Embed model grids always use a span of 3 and leave noOfRows and
                            // noOfColumns unchanged.
                            gridSpan = 3
                        }

                    }
                }


                // Hidden here whether or not a shimmer follows.
                genuinBaseViewBinding?.lavLoader?.visibility = GONE // Hide initial loader

                // Spacing is prepared before the layout managers are set, since decorations and
                // offsets depend on it.
                prepareTileSpacing()

                // Runs after viewType, scrollDirection and gridSpan are final, since those decide
                // the managers.
                setRecyclerLayoutManagers(model)

                // Show shimmer placeholder if feed is empty
                if (exploreItems.isEmpty()) {
                    // The shimmer shows only on the first config. Later configs with items present
                    // skip it.
                    prepareShimmer(model)
                }

                genuinBaseViewBinding?.rlContent?.visibility = VISIBLE // Show content container
            }
        }
        // Loads a feed for an embed
        override fun onEmbedFeedLoaded(feedList: ArrayList<ExploreViewModel>, isNewFeed: Boolean, isRefresh: Boolean) {
            // If the top activity name cannot be resolved, the exception is printed and autoplay
            // is left as it was.
            try {
                // When another activity is on top, autoplay is paused so the newly loaded feed
                // does not start playback behind it.
                if(Class.forName(Utility.getTopActivity(activity)) != activity?.javaClass) {
                    genuinBaseViewBinding?.rvCarouselEmbed?.isAutoplayPaused = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isNewFeed && onLoadComplete != null) {
                // The caller learns whether this page had any items, and the callback then fires
                // at most once per new feed.
                onLoadComplete?.invoke(feedList.isNotEmpty())
                onLoadComplete = null
            }
            // Prepare UI state if feed is empty
            if (exploreItems.isEmpty()) {

                // Viewed logs are sent only on the first fill and only while the view is visible.
                if (isViewVisible()) {
                    sendViewedLogs()
                }
                setUI()
            }
            if (isNewFeed) {
                // A new feed replaces the list. Any pending deep link item is inserted again at
                // the front right after clearing.
                exploreItems.clear()
                viewModelBaseOnId?.deepLinkSyncModel?.let { deepLinkSyncModel ->
                    insertDeepLinkItem(deepLinkSyncModel)
                }
            }
            // A refresh releases the player, stops the spinner and drops the adapter, so
            // setAdapter builds a fresh one.
            if (isRefresh) {
                genuinBaseViewBinding?.rvCarouselEmbed?.releaseAutoplay()
                genuinBaseViewBinding?.swipeRefreshLayout?.isRefreshing = false
                adapter = null
            }
            // Taken after the clear and the deep link insert, so the adapter gets the exact range
            // to insert.
            val previousCount = exploreItems.size
            // Add new feed items and update adapter
            if (isRefresh) {
                // On refresh the items are added at once. Otherwise the add and setAdapter are
                // posted. Example: with 10 items present and 5 loaded, setAdapter(10, 5) is
                // called.
                exploreItems.addAll(feedList)
                setAdapter(previousCount, feedList.size)
            } else {
                post {
                    exploreItems.addAll(feedList)
                    setAdapter(previousCount, feedList.size)
                }
            }

            // Double posting lets the items added above be laid out before scrollability is
            // checked.
            post {
                genuinBaseViewBinding?.rvCarouselEmbed?.post {
                    // Attach pagination click listener for vertical feed layout
                    if (model is PlacementModel) {
                        // Placement configs compare scrollBehavior with the enum's value, while
                        // embed customization compares with the enum itself. Both also need FEED,
                        // navigation controls enabled and at least two items.
                        if (viewType == GenuinEmbedType.FEED && ((model as PlacementModel).environments?.app?.configureView?.scrollBehavior == ScrollBehaviorType.PAGING.value) &&
                            ((model as PlacementModel).environments?.app?.configureView?.isNavigationControlEnabled == true) && exploreItems.size > 1) {
                            // Pagination controls are attached only when the list can scroll in at
                            // least one direction.
                            if (genuinBaseViewBinding?.rvCarouselEmbed?.canScrollVertically(1) == true || genuinBaseViewBinding?.rvCarouselEmbed?.canScrollVertically(-1) == true) {
                                setClickListenerOnPagination(genuinBaseViewBinding!!)
                            }
                        }
                    } else if (model is EmbedModel) {
                        if (viewType == GenuinEmbedType.FEED && ((model as EmbedModel).customization?.scrollBehavior == ScrollBehaviorType.PAGING) &&
                            ((model as EmbedModel).customization?.isNavigationControlEnabled == true) && exploreItems.size > 1) {
                            if (genuinBaseViewBinding?.rvCarouselEmbed?.canScrollVertically(1) == true || genuinBaseViewBinding?.rvCarouselEmbed?.canScrollVertically(-1) == true) {
                                setClickListenerOnPagination(genuinBaseViewBinding!!)
                            }
                        }
                    }
                }
            }
        }
    }


    // Listener for mini-player view interactions
    private val miniViewInterface: MiniViewInterface = object : MiniViewInterface {

        // Dismisses the mini view and resumes autoplay if needed
        override fun onMiniViewDismiss() {
            // Without an active mini player, autoplay resumes at the position and seek point the
            // PIP player held, or at -1 and 0 when there is none.
            if (!isMiniPlayerActive) {
                // Without a PIP player model, -1 and 0L are passed as the position and seek point.
                genuinBaseViewBinding?.rvCarouselEmbed?.setEnableDisableAutoplay(
                    true,
                    MiniViewManager.activePIPPlayerModel?.videoPos ?: -1,
                    MiniViewManager.activePIPPlayerModel?.mediaSeekPosition ?: 0L
                )
            } else {
                // The two-argument form passes no seek point.
                genuinBaseViewBinding?.rvCarouselEmbed?.setEnableDisableAutoplay(true, autoplayPosition)
            }
            // The adapter's mini-player position is reset before autoplay resumes.
            adapter?.resetMiniPlayVideoPos()
            // Delay autoplay resumption to avoid abrupt transitions
            postDelayed({
                // Resumes with the INTERRUPTION source 200 ms after dismissal.
                genuinBaseViewBinding?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.INTERRUPTION)
            }, 200)
            isInPip = false
        }

        // Opens the full-screen feed when requested by the mini view
        override fun shouldOpenFeed(position: Int) {
            // The position is passed to goToFullScreenFeed unchanged.
            goToFullScreenFeed(position)
        }
    }

    // Listener for swipe-to-refresh gestures
    private val swipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        // The current player is released before the refresh, because the refresh rebuilds the
        // adapter.
        genuinBaseViewBinding?.rvCarouselEmbed?.releaseAutoplay()
        // handleSwipeToRefresh runs after the player is released.
        handleSwipeToRefresh()
    }

    // Constructs the view with default style attributes
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    // Constructs the view with custom style attributes
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Property initializers run before this body, so autoplayInterface, embedInterface and the
        // listeners already exist when initViews is called.
        initViews(context, attrs)
    }

}
