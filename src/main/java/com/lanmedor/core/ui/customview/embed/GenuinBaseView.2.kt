/*
 * Abstract relative layout that hosts an embed or placement video feed in a RecyclerView and keeps
 * the feed items in exploreItems, which callbacks address by feed position rather than list index.
 * Three callback objects drive it. The embed interface first applies configuration (view type,
 * scroll direction, grid size, layout managers), then adds feed pages and rebuilds or extends the
 * adapter. The autoplay interface tracks focus, ads, watched clips and programmatic scrolls, and
 * the mini view interface restores autoplay when the floating player closes. Flags such as
 * isAutoScrollPending and isAdPlaying are shared state across these paths, and init blocks run in
 * declaration order, ending with initView.
 */
package com.lanmedor.core.ui.customview.embed

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

abstract class GenuinBaseView(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    var genuinBaseViewBinding: GenuinBaseViewBinding? = null
    /**
     * A non-empty embedId makes noNetwork look the feed up as an embed rather than as a placement.
     */
    var embedId: String? = null
    var trackingParams: HashMap<String, Any?>? = null
    var extraParams: HashMap<String, Any?>? = null
    var autoplayEnabled: Boolean? = false
    var directDeepLinkEnabled: Boolean = false
    var scrollDirection: ScrollDirection = ScrollDirection.VERTICAL
    var directDeepLinkWithLoginEnabled: Boolean? = false
    var adapter: GenuinBaseAdapter? = null
    protected var placementId: String? = null
    /**
     * Rows and columns default to 3 and are replaced from a placement's grid layout in
     * onEmbedDataLoaded, where null or -1 also becomes 3.
     */
    var noOfRows: Int = 3
    var noOfColumns: Int = 3
    protected var lastPosition = 0
    /**
     * Feed items in list order; callbacks map a feed position to an index here with indexOfFirst,
     * so positions need not equal indexes.
     */
    val exploreItems: ArrayList<ExploreViewModel> = arrayListOf()
    protected var autoPlayed = false
    /**
     * Starts as GRID and is recomputed from the loaded model's style or type each time
     * onEmbedDataLoaded runs.
     */
    var viewType: GenuinEmbedType = GenuinEmbedType.GRID
    /**
     * Null until a grid configuration is applied; it can stay null when the grid layout's chosen
     * dimension is null.
     */
    protected var gridSpan: Int? = null
    protected var isMiniPlayerActive = false
    /**
     * Position handed back to autoplay when the mini view closes while the mini player is active.
     */
    protected var autoplayPosition = 0
    /**
     * Cleared when the mini view is dismissed.
     */
    protected var isInPip = false
    /**
     * Set true by onAdStarted and false by onAdCompleted.
     */
    var isAdPlaying: Boolean = false
    /**
     * True while a scroll started by autoScroll or scroll is running, and cleared once the target
     * cell has been configured after the 200 ms delay.
     */
    var isAutoScrollPending: Boolean = false

    init {
        // Constructed for its side effects on this view; the instance is not kept
        GenuinBaseViewObserver(this)
    }

    val autoScrollCheck = AutoScrollingGetter(this)
    val snapHelper = CustomSnapHelper()
    /**
     * Holds the adapter's focus position, saved whenever onVideoFocused reports no focused video;
     * 0 when there is no adapter.
     */
    private var lastFocusPosition = 0
    /**
     * Pixel offset from the list start used by autoScroll and scroll when placing a target item.
     */
    var scrollOffset = 0
    protected var isDeepLinkSynced: Boolean = false
    private var currentPlayingIndex = -1
    /**
     * Read by the next logged session start, which records autoplay while this is false and then
     * resets it.
     */
    private var hasUserPlayed = false
    /**
     * Receives player callbacks keyed by feed position and turns them into list scrolls, adapter
     * updates and session logging.
     */
    private val autoplayInterface =  object : AutoplayInterface {
        override fun autoScroll(pos: Int) {
            // Callbacks carry a feed position, not a list index; a position not present in
            // exploreItems is ignored.
            val index = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (index == -1) return

            val rv = genuinBaseViewBinding?.rvCarouselEmbed ?: return

            // A list that can still scroll down is animated to the target and finished afterwards;
            // one already at its bottom end is configured in place, with no scroll.
            if (rv.canScrollVertically(1)) {
                // Set before the smooth scroll starts, so other code can tell this scroll came
                // from autoplay and not from the user until the flag is cleared.
                isAutoScrollPending = true
                // Scrolls with the shared offset; the post below runs on a later frame, and the
                // cell is configured 200 ms after that.
                genuinBaseViewBinding?.rvCarouselEmbed?.smoothScrollToPositionWithOffset(index,scrollOffset)
                genuinBaseViewBinding?.rvCarouselEmbed?.post {
                    resetAutoScroll(index)
                }
            } else {
                // At the end of the list the cell is configured directly and isAutoScrollPending
                // is never set.
                genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(index, playVideo = false)
            }
        }

        // The 200 ms delay lets the smooth scroll settle before the target cell is configured; the
        // pending flag is cleared only after that, so it covers the whole scroll.
        private fun resetAutoScroll(pos: Int) {
            postDelayed({
                genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(pos, playVideo = false)
                isAutoScrollPending = false
            }, 200L)
        }

        // Delegates to checkPlayerControls with the feed position as received.
        override fun requireVolume(pos: Int): Boolean {
            return checkPlayerControls(pos)
        }

        override fun onAdStarted(
            messageModel: MessageModel?,
            pos: Int,
            adPodInfo: AdPodInfo?,
            isNativeAd: Boolean,
            isBannerAd: Boolean,
            adType: AdRudderEventType,
        ) {
            val videoModel = exploreItems.firstOrNull { it.feedPosition == pos }
            // The flag stays set until onAdCompleted clears it; the adapter updates its ad state
            // from the pod info and the ad kind.
            isAdPlaying = true
            adapter?.updateAdStartedState(adPodInfo,isNativeAd, isBannerAd, adType)
        }

        override fun onAdProgress(pos: Int, remainingMillis: Int) {
            val rv = genuinBaseViewBinding?.rvCarouselEmbed ?: return
            try {
                val index = exploreItems.indexOfFirst { it.feedPosition == pos }
                // The safe cast gives null for a missing holder or one of another type, and the
                // progress update is then skipped.
                val viewHolder = rv.findViewHolderForAdapterPosition(index) as? GenuinBaseAdapter.GenuinBaseViewHolder
                viewHolder?.updateAdProgress(remainingMillis)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdCompleted(pos: Int) {
            val videoModel = exploreItems.firstOrNull { it.feedPosition == pos }
            // Clears the ad flag and tells the adapter the ad has finished.
            isAdPlaying = false
            adapter?.updateAdCompletedState()
        }

        override fun onAdClicked(pos: Int) {
            try {
                val index = exploreItems.indexOfFirst { it.feedPosition == pos }
                // An unknown feed position ignores the tap; the catch prints any failure raised
                // while redirecting.
                if (index == -1) return
                // The tapped ad's message model, which may be null, is passed on to
                // redirectThroughAdTapped.
                val adModel = exploreItems[index].messageModel
                redirectThroughAdTapped(adModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdResumed(pos: Int) {
        }

        override fun onAdPaused(pos: Int) {
        }

        override fun onVideoFocused(pos: Int) {
            // A pos of -1 means no video is focused; the current adapter focus is remembered so it
            // can be used later.
            val index = if (pos != -1) exploreItems.indexOfFirst { it.feedPosition == pos } else -1
            if(index == -1) {
                lastFocusPosition = adapter?.focusPosition ?: 0
            }

            // Repeated focus on the cell that already has it is ignored, so a session start is not
            // logged twice for one clip.
            if (adapter?.focusPosition == index) return
            // A session start is logged only while this id is empty, and only for a found index
            // with playback on and autoplay not paused.
            val sessionId = ihrEventHandler.sessionId
            val rv = genuinBaseViewBinding?.rvCarouselEmbed

            // Only log session start if autoplay is NOT paused
            if (TextUtils.isEmpty(sessionId) && index != -1 && rv?.isVideoPlay == true && !rv.isAutoplayPaused) {
                val map = HashMap<String, Any?>()
                // putEventParams fills the shared event fields for the item at this index before
                // the feed size and start position are added.
                putEventParams(map, index)
                map["feed_size"] = (viewModelBaseOnId?.noOfVideos)
                // The player position is in milliseconds and is sent as whole seconds, e.g. 12500
                // ms gives 12.
                map["start_position"] = ((genuinBaseViewBinding?.rvCarouselEmbed?.getPlayerCurrentPosition() ?: 0.0f) / 1000).toInt()
                // Autoplay is recorded unless the user started playback; the flag is then reset so
                // only one session takes the user start.
                ihrEventHandler.setStreamStartViaAutoPlay(!hasUserPlayed)
                hasUserPlayed = false

                ihrEventHandler.logSessionStart(map)
            }
            if (index != -1) {
                // Accessibility updates happen only when the holder for the index is bound and is
                // a GenuinBaseViewHolder.
                val viewHolder = rv?.findViewHolderForAdapterPosition(index)
                if (viewHolder is GenuinBaseAdapter.GenuinBaseViewHolder) {
                    // Posted so the accessibility event and description are applied after the
                    // holder has been laid out.
                    viewHolder.contentBinding.ivThumb.post {
                        runCatching {
                            viewHolder.contentBinding.ivThumb.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                            if(model is PlacementModel) {
                                // The layout id comes from the placement's app configuration; a
                                // missing id counts as not IH.
                                val videoLayoutId = (model as PlacementModel).environments?.app?.configureView?.videoLayoutId
                                // Previous and next clip announcements are set only for the IH
                                // video layout; other layouts keep their description.
                                if (!(videoLayoutId != null && videoLayoutId == VideoLayoutType.IH.value)) return@post
                                val exploreViewModel = exploreItems[index]
                                val videoDescription = exploreViewModel.messageModel?.attributes?.description
                                // A focus position greater than this index selects the
                                // previous-clip text, e.g. focus 4 and index 3; an equal or
                                // smaller one, e.g. focus 2 and index 3, selects the next-clip
                                // text.
                                adapter?.let { adapter ->
                                    if(adapter.focusPosition > index) {
                                        viewHolder.contentBinding.ivThumb.contentDescription = context.resources.getString(R.string.previous_clip_playing, videoDescription)
                                    } else {
                                        viewHolder.contentBinding.ivThumb.contentDescription = context.resources.getString(R.string.next_clip_playing, videoDescription)
                                    }
                                }
                            }
                        }.onFailure {
                            it.printStackTrace()
                        }

                    }
                }
            }

            // Posted so the player controls update after the focus change and any scroll above
            // have been applied.
            rv?.post {
                // index is -1 here when no video is focused, and is passed to the adapter as it
                // is.
                adapter?.updatePlayerControls(index, rv.isVideoPlay)
            }
        }

        override fun onVideoLinkOut(pos: Int) {
            val index = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (index == -1) return
            genuinBaseViewBinding?.let {
                it.rvCarouselEmbed.post {
                    // The index only confirms the item exists; prepareLinkOuts receives the feed
                    // position itself, on the list's message queue.
                    adapter?.prepareLinkOuts(pos)
                }
            }
        }

        override fun markVideoCompleted(pos: Int) {
            val index = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (index == -1) return
            // Only IHEART card layouts or IH section layouts track watched clips; the else branch
            // returns, so other items are left alone.
            val marked = when {
                this@GenuinBaseView.exploreItems[index].messageModel?.placementCardLayoutId == PlacementCardLayoutType.IHEART.value -> true
                this@GenuinBaseView.exploreItems[index].messageModel?.placementCardSectionLayoutId == PlacementCardSectionLayoutType.IH.value -> true
                else -> return
            }
            if (marked) {
                this@GenuinBaseView.exploreItems[index].messageModel?.videoWatched = true
                // After the model is marked watched, the adapter refreshes that row by list index.
                adapter?.updateWatchedClips(index)
            }
        }
        override fun unmarkVideoCompleted(pos: Int) {
            val index = exploreItems.indexOfFirst { it.feedPosition == pos }
            if (index == -1) return
            // Posted, and wrapped in runCatching, because by the time it runs the list may have
            // changed and the index may no longer be valid.
            post {
                runCatching {
                    val eligible = when {
                        this@GenuinBaseView.exploreItems[index].messageModel?.placementCardLayoutId == PlacementCardLayoutType.IHEART.value -> true
                        this@GenuinBaseView.exploreItems[index].messageModel?.placementCardSectionLayoutId == PlacementCardSectionLayoutType.IH.value -> true
                        else -> false
                    }
                    if (eligible) {
                        // syncWithDeepLink also calls this for an item already in the list, so a
                        // replayed clip shows as unwatched again.
                        this@GenuinBaseView.exploreItems[index].messageModel?.videoWatched = false
                        adapter?.updateWatchedClips(index)
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }

        }

    }

    init {
        // The listener is created here but not attached
        val refreshListener = SwipeRefreshLayout.OnRefreshListener { onSwipeRefresh() }
    }

    /**
     * Receives feed-loading and navigation callbacks: configuration first, then feed pages,
     * failures, empty feeds and loss of network.
     */
    private val embedInterface = object : EmbedInterface {
        override fun syncWithDeepLink(video: ExploreViewModel, isVideoPlay: Boolean) {
            // Records that a deep-link sync happened; scroll sets the same flag.
            isDeepLinkSynced = true

            viewModelBaseOnId?.deepLinkSyncModel = video
            // The card and section layout ids of the placement configuration are copied onto the
            // deep-link item's message, so it carries the same layout ids as the configured feed.
            viewModelBaseOnId?.deepLinkSyncModel?.messageModel?.placementCardLayoutId = viewModelBaseOnId?.placementModel?.environments?.app?.configureView?.placementCardLayoutId
            viewModelBaseOnId?.deepLinkSyncModel?.messageModel?.placementCardSectionLayoutId = viewModelBaseOnId?.placementModel?.environments?.app?.configureView?.placementCardSectionLayoutId

            // Despite its name, this holds the matching item or null, looked up by conversation
            // id.
            val existingIndex = exploreItems.firstOrNull { it.convId == video.convId }

            // Nothing is synced into an empty list; the deep link model stays stored so
            // insertDeepLinkItem can add it when the feed arrives.
            if (exploreItems.isNotEmpty()) {
                if (existingIndex == null) {
                    // The new item is inserted, and the adapter is dropped from both the field and
                    // the list before setAdapter is called. deepLinkSyncModel stays set on this
                    // path, so a later new feed inserts it again.
                    viewModelBaseOnId?.deepLinkSyncModel?.let { deepLinkModel ->
                        genuinBaseViewBinding?.rvCarouselEmbed?.releaseAutoplay()
                        insertDeepLinkItem(deepLinkModel)
                        genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                        adapter = null
                        genuinBaseViewBinding?.rvCarouselEmbed?.setAdapter(null)
                        setAdapter()
                    }
                } else {
                    val index = exploreItems.indexOf(existingIndex)
                    // The existing item continues from the deep link's seek time, or from 0 if
                    // none is given, and needs no extra seek context.
                    existingIndex.messageModel?.seekTime = video.messageModel?.seekTime ?: 0L
                    existingIndex.messageModel?.seekContextNeeded = false
                    // Called with the feed position, which unmarkVideoCompleted maps back to the
                    // list index.
                    autoplayInterface.unmarkVideoCompleted(existingIndex.feedPosition)

                    // scroll also takes a feed position, not the list index.
                    scroll(existingIndex.feedPosition, isVideoPlay)

                    // Clear deepLinkSyncModel after processing
                    viewModelBaseOnId?.deepLinkSyncModel = null
                }
            }
        }


        override fun scroll(playIndex: Int, isVideoPlay: Boolean) {
            // With no adapter the focus counts as 0, so index 0 then takes the realign-only branch
            // below.
            val currentFocused = this@GenuinBaseView.adapter?.focusPosition ?: 0
            isDeepLinkSynced = true

            // An unknown feed position does nothing more; isDeepLinkSynced has already been set.
            val index = exploreItems.indexOfFirst { it.feedPosition == playIndex }
            if (index == -1) return

            // setLastExpandedCell receives the list index before any scrolling.
            setLastExpandedCell(index)
            // Index 0 adds the inter-tile spacing to the offset so the first tile keeps its
            // leading gap when scrolled into place, e.g. spacing 8 and offset 16 give 24, while
            // any other index uses 16 alone.
            val seek = if(index ==0) getInterTileSpacing() + scrollOffset else scrollOffset

            // Moving to a different cell uses a jump scroll and configures it after a 200 ms
            // delay; the focused cell is only realigned and has its controls refreshed.
            if(index != currentFocused) {
                genuinBaseViewBinding?.rvCarouselEmbed?.let { rv ->
                    isAutoScrollPending = true
                    (rv.layoutManager as LinearLayoutManager?)?.apply {
                        // A jump, not a smooth scroll, so the target is in place after the next
                        // layout pass.
                        scrollToPositionWithOffset(index, seek)
                    }
                    // The delay is posted after layout so the jump has been applied before the
                    // target cell is configured without scrolling again.
                    rv.post{
                        rv.postDelayed({
                            // isVideoPlay is passed to the list only when checkPlayerControls
                            // returns true for this index.
                            if (checkPlayerControls(index)) {
                                genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                            }
                            genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(
                                position = index,
                                playVideo = false,
                                shouldScroll = false
                            )
                            isAutoScrollPending = false
                        }, 200L)
                    }
                }
            } else {
                if(checkPlayerControls(index)) {
                    genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                }
                (genuinBaseViewBinding?.rvCarouselEmbed?.layoutManager as LinearLayoutManager?)?.apply {
                    scrollToPositionWithOffset(index, seek)
                }
                // The controls are updated on a later frame, after the jump scroll requested
                // above.
                post {
                    this@GenuinBaseView.adapter?.updatePlayerControls(index, isVideoPlay)
                }
            }
        }

        override fun onEmbedDataLoaded(model: Any?) {
            // isHandled decides only whether swipe refresh stays enabled: it ends true for the IH
            // brand layout and false otherwise.
            var isHandled =false
            // For the IH brand layout, an empty placement feed starts muted unless
            // start-with-sound is set or the top activity is the feed screen, and swipe refresh
            // stays enabled.
            SDKSettings.brandConfigs?.let { brandConfigsModel ->
                if (brandConfigsModel.videoLayoutId != null && brandConfigsModel.videoLayoutId == VideoLayoutType.IH.value) {
                    // Looked up by placement, style and unique id, each defaulting to an empty
                    // string when null.
                    val placementModel = PlacementManager.instance?.getViewModelBaseOnPlacementId(placementId ?: "", styleId ?: "", uniqueId ?: "")
                    if (placementModel?.feedItems?.isEmpty() == true) {
                        try {
                            if (SDKSettings.brandConfigs?.mobileConfigs?.isStartWithSound == true) {
                                isHandled = true
                            }
                            // Class.forName can throw if the name is not found; the catch keeps
                            // loading going.
                            if (!isHandled && Class.forName(Utility.getTopActivity(activity)) != GenuinClassResolver.getUIActivityClass("FeedLoopActivity")) {
                                GenuinAudioManager.startAsMuted()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Set for every IH brand layout, whether or not the feed was empty.
                    isHandled = true
                }
            }
            // Any other layout, or no brand configuration at all, has swipe refresh turned off.
            if (!isHandled) {
                genuinBaseViewBinding?.swipeRefreshLayout?.isEnabled = false
            }

            // The view type comes from the embed's style or the placement's type, defaulting to
            // carousel or grid when that is null, and to carousel for any other model, including
            // null.
            genuinBaseViewBinding?.let { binding ->
                viewType = when (model) {
                    is EmbedModel -> viewType.getGenuinEmbedType((model as EmbedModel).style ?: "carousel")
                    is PlacementModel -> viewType.getGenuinEmbedType((model as PlacementModel).type ?: "grid")
                    else -> viewType.getGenuinEmbedType("carousel")
                }

                // Carousel and any unlisted type scroll horizontally; grid and feed scroll
                // vertically, which the grid layout below may override.
                scrollDirection = when (viewType) {
                    GenuinEmbedType.CAROUSEL -> ScrollDirection.HORIZONTAL
                    GenuinEmbedType.GRID -> ScrollDirection.VERTICAL
                    GenuinEmbedType.FEED -> ScrollDirection.VERTICAL
                    else -> ScrollDirection.HORIZONTAL
                }

                // A row or column of -1 in the grid layout means unbounded in that direction, so
                // scrolling follows it; any span, row or column still at -1 becomes 3.
                if(viewType == GenuinEmbedType.GRID){
                    if (model is PlacementModel) {
                        val gridLayout = (model as PlacementModel).environments?.app?.configureView?.gridLayout
                        // Row is checked first, so a grid with both row and column at -1 scrolls
                        // vertically; e.g. row 2 and column -1 give horizontal scrolling, span 2,
                        // 2 rows and 3 columns.
                        if (gridLayout != null && gridLayout.row != null && gridLayout.row == -1) {
                            scrollDirection = ScrollDirection.VERTICAL
                        } else if (gridLayout != null && gridLayout.column != null && gridLayout.column == -1) {
                            scrollDirection = ScrollDirection.HORIZONTAL
                        }

                        gridLayout?.let {
                            // The span runs across the scroll direction: rows for horizontal
                            // scrolling, columns for vertical.
                            gridSpan = if (scrollDirection == ScrollDirection.HORIZONTAL) it.row else it.column
                            noOfRows = it.row ?: 3
                            noOfColumns = it.column ?: 3
                            if (gridSpan == -1) gridSpan = 3

                            if (noOfRows == -1) noOfRows = 3
                            if (noOfColumns == -1) noOfColumns = 3
                        }
                    } else {
                        // An embed model in grid mode always gets span 3 and keeps its current row
                        // and column counts.
                        gridSpan = 3
                    }
                }

                // Once configuration arrives the loader is hidden, then spacing and layout
                // managers are set up for the model before the content is shown.
                binding.lavLoader.visibility = GONE
                prepareTileSpacing()
                setRecyclerLayoutManagers(model)
                // The shimmer shows only while no items are present, so reloading config over
                // loaded items does not bring back the placeholder.
                if (exploreItems.isEmpty()) prepareShimmer(model)
                binding.rlContent.visibility = VISIBLE
            }
        }

        override fun onEmbedFeedLoaded(feedList: ArrayList<ExploreViewModel>, isNewFeed: Boolean, isRefresh:Boolean) {
            // Class.forName throws if the top activity's name cannot be resolved; the exception is
            // printed and the paused state is left as it was.
            try {
                // Autoplay is paused when another activity is on top, so a feed loaded in the
                // background does not start playback.
                if(Class.forName(Utility.getTopActivity(activity)) != activity?.javaClass) {
                    // Only pausing happens here; a feed loaded with this activity on top leaves
                    // the paused flag unchanged.
                    genuinBaseViewBinding?.rvCarouselEmbed?.isAutoplayPaused = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The load callback fires once for the first new feed, then is cleared so later pages
            // do not call it again.
            if (isNewFeed && onLoadComplete != null) {
                // Reports whether this first page held any items; an empty page reports false.
                val hasVideos = feedList.isNotEmpty()
                onLoadComplete?.invoke(hasVideos)
                onLoadComplete = null
            }

            // The UI and viewed logs are set up only on the first load, while the list is still
            // empty.
            if (exploreItems.isEmpty()) {
                // This check runs before the clear below, so a new feed that arrives over loaded
                // items skips setUI and the viewed logs.
                if(isViewVisible()) {
                    sendViewedLogs()
                }

                setUI()
            }

            if(isNewFeed) {
                // A new feed replaces the items; a pending deep link item is put back first so it
                // stays in the list.
                exploreItems.clear()
                viewModelBaseOnId?.deepLinkSyncModel?.let { deepModel ->
                    insertDeepLinkItem(deepModel)
                }
            }

            if(isRefresh) {
                // A refresh releases autoplay and stops the refresh spinner before the adapter is
                // dropped.
                genuinBaseViewBinding?.rvCarouselEmbed?.releaseAutoplay()
                genuinBaseViewBinding?.swipeRefreshLayout?.isRefreshing = false
                adapter = null
            }

            // The size is taken before the add so setAdapter receives the insertion start and
            // count, e.g. 10 and 5 for rows 10 to 14.
            val exploreSize = exploreItems.size
            // A refresh adds items at once because the adapter was just dropped; paging adds them
            // on the next frame, so the list is not changed mid layout or scroll.
            if(isRefresh) {
                exploreItems.addAll(feedList)
                setAdapter(exploreSize,feedList.size)
            } else {
                post{
                    exploreItems.addAll(feedList)
                    setAdapter(exploreSize,feedList.size)
                }
            }

            // Queued after the add above, then again on the list, so the scroll checks below see
            // the newly added items.
            post {
                genuinBaseViewBinding?.rvCarouselEmbed?.post {
                    genuinBaseViewBinding?.let { b ->
                        val shouldShow = model.let { m ->
                            when (m) {
                                is PlacementModel -> {
                                    val cfg = m.environments?.app?.configureView
                                    // Placement configuration compares the scroll behaviour by its
                                    // string value, while embed customization compares the enum
                                    // itself; both also need navigation control enabled.
                                    cfg?.scrollBehavior == ScrollBehaviorType.PAGING.value &&
                                            cfg.isNavigationControlEnabled
                                }
                                is EmbedModel -> {
                                    val cust = m.customization
                                    cust?.scrollBehavior == ScrollBehaviorType.PAGING &&
                                            cust.isNavigationControlEnabled
                                }
                                else -> false
                            }
                        } ?: false

                        // Pagination controls appear only for a feed that can scroll, is set to
                        // paging with navigation on, and holds more than one item.
                        if (
                            viewType == GenuinEmbedType.FEED &&
                            (b.rvCarouselEmbed.canScrollVertically(1) || b.rvCarouselEmbed.canScrollVertically(-1)) &&
                            shouldShow &&
                            exploreItems.size > 1
                        ) {
                            setClickListenerOnPagination(b)
                        }
                    }
                }
            }
        }

        override fun onEmbedFailure(isNewFeed: Boolean, isRefresh: Boolean, isFeedConfigurationFailed: Boolean) {
            // Only a configuration failure shows the empty state; any failure stops a running
            // refresh and reports the first load once as having no videos.
            if (isFeedConfigurationFailed) {
                showEmptyState(true, false)
            }

            if (isRefresh) {
                genuinBaseViewBinding?.swipeRefreshLayout?.isRefreshing = false
            }

            if (isNewFeed && onLoadComplete != null) {
                onLoadComplete?.invoke(false)
                onLoadComplete = null
            }
        }

        override fun onEmbedFeedEmpty() {
            showEmptyState(isSetupError = true, autoFallback = true)
        }

        override fun shouldLoadBrandFeed() {
        }

        override fun noNetwork() {
            // An embed id takes precedence; without one, the placement is looked up by placement,
            // style and unique id.
            val customModel = if (!TextUtils.isEmpty(embedId)) {
                EmbedManager.instance?.getViewModelBaseOnEmbedId(embedId ?: "", uniqueId ?: "")
            } else {
                PlacementManager.instance?.getViewModelBaseOnPlacementId(placementId ?: "", styleId ?: "", uniqueId ?: "")
            }
            // The offline state is shown only for the "ih" contextual param; other feeds are left
            // unchanged.
            if (customModel?.contextualParams?.get("bi") == "ih") {
                // With no adapter yet, a vertical list holding one no-internet item is built;
                // otherwise that item is inserted and any lazy-loading row is removed.
                if (adapter == null) {
                    // Content is made visible with every loader hidden, and a vertical
                    // LinearLayoutManager is set directly, whatever view type was configured.
                    genuinBaseViewBinding?.apply {
                        rlContent.visibility = VISIBLE
                        lavLoader.visibility = GONE
                        shimmerHeader.visibility = GONE
                        rvShimmer.visibility = GONE
                        rvCarouselEmbed.visibility = VISIBLE
                        rvCarouselEmbed.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    }
                    val exploreModel = ExploreViewModel()
                    exploreModel.type = ExploreVideoType.NO_INTERNET
                    // The item's type marks it as the no-internet row.
                    exploreItems.add(exploreModel as ExploreViewModel)
                    setAdapter()
                } else {
                    genuinBaseViewBinding?.apply {
                        shimmerHeader.visibility = GONE
                        rvShimmer.visibility = GONE
                        lavLoader.visibility = GONE
                    }
                    // The adapter inserts its no-internet row, and the lazy-loading row, if any,
                    // is removed from the list.
                    adapter?.insertNoInternetItem()
                    removeItemByType(ExploreVideoType.LAZY_LOADING)
                }
            }
        }
    }

    private val miniViewInterface = object : MiniViewInterface {
        override fun onMiniViewDismiss() {
            // When the PiP player closes, autoplay resumes from the PiP player's video and seek
            // position; with the mini player active it resumes at the saved autoplay position.
            if (!isMiniPlayerActive) {
                // Without a PiP player model the video position defaults to -1 and the seek
                // position to 0.
                val videoPos = MiniViewManager.activePIPPlayerModel?.videoPos ?: -1
                val mediaSeekPos = MiniViewManager.activePIPPlayerModel?.mediaSeekPosition ?: 0L
                genuinBaseViewBinding?.rvCarouselEmbed?.setEnableDisableAutoplay(true, videoPos, mediaSeekPos)
            } else {
                genuinBaseViewBinding?.rvCarouselEmbed?.setEnableDisableAutoplay(true, autoplayPosition)
            }
            // The adapter's mini-play position is reset in both cases before the delayed resume.
            adapter?.resetMiniPlayVideoPos()
            // The 200 ms delay lets autoplay be re-enabled before playback resumes as an
            // interruption.
            postDelayed({
                genuinBaseViewBinding?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.INTERRUPTION)
            }, 200)
            // Cleared at once, before the delayed resume runs.
            isInPip = false
        }

        override fun shouldOpenFeed(position: Int) {
            goToFullScreenFeed(position)
        }
    }

    /**
     * Kept as the last init block so initView runs after every property above, including the
     * interface objects, has been set.
     */
    init {
        initView(context, attrs)
    }
}
