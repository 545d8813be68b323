package com.lanmedor.core.ui.customview.embed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.BasicItemDecoration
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
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PlacementModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.databinding.GenuinBaseViewBinding
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.lanmedor.core.ui.customview.AutoplayRecyclerView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import org.greenrobot.eventbus.EventBus

/**
 * Base view for Genuin embed and placement components.
 *
 * It loads the embed or placement data, sets up the recycler view for the
 * resolved view type and coordinates autoplay, ads, deep links and the mini view.
 */
abstract class GenuinBaseView(context: Context) : RelativeLayout(context) {

    /**
     * Property access to the GenuinBaseViewBinding.
     */
    private var binding: GenuinBaseViewBinding? = null
    private var feedTitle: String? = null
    private var embedId: String? = null
    private var trackingParams: HashMap<String, Any>? = null
    private var extraParams: HashMap<String, Any>? = null
    var autoplayEnabled: Boolean? = false


    var scrollDirection: ScrollDirection = ScrollDirection.VERTICAL

    var adapter: GenuinBaseAdapter? = null

    var noOfRows: Int = 3
    var noOfColumns: Int = 3


    private val exploreItems = ArrayList<ExploreViewModel>()

    var viewType: GenuinEmbedType = GenuinEmbedType.GRID
    var gridSpan: Int? = null


    //autoplay interfaces
    val autoplayInterface = object : AutoplayInterface {

        override fun onAdStarted(
            messageModel: MessageModel?,
            pos: Int,
            adPodInfo: AdPodInfo?,
            isNativeAd: Boolean,
            isBannerAd: Boolean,
            adType: AdRudderEventType
        ) {
            // Find the explore item matching the ad position
            var exploreIndex = -1
            for (i in exploreItems.indices) {
                if (exploreItems[i].feedPosition == pos) {
                    exploreIndex = i
                    break
                }
            }
            isAdPlaying = true
            adapter?.updateAdStartedState(adPodInfo, isNativeAd, isBannerAd, adType)
        }

        override fun onAdProgress(pos: Int, remainingMillis: Int) {
            val recyclerView = getGenuinBaseViewBinding()?.rvCarouselEmbed ?: return
            try {
                val exploreIndex =
                    exploreItems.indexOfFirst { it.feedPosition == pos }
                (recyclerView.findViewHolderForAdapterPosition(exploreIndex) as? GenuinBaseAdapter.GenuinBaseViewHolder)
                    ?.updateAdProgress(remainingMillis)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdCompleted(pos: Int) {
            // Find the explore item matching the ad position
            var exploreIndex = -1
            for (i in exploreItems.indices) {
                if (exploreItems[i].feedPosition == pos) {
                    exploreIndex = i
                    break
                }
            }
            isAdPlaying = false
            adapter?.updateAdCompletedState()
        }

        override fun onAdClicked(pos: Int) {
            try {
                // Find the explore item matching the ad position
                val exploreIndex =
                    exploreItems.indexOfFirst { it.feedPosition == pos }
                if (exploreIndex == -1) return

                val messageModel = exploreItems[exploreIndex].messageModel
                redirectThroughAdTapped(messageModel)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdResumed(pos: Int) {
        }

        override fun onAdPaused(pos: Int) {
        }

        override fun onVideoFocused(index: Int) {
            var exploreIndex = index

            // Find the explore item matching the video position
            if (exploreIndex != -1) {
                exploreIndex = exploreItems.indexOfFirst { it.feedPosition == index }
            }
            if (exploreIndex == -1) {
                lastFocusPosition = adapter?.focusPosition ?: 0
            }
            if(adapter?.focusPosition == exploreIndex)
                return
            val recyclerView = getGenuinBaseViewBinding()?.rvCarouselEmbed

            //IHR Analytics
            var bundle: HashMap<String, Any?>

            if (TextUtils.isEmpty(ihrEventHandler.sessionId)) {
                if (exploreIndex != -1 && recyclerView?.isVideoPlay == true) {
                    if (recyclerView.isAutoplayPaused.not()) {
                        bundle = HashMap()
                        putEventParams(bundle, exploreIndex)
                        bundle["feed_size"] = getViewModelBaseOnId()?.noOfVideos
                        bundle["start_position"] = (((getGenuinBaseViewBinding()?.rvCarouselEmbed?.playerCurrentPosition
                            ?: 0.0F) / 1000).toInt())
                        ihrEventHandler.streamStartViaAutoPlay = !hasUserPlayed
                        hasUserPlayed = false
                        ihrEventHandler.logSessionStart(bundle)
                    }
                }
            }
            if (exploreIndex != -1) {
                val holder =
                    recyclerView?.findViewHolderForAdapterPosition(exploreIndex)

                if (holder is GenuinBaseAdapter.GenuinBaseViewHolder) {
                    val thisView = this@GenuinBaseView
                    holder.contentBinding.ivThumb.post {
                        try {
                            holder.contentBinding.ivThumb.sendAccessibilityEvent(
                                AccessibilityEvent.TYPE_VIEW_FOCUSED
                            )

                            val placementModel = thisView.getModel() as? PlacementModel
                            val isInlineHighlight =
                                placementModel?.environments?.app?.configureView?.videoLayoutId == VideoLayoutType.IH.value
                            if (isInlineHighlight) {
                                val videoName =
                                    exploreItems[exploreIndex].messageModel?.attributes?.description
                                val currentAdapter = adapter
                                if (currentAdapter != null) {
                                    if (currentAdapter.focusPosition > exploreIndex) {
                                        holder.contentBinding.ivThumb.contentDescription =
                                            thisView.context.resources.getString(
                                                R.string.previous_clip_playing,
                                                videoName
                                            )
                                    } else {
                                        holder.contentBinding.ivThumb.contentDescription =
                                            thisView.context.resources.getString(
                                                R.string.next_clip_playing,
                                                videoName
                                            )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            recyclerView?.post {
                val ad = adapter ?: return@post
                val requireVol = recyclerView.isVideoPlay
                ad.updatePlayerControls(exploreIndex, requireVol)
            }
        }


        override fun onVideoLinkOut(index: Int) {
            // Find the explore item matching the video position
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == index }
            if (exploreIndex == -1) return

            binding?.rvCarouselEmbed?.post {
                adapter?.prepareLinkOuts(index)
            }
        }

        override fun autoScroll(pos: Int) {
            // Find the explore item matching the target position
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == pos }
            if (exploreIndex == -1) return

            if (getGenuinBaseViewBinding()?.rvCarouselEmbed?.canScrollVertically(1) == true) {
                isAutoScrollPending = true

                getGenuinBaseViewBinding()?.rvCarouselEmbed?.smoothScrollToPositionWithOffset(
                    exploreIndex,
                    scrollOffset
                )

                getGenuinBaseViewBinding()?.rvCarouselEmbed?.post {
                    postDelayed({
                        // Reset the autoScrolling flag after a delay to allow scroll to complete
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.configureAfterAutoScroll(
                            exploreIndex,
                            hasToDelayAutoplay = false
                        )
                        isAutoScrollPending = false
                    }, 200)
                }
            } else
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.configureAfterAutoScroll(
                    exploreIndex,
                    hasToDelayAutoplay = false
                )
        }

        override fun requireVolume(index: Int): Boolean {
            return checkPlayerControls(index)
        }

        override fun markVideoCompleted(pos: Int) {
            // Find the explore item matching the video position
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == pos }
            if (exploreIndex == -1) return

            val messageModel = exploreItems[exploreIndex].messageModel
            if ((messageModel?.placementCardLayoutId == PlacementCardLayoutType.IHEART.value) ||
                (exploreItems[exploreIndex].messageModel?.placementCardSectionLayoutId == PlacementCardSectionLayoutType.IH.value)
            ) {
                exploreItems[exploreIndex].messageModel?.videoWatched = true
                adapter?.updateWatchedClips(exploreIndex)
            }
        }

        override fun unmarkVideoCompleted(pos: Int) {
            // Find the explore item matching the video position
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == pos }
            if (exploreIndex == -1) return

            post {
                try {
                    val messageModel = exploreItems[exploreIndex].messageModel
                    if ((messageModel?.placementCardLayoutId == PlacementCardLayoutType.IHEART.value) ||
                        (exploreItems[exploreIndex].messageModel?.placementCardSectionLayoutId == PlacementCardSectionLayoutType.IH.value)
                    ) {
                        exploreItems[exploreIndex].messageModel?.videoWatched = false
                        adapter?.updateWatchedClips(exploreIndex)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private val autoScrollCheck = object : AutoScrollingGetter {
        override val isExpanded: Boolean
            get() = getGenuinBaseViewBinding()?.rvCarouselEmbed?.isVideoExpanded() ?: false

        override val isAutoScrolling: Boolean
            get() = isAutoScrollPending

    }

    private var autoPlayed: Boolean = false

    var activity: Activity? = null

    private var isMiniPlayerActive = false
    private var autoplayPosition = 0
    private var isInPip = false

    // Whether an ad is currently playing
    private var isAdPlaying = false

    var itemDecoration: BasicItemDecoration? = null

    // Offset used when scrolling a tile into focus
    private var scrollOffset = 0

    private val snapHelper = CustomSnapHelper()

    private var containerHeight = 0f
    private var containerWidth = 0f
    private var feedMaxHeight = 0f

    private var hasUserPlayed = false

    var onLoadComplete: ((Boolean) -> Unit)? = null

    private var listener: SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            handleSwipeToRefresh(this@GenuinBaseView)
        }
    private val embedInterface = object : EmbedInterface {
        override fun syncWithDeepLink(
            video: ExploreViewModel,
            isVideoPlay: Boolean
        ) {
            isDeepLinkSynced = true
            val viewModel = getViewModelBaseOnId()

            viewModel?.deepLinkSyncModel = video
            viewModel?.deepLinkSyncModel?.messageModel?.placementCardLayoutId =
                viewModel?.placementModel?.environments?.app?.configureView?.placementCardLayoutId
            viewModel?.deepLinkSyncModel?.messageModel?.placementCardSectionLayoutId =
                viewModel?.placementModel?.environments?.app?.configureView?.placementCardSectionLayoutId
            var seekIndex = exploreItems.find { it.convId == video.convId }

            if (exploreItems.isNotEmpty()) {
                if (seekIndex == null) {
                    viewModel?.deepLinkSyncModel?.let { deepLinkData ->
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.releaseAutoplay()
                        insertDeepLinkItem(deepLinkData)
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                        adapter = null
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.adapter = null
                        setAdapter()
                    }
                } else {
                    //handle seekTime
                    val index = exploreItems.indexOf(seekIndex)
                    seekIndex.messageModel?.seekTime = video.messageModel?.seekTime ?: 0L
                    seekIndex.messageModel?.seekContextNeeded = false
                    autoplayInterface.unmarkVideoCompleted(index)

                    scroll(index, isVideoPlay)

                    viewModel?.deepLinkSyncModel = null
                }
            }
        }

        override fun scroll(playIndex: Int, isVideoPlay: Boolean) {
            isDeepLinkSynced = true
            var lastExpendedPosition = adapter?.focusPosition ?: 0

            // Find explore index matching the play index
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == playIndex }
            if (exploreIndex == -1) return

            var scrollOf = scrollOffset

            setLastExpandedCell(exploreIndex)

            if (exploreIndex == 0)
                scrollOf += interTileSpacing

            if (exploreIndex != lastExpendedPosition) {
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.let { recycler ->
                    isAutoScrollPending = true
                    val llm = recycler.getLayoutManager() as LinearLayoutManager?
                    (llm)?.scrollToPositionWithOffset(exploreIndex, scrollOf)

                    // Post after a delay to reset autoScrolling and start playback
                    recycler.post {
                        recycler.postDelayed({
                            if (checkPlayerControls(exploreIndex)) {
                                getGenuinBaseViewBinding()?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                            }
                            getGenuinBaseViewBinding()?.rvCarouselEmbed?.configureAfterAutoScroll(
                                exploreIndex,
                                false,
                                false
                            )
                            isAutoScrollPending = false
                        }, 200)
                    }
                }
            } else {
                if (checkPlayerControls(exploreIndex)) {
                    getGenuinBaseViewBinding()?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                }

                getGenuinBaseViewBinding()?.rvCarouselEmbed
                    ?.let { it.layoutManager as LinearLayoutManager? }
                    ?.scrollToPositionWithOffset(exploreIndex, scrollOf)

                val localExploreIndex = exploreIndex
                post {
                    adapter?.updatePlayerControls(localExploreIndex, isVideoPlay)
                }
            }
        }

        override fun onEmbedDataLoaded(response: Any?) {
            // For the IH video layout keep swipe-to-refresh, otherwise disable it
            if (SDKSettings.getBrandConfigs()?.videoLayoutId == VideoLayoutType.IH.value) {
                // Start muted while the placement has no items, unless sound on start is configured
                val viewModel = PlacementManager.instance?.getViewModelBaseOnPlacementId(
                    placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
                )
                if (viewModel != null && viewModel.feedItems.isEmpty()) {
                    try {
                        if (SDKSettings.getBrandConfigs()?.mobileConfigs?.isStartWithSound != true && Class.forName(
                                Utility.getTopActivity(
                                    activity
                                )
                            ) != GenuinClassResolver.getUIActivityClass("FeedLoopActivity")
                        ) {
                            GenuinAudioManager.startAsMuted()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                getGenuinBaseViewBinding()?.swipeRefreshLayout?.isEnabled = false
            }
            getGenuinBaseViewBinding()?.let { binding ->
                // Set view type and layout
                when (response) {
                    is EmbedModel -> viewType.getGenuinEmbedType(response.style ?: "carousel")
                    is PlacementModel -> viewType.getGenuinEmbedType(response.type ?: "grid")
                    else -> viewType.getGenuinEmbedType("carousel")
                }.also { viewType = it }

                // Derive the scroll direction from the view type
                scrollDirection = when (viewType) {
                    GenuinEmbedType.GRID -> ScrollDirection.VERTICAL
                    GenuinEmbedType.CAROUSEL -> ScrollDirection.HORIZONTAL
                    GenuinEmbedType.FEED -> ScrollDirection.VERTICAL
                    else -> ScrollDirection.HORIZONTAL
                }

                //Setup for grid view
                if (viewType == GenuinEmbedType.GRID) {
                    when (response) {
                        is PlacementModel -> response.environments?.app?.configureView?.gridLayout?.let { gridLayout ->
                            if (gridLayout.row == -1) {
                                scrollDirection = ScrollDirection.VERTICAL
                            } else if (gridLayout.column == -1) {
                                scrollDirection = ScrollDirection.HORIZONTAL
                            }

                            gridSpan = if (scrollDirection == ScrollDirection.HORIZONTAL)
                                gridLayout.row
                            else gridLayout.column
                            noOfRows = gridLayout.row ?: 3
                            noOfColumns = gridLayout.column ?: 3
                            if (gridSpan == -1) {
                                gridSpan = 3
                            }
                            if (noOfRows == -1) {
                                noOfRows = 3
                            }
                            if (noOfColumns == -1) {
                                noOfColumns = 3
                            }
                        }

                        else -> {
                            gridSpan = 3
                        }
                    }
                }


                binding.lavLoader.visibility = GONE

                prepareTileSpacing()

                setRecyclerLayoutManagers(response)
                if (exploreItems.isEmpty()) {
                    prepareShimmer(response)
                }
                binding.rlContent.visibility = VISIBLE
            }
        }

        override fun onEmbedFeedLoaded(
            feedList: ArrayList<ExploreViewModel>,
            isNewFeed: Boolean,
            isRefresh: Boolean
        ) {
            // Pause autoplay when this view's activity is not the top activity
            try {
                if (Class.forName(Utility.getTopActivity(activity)) != activity?.javaClass) {
                    binding?.rvCarouselEmbed?.isAutoplayPaused = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (isNewFeed && onLoadComplete != null) {
                onLoadComplete?.invoke(feedList.isNotEmpty())
                onLoadComplete = null
            }

            if (exploreItems.isEmpty()) {
                if (isViewVisible()) {
                    sendViewedLogs()
                }
                setUI()
            }

            if (isNewFeed) {
                exploreItems.clear()
                getViewModelBaseOnId()?.deepLinkSyncModel?.let { deepLinkData ->
                    insertDeepLinkItem(deepLinkData)
                }
            }

            if (isRefresh) {
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.releaseAutoplay()
                getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
                adapter = null
            }

            val lastIndex = exploreItems.size

            //Refresh call
            if (isRefresh) {
                exploreItems.addAll(feedList)
                setAdapter(lastIndex, feedList.size)
            } else {
                post {
                    exploreItems.addAll(feedList)
                    setAdapter(lastIndex, feedList.size)
                }
            }

            // Attach pagination controls once the list has been laid out
            post {
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.post {
                    getGenuinBaseViewBinding()?.let { binding ->
                        val model = getModel()
                        if (viewType == GenuinEmbedType.FEED &&
                            ((model is PlacementModel &&
                                    model.environments?.app?.configureView?.scrollBehavior == ScrollBehaviorType.PAGING.value &&
                                    model.environments?.app?.configureView?.isNavigationControlEnabled == true) ||
                                    (model is EmbedModel && model.customization?.scrollBehavior == ScrollBehaviorType.PAGING &&
                                            model.customization?.isNavigationControlEnabled == true))
                        ) {
                            // Only attach when there are at least 2 items
                            if (exploreItems.size > 1 &&
                                (binding.rvCarouselEmbed.canScrollVertically(1)
                                        || binding.rvCarouselEmbed.canScrollVertically(-1))
                            ) {
                                setClickListenerOnPagination(getGenuinBaseViewBinding()!!)
                            }
                        }
                    }
                }
            }

        }

        override fun onEmbedFailure(
            isNewFeed: Boolean,
            isRefresh: Boolean,
            isFeedConfigurationFailed: Boolean
        ) {
            if (isFeedConfigurationFailed) {
                showErrorState(true, false)
            }

            if (isRefresh) {
                getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
            }

            if (isNewFeed && onLoadComplete != null) {
                onLoadComplete?.invoke(false)
                onLoadComplete = null
            }
        }

        override fun onEmbedFeedEmpty() {
            showErrorState(true, true)
        }

        override fun noNetwork() {
            val viewModel = if (embedId.isNullOrEmpty().not()) {
                EmbedManager.instance?.getViewModelBaseOnEmbedId(
                    embedId.orEmpty(), uniqueId.orEmpty()
                )
            } else {
                PlacementManager.instance?.getViewModelBaseOnPlacementId(
                    placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
                )
            }
            val isInlineHighlight =
                viewModel?.contextualParams.orEmpty()["bi"] == "ih"
            if (isInlineHighlight) {
                if (adapter == null) {
                    getGenuinBaseViewBinding()?.let { binding ->
                        binding.rlContent.visibility = VISIBLE
                        binding.lavLoader.visibility = GONE
                        binding.shimmerHeader.visibility = GONE
                        binding.rvShimmer.visibility = GONE
                        binding.rvCarouselEmbed.visibility = VISIBLE
                        binding.rvCarouselEmbed.layoutManager = LinearLayoutManager(context)
                    }
                    exploreItems.add(ExploreViewModel().apply {
                        type =
                            ExploreVideoType.NO_INTERNET
                    })
                    setAdapter()
                } // Adapter already set: append a no-internet item
                else {
                    getGenuinBaseViewBinding()?.let { binding ->
                        binding.shimmerHeader.visibility = GONE
                        binding.rvShimmer.visibility = GONE
                        binding.lavLoader.visibility = GONE
                    }
                    adapter?.insertNoInternetItem()
                    scrollToVideoType(ExploreVideoType.LAZY_LOADING)
                }
            }
        }

        override fun shouldLoadBrandFeed() {
        }

    }

    private val miniViewInterface = object : MiniViewInterface {
        override fun onMiniViewDismiss() {
            if (!isMiniPlayerActive) {
                val videoPos = MiniViewManager.activePIPPlayerModel?.videoPos ?: -1
                val mediaSeekPosition = MiniViewManager.activePIPPlayerModel?.mediaSeekPosition ?: 0L
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.setEnableDisableAutoplay(
                    true,
                    videoPos,
                    mediaSeekPosition
                )
            } else {
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.setEnableDisableAutoplay(
                    true,
                    autoplayPosition
                )
            }
            adapter?.resetMiniPlayVideoPos()
            postDelayed({
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.INTERRUPTION)
            }, 200)
            isInPip = false
        }

        override fun shouldOpenFeed(position: Int) {
            goToFullScreenFeed(position)
        }
    }

    var autoPlayPos: Int = -1
    var autoRestart: Boolean = false

    var disableRefresh: Boolean = false

    //auto scroll
    var isAutoScrollPending = false

    //Auto scroll snapping
    private var lastFocusPosition = 0


    private var directDeepLinkWithLoginEnabled: Boolean? = false


    fun getInterTileSpacing(): Int = interTileSpacing
    fun setLastExpandedCell(position: Int) {
        lastPosition = position
    }

    private fun showErrorState(showError: Boolean, isInternetError: Boolean = false) {
        if (showError) {
            binding?.rvShimmer?.visibility = GONE
            binding?.shimmerHeader?.visibility = GONE
            binding?.rvCarouselEmbed?.visibility = VISIBLE
            binding?.lavLoader?.visibility = GONE

            // Clear existing items and add error item to both feeds and loops
            exploreItems.clear()
            exploreItems.add(
                ExploreViewModel().apply {
                    type =
                        if (isInternetError) ExploreVideoType.NO_INTERNET else ExploreVideoType.ERROR
                })
            setAdapter()

        }
    }

    private var lastPosition: Int = 0
    private var bottomInset = 0
    private var interTileSpacing = 0
    private var tileCornerRadius = 0


    private var leftInset = 0
    private var rightInset = 0
    private var uniqueId: String? = null
    private var placementId: String? = null
    private var styleId: String? = null

    private var isDeepLinkSynced = false

    fun setClickListenerOnPagination(binding: GenuinBaseViewBinding) {

        // Make sure pagination is visible & ready
        binding.navigationLayout.visibility = View.VISIBLE

        // Editor/preview → keep logs minimal or no-ops so nothing breaks.
        if (isInEditMode) {
            // Minimal placeholder listeners and return early in edit mode.
            binding.ibNavigationUp?.setOnClickListener {
                if (exploreItems.isEmpty()) return@setOnClickListener
                val idx = 0
                if (idx >= 0 && binding.rvCarouselEmbed.canScrollVertically(-1)) {
                    binding.rvCarouselEmbed.smoothScrollToPositionWithOffset(
                        idx,
                        scrollOffset
                    )
                } else binding.rvCarouselEmbed.post {
                    binding.rvCarouselEmbed.scrollToPositionWithOffset(
                        0,
                        scrollOffset
                    )
                }
            }
            binding.ibNavigationDown?.setOnClickListener {
                if (exploreItems.isEmpty()) return@setOnClickListener
                val idx = 0
                if (idx >= 0 && binding.rvCarouselEmbed.canScrollVertically(+1)) {
                    binding.rvCarouselEmbed.smoothScrollToPositionWithOffset(
                        idx,
                        scrollOffset
                    )
                } else binding.rvCarouselEmbed.post {
                    binding.rvCarouselEmbed.scrollToPositionWithOffset(
                        0,
                        scrollOffset
                    )
                }
            }
            return
        }

        fun rvAttached() =
            binding.rvCarouselEmbed.adapter != null && binding.rvCarouselEmbed.isAttachedToWindow

        fun getFrontIndex(): Int {
            if (!rvAttached() || exploreItems.isEmpty()) return -1
            val focus = adapter?.focusPosition ?: 0


            return focus.coerceIn(0, exploreItems.lastIndex)
        }

        fun updateNavButtons() {
            if (!rvAttached()) return
            binding.ibNavigationUp?.let { up ->
                val atTop = !binding.rvCarouselEmbed.canScrollVertically(-1)
                up.isEnabled = !atTop
                up.alpha = if (atTop) 0.4f else 1f
            }
            binding.ibNavigationDown?.let { down ->
                val atBottom = !binding.rvCarouselEmbed.canScrollVertically(+1)
                down.isEnabled = !atBottom
                down.alpha = if (atBottom) 0.4f else 1f
            }
        }


        fun openFrontItem() {
            if (!rvAttached()) return
            if (exploreItems.isEmpty()) return

            if (SystemClock.elapsedRealtime() - lastScrollTime < 80) return
            try {

                // Index of the item that should open the player
                val index = getFrontIndex()
                if (index == -1 || index >= exploreItems.size) return

                // Find its cell
                val vh = binding.rvCarouselEmbed.findViewHolderForAdapterPosition(index) ?: return
                val cell = vh.itemView as GenuinEmbedCellBaseView

                cell.openCurrentPlayer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Accessibility labels (one-time)
        binding.ibNavigationUp?.contentDescription =
            binding.root.context.getString(R.string.ic_navigation_up_content_desc)
        binding.ibNavigationDown?.contentDescription =
            binding.root.context.getString(R.string.ic_navigation_down_content_desc)

        var scrollBehaviorGoing = 0 // -1 up, +1 down, 0 idle
        val scrollThreshold = 20
        val scrollDebounce = 50L
        var lastScrollTime = 0L
        var accumDy = 0

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val now = SystemClock.elapsedRealtime()
                if (now - lastScrollTime > 500) accumDy = 0


                val idx = recyclerView.let { rv ->
                    val lm = rv.layoutManager as? LinearLayoutManager
                        ?: return

                    val first = lm.findFirstCompletelyVisibleItemPosition()
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?: lm.findFirstVisibleItemPosition()
                    if (first == RecyclerView.NO_POSITION) return

                    val last = lm.findLastCompletelyVisibleItemPosition()
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?: lm.findLastVisibleItemPosition()
                    if (last == RecyclerView.NO_POSITION) return

                    val center = (first + last) / 2

                    // hysteresis: keep current focus if still reasonably visible
                    val focus = adapter?.focusPosition ?: RecyclerView.NO_POSITION
                    when {
                        first == last -> if (focus in first..last) focus else center
                        focus in first..last -> {
                            val span = last - first + 1
                            val margin = (span / 3).coerceAtLeast(1)
                            if (focus in (first + margin)..(last - margin)) focus else center
                        }

                        else -> center
                    }
                }
                val n = exploreItems.size

                val dirUp = SnapDirection.BOTTOM
                val dirDown = SnapDirection.TOP
                // Directional guards
                if (dy < 0 && (scrollBehaviorGoing == +1 || accumDy < 0)) {
                    scrollBehaviorGoing = -1
                    // reset if last session ended earlier than debounce
                    if (now - lastScrollTime < scrollDebounce) accumDy = 0
                    accumDy += dy
                    if (accumDy < -scrollThreshold && idx in 0 until n - 1) {
                        snapHelper.setSnapDirection(dirUp)
                        accumDy = 0

                        lastScrollTime = now
                    }
                    return
                }
                if (dy > 0 && (scrollBehaviorGoing == -1 || accumDy > 0)) {
                    scrollBehaviorGoing = +1
                    // reset if last session ended earlier than debounce
                    if (now - lastScrollTime < scrollDebounce) accumDy = 0
                    accumDy += dy
                    if (accumDy > scrollThreshold && idx in 0 until n - 1) {
                        snapHelper.setSnapDirection(dirDown)
                        accumDy = 0
                        lastScrollTime = now
                    }
                    return
                }
            }
        }

        // attach the paging scroll listener
        binding.rvCarouselEmbed.addOnScrollListener(scrollListener)

        // initial nav buttons state after layout settles
        binding.rvCarouselEmbed.post { updateNavButtons() }

        binding.ibNavigationUp?.setOnClickListener {
            lastClickTime = System.currentTimeMillis()
            // Open player for the item that currently owns the front slot
            behaviorClicked = true
            openFrontItem()
        }

        // --- Down ---
        binding.ibNavigationDown?.setOnClickListener {
            lastClickTime = System.currentTimeMillis()
            // Open player for the item that currently owns the front slot
            behaviorClicked = true
            openFrontItem()
        }
    }

    fun setAdapter(start: Int = 0, count: Int = 0) {
        adapter?.addItems(start, count)
    }
    private fun getInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this)
        { _, insets ->

            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            bottomInset = systemBars.bottom
            leftInset = systemBars.left
            rightInset = systemBars.right
            setPaddings()
            insets
        }
    }
    private fun setPaddings() {

        if (viewType != GenuinEmbedType.FEED || feedTitle.isNullOrEmpty())
            return

        if (indicatorVisible)
            setPadding(0, 0, 0, bottomInset)
        else {
            val topPadding =
                rootView.context.resources.getDimension(R.dimen.feed_title_top_padding)
                    .toInt()
            val sidePadding = rootView.context.resources.getDimension(R.dimen.safe_padding)
                .toInt()
            val bottomPadding =
                rootView.context.resources.getDimension(R.dimen.safe_padding).toInt()
            // Set corner radius
            binding?.titleCard?.apply {
                radius =
                    resources.getDimensionPixelSize(R.dimen.radius_m)
                        .toFloat()
                setPadding(
                    topPadding + leftInset,
                    topPadding,
                    topPadding + rightInset,
                    topPadding + bottomInset
                )
            }
            val rvParams =
                binding?.rvCarouselEmbed?.layoutParams as? RelativeLayout.LayoutParams
            rvParams?.setMargins(
                rvParams.leftMargin,
                rvParams.topMargin,
                rvParams.rightMargin,
                bottomPadding
            )
            if (rvParams != null)
                binding?.rvCarouselEmbed?.layoutParams =
                    rvParams
        }
    }

    private fun setData(id: String, embedId: String) {
        var brandConfigs: LinkedHashMap<*, *>? = linkedMapOf<Any?, Any?>()
        try {
            brandConfigs = SDKSettings.getBrandConfigs() as? LinkedHashMap<*, *>
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        initAutoplayList(
            binding?.rvCarouselEmbed,
            autoplayInterface,
            autoScrollCheck,
            brandConfigs,
            id,
            embedId
        )

    }

    private fun handleSwipeToRefresh(itemView: View?) {
        if (disableRefresh) {
            getGenuinBaseViewBinding()!!.swipeRefreshLayout.isRefreshing = false
            return
        }
        val totalItems = exploreItems.size
        if (totalItems != 1) {
            if (activity?.javaClass?.simpleName == "ParticipateGenuinActivity") {
                getGenuinBaseViewBinding()!!.swipeRefreshLayout.isRefreshing = false
                return
            }
        }
        val isVideosOnlyFeed = getEmbedId() != null

        val placementId = getViewModelBaseOnPlacementId(
            placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
        )
        val configureView = placementId?.placementModel?.environments?.app?.configureView
        if (isVideosOnlyFeed || placementId?.isShelfFeed == true
            || placementId?.placementModel?.isHomePage == true || configureView?.sectionTitle.isNullOrEmpty()
                .not()
        ) {
            if (!isVideosOnlyFeed && placementId?.feedItems?.isNotEmpty() == true && activity?.javaClass?.simpleName == "FeedGenuinActivity") {
                getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
                return
            }
            if (AppStateMonitorManager.getInstance()!!.isVideoPlaying) {
                autoPlayed = true
                AppStateMonitorManager.getInstance()!!.setAutoPlayed(true)
                AppStateMonitorManager.getInstance()!!.isVideoPlaying = false
            }

            val autoplayRecyclerView = getGenuinBaseViewBinding()?.rvCarouselEmbed
            if (isMiniPlayerActive && autoPlayed) {
                MiniViewManager.onMiniViewDismiss()
            }
            ihrEventHandler.streamEndMethod = "refresh"
            ihrEventHandler.logStreamEnd()

            //back to its first position
            if (autoplayRecyclerView?.shouldScroll() == true) {
                autoplayRecyclerView.configureAfterAutoScroll(
                    0,
                    hasToDelayAutoplay = false
                )
            }


            when (viewType) {
                GenuinEmbedType.FEED, GenuinEmbedType.GRID -> {
                    if (getModel() is PlacementModel &&
                        (getModel() as PlacementModel).environments?.app?.configureView?.videoLayoutId == VideoLayoutType.IH.value
                    ) {
                        val navType =
                            if (itemView?.id == R.id.btnForceRefresh) NavigationSourceManager.NavType.FORCE_REFRESH
                            else NavigationSourceManager.NavType.REFRESH
                        NavigationSourceManager.setNavType(navType)
                        // refresh simply should trigger fresh load from offset 0 if you want to force a fresh fetch.
                        EventBus.getDefault().post(
                            EmbedEvent(
                                EventBusConstant.REFRESH_FEED_VIDEOS,
                                getPlacementId(),
                                getStyleId(),
                                getUniqueId(),
                                0
                            )
                        )
                    }
                }

                else -> {}
            }
            scrollToVideoType(ExploreVideoType.SCREEN_HEADER)
            getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
            getGenuinBaseViewBinding()?.rvShimmer?.visibility = GONE
            getGenuinBaseViewBinding()?.shimmerHeader?.visibility = GONE

            getGenuinBaseViewBinding()?.lavLoader?.visibility = GONE

        } else {
            when (activity?.javaClass?.simpleName) {
                "LoopsFeedActivity" -> {
                    getGenuinBaseViewBinding()?.rvCarouselEmbed?.getChildAt(0)
                        .let {
                            binding?.rvCarouselEmbed
                                ?.getChildViewHolder(it!!) as GenuinBaseAdapter.GenuinBaseViewHolder?
                        }?.contentBinding?.viewPipeThreshold?.visibility = VISIBLE
                    if (AppStateMonitorManager.getInstance()?.isVideoPlaying==true) {
                        AppStateMonitorManager.getInstance()?.autoPlayed = true
                        AppStateMonitorManager.getInstance()?.setVideoPlaying(false)
                    }
                    if (isMiniPlayerActive && autoPlayed) MiniViewManager.onMiniViewDismiss()
                    ihrEventHandler.streamEndMethod = "refresh"
                    ihrEventHandler.logStreamEnd()
                    moveToBackground()
                    GenuinClassResolver.getUIActivityClass("FeedLoopActivity")?.let {
                        Intent(
                            context,
                            it
                        )
                    }?.let { activity?.startActivity(it) }

                }

                "DeepLinkMiniPlayerActivity" ->
                    Intent(context, GenuinClassResolver.getUIActivityClass("VideoFeedActivity"))
                        .let {
                            activity?.startActivity(it)
                            activity?.finish()
                        }

                else -> getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing =
                    false
            }


        }
    }

    fun observeLiveData(brandId: String?, embedId: String, fromRV: Boolean) {
    }

    private fun insertDeepLinkItem(seekModel: ExploreViewModel) {
        val lstBrands = arrayListOf(seekModel)

        // If adapter is not set yet -> initialize fresh with offset 0
        if (adapter == null) {
            adapter = GenuinBaseAdapter(
                getEmbedId() ?: "",
                placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty(),
                context,
                lstBrands,
                title = feedTitle,
                placementModel = getModel() as? PlacementModel,
                embedModel = getModel() as? EmbedModel,
                viewHeight = containerHeight,
                contentPosition = 0,
                type = viewType,
                parentSingleView = this

            ) { pos ->
                redirectThroughAdTapped(pos)
            }
            getGenuinBaseViewBinding()?.rvCarouselEmbed?.adapter = adapter
        } else {
            // If adapter exists -> just append new brand chunk
            adapter?.addBrandChunk(lstBrands, 0)
        }
    }

    private fun prepareTileSpacing() {
        // Prepare layout parameters
        getGenuinBaseViewBinding()?.let { binding ->
            val params = binding.rvCarouselEmbed.layoutParams as LayoutParams

            // Apply vertical margins for loops feed
            if (viewType == GenuinEmbedType.FEED) {
                val verticalMargin = resources.getDimensionPixelSize(R.dimen.margin_xs)
                params.setMargins(
                    params.leftMargin,
                    verticalMargin,
                    params.rightMargin,
                    verticalMargin
                )
                val rootLayoutParams =
                    binding.rvCarouselEmbed.layoutParams as? RelativeLayout.LayoutParams
                rootLayoutParams?.bottomMargin = 0
            }

            val ebActivity = GenuinClassResolver.getUIActivityClass("ParticipateGenuinActivity")
            val notInEmbedActivity = context.javaClass != ebActivity

            // Adjust constraints for non-embedded contexts
            if (notInEmbedActivity) {
                params.rightMargin = resources.getDimensionPixelSize(R.dimen.margin_xs)
            }

            binding.rvCarouselEmbed.layoutParams = params
            setPaddings()
        }


        tileCornerRadius = when (viewType) {
            GenuinEmbedType.GRID, GenuinEmbedType.CAROUSEL -> {
                if (viewType == GenuinEmbedType.GRID) {
                    interTileSpacing = context.resources.getDimension(R.dimen.margin_xs)
                        .toInt()
                } else {
                    interTileSpacing = 0
                    tileCornerRadius = 0
                }
                context.resources.getDimension(R.dimen.radius_m).toInt()
            }

            else -> {
                interTileSpacing = 0
                context.resources.getDimension(R.dimen.radius_m).toInt()
            }
        }
    }

    private fun scrollToVideoType(type: ExploreVideoType) {
        val position = adapter?.getIndexOfVideoType(type)
        if (position == null || position < 0) return
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.configureAfterAutoScroll(
            position,
            hasToDelayAutoplay = false
        )
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.smoothScrollToPosition(position)

    }




    fun moveToBackground() {}
    fun saveIsVideoPlay() {}
    fun releaseAutoplay() {
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.apply {
            if (isVideoPlay ||
                ignoreActivityStopped
            )
                return@apply
            releaseAutoplay()
        }
    }

    fun initViews(context: Context, attrs: AttributeSet?) {
        binding = GenuinBaseViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setTrackingListener()
        setData(id = getPlacementId().orEmpty(), embedId.orEmpty())
        getGenuinBaseViewBinding()?.swipeRefreshLayout?.setOnRefreshListener(listener)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop autoplay
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.releaseAutoplay()
        // Remove the pagination listener
        detachVerticalNavListener()
    }

    private fun setTrackingListener() {

        getViewModelBaseOnId()?.let {
            this.feedTitle = it.sectionTitle
            this.autoplayEnabled = it.enableAutoPlay
            val trackingParams = it.trackingParams
            if (trackingParams.isNullOrEmpty()) {
                this.trackingParams = hashMapOf()
            } else {
                this.trackingParams = trackingParams
            }
            this.embedId = it.embedId
        }


    }

    fun getGenuinBaseViewBinding(): GenuinBaseViewBinding? {
        return binding
    }

    fun getModel(): Any? {
        return when (viewType) {
            GenuinEmbedType.FEED -> {
                if (embedId.isNullOrEmpty().not()) {
                    val embeds = EmbedManager.instance?.getViewModel(
                        uniqueId.orEmpty()
                    )
                    val embedViewModel = embedId?.let { embeds?.get(it) }
                    embedViewModel?.embedModel
                } else {
                    val placements = PlacementManager.instance?.getViewModel(
                        uniqueId.orEmpty()
                    )

                    val placementViewModel =
                        placements?.get("$placementId$styleId")
                    placementViewModel?.placementModel
                }

            }

            GenuinEmbedType.GRID, GenuinEmbedType.CAROUSEL -> {
                val placements = PlacementManager.instance?.getViewModel(
                    uniqueId.orEmpty()
                )

                val placementViewModel =
                    placements?.get("$placementId$styleId")
                placementViewModel?.placementModel
            }

            else -> {
                null
            }
        }
    }

    fun getViewModelBaseOnId(): EmbedViewModel? {
        return if (!getEmbedId().isNullOrEmpty()) {
            getViewModelBaseOnEmbedId(embedId.orEmpty(), uniqueId.orEmpty())
        } else {
            getViewModelBaseOnPlacementId(
                placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
            )
        }
    }

    fun getPlacementId(): String? {
        return placementId
    }

    fun getStyleId(): String? {
        return styleId
    }

    fun getUniqueId(): String? {
        return uniqueId
    }

    fun getEmbedId(): String? {
        return embedId
    }

    var lastScrollTime = 0L

    var lastClickTime = 0L
    private var behaviorClicked = false

    fun setUI() {
        setTileSize()
        setHeight()
        getInsets()

        getGenuinBaseViewBinding()?.rlContent?.tag = "rlContent"
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.tag = "rvCarouselEmbed"
        getGenuinBaseViewBinding()?.lavLoader?.tag = "lavLoader"
        getGenuinBaseViewBinding()?.tvTitle?.tag = "tvTitle"
        getGenuinBaseViewBinding()?.root?.tag = "root"


        if (isInEditMode) {
            return
        } else {
            getGenuinBaseViewBinding()?.rvCarouselEmbed?.apply {
                layoutManager = if (viewType == GenuinEmbedType.GRID)
                    if (scrollDirection == ScrollDirection.VERTICAL)
                        GridLayoutManager(context, gridSpan ?: 3)
                    else
                        StaggeredGridLayoutManager(gridSpan ?: 3,
                            RecyclerView.HORIZONTAL)
                else
                    LinearLayoutManager(context)
            }
            getGenuinBaseViewBinding()?.tvTitle?.text = feedTitle
            getGenuinBaseViewBinding()?.tvTitle?.visibility = GONE
        }
        itemDecoration = BasicItemDecoration(
            interTileSpacing,
            itemDecorationEdging
        )
        itemDecoration?.let {
            getGenuinBaseViewBinding()?.rvCarouselEmbed?.addItemDecoration(
                it
            )
        }
        setListener()

        getGenuinBaseViewBinding()?.swipeRefreshLayout?.setOnRefreshListener(listener)

        getGenuinBaseViewBinding()?.rvCarouselEmbed?.let {
            snapHelper.attachToRecyclerView(it)
        }
    }


    init {
        initViews(context, null)
    }



}
