/*
 * Shows a scrolling list of clips and ads inside a RelativeLayout, backed by an embed or placement
 * view model that EmbedManager or PlacementManager look up by embedId, or by placementId, styleId
 * and uniqueId. Loading callbacks arrive through embedInterface: onEmbedDataLoaded picks the view
 * type, scroll direction, spacing and layout managers, and onEmbedFeedLoaded adds items to the
 * shared feed list and builds or updates the GenuinBaseAdapter through setAdapter, which also
 * starts autoplay on the AutoplayRecyclerView. The recycler reports playback, ads and focus back
 * through autoplayInterface, whose positions are feed positions that are mapped to list indices
 * before use. Playback also reacts to EventBus audio-focus, mute and minimise events (after
 * registerEventbus), to window scroll changes that toggle autoplay and the mini player, and to
 * swipe-to-refresh. Subclasses supply loading, pagination, refresh, full-screen navigation, card
 * clicks and analytics through the abstract methods.
 */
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
import androidx.appcompat.widget.AppCompatImageView
import com.lanmedor.core.data.model.EPIdentityModel
import android.graphics.Color
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.eventbus.CarouselMinimisedEvent
import com.lanmedor.core.ui.customview.CardControlsType
import org.json.JSONObject
import android.graphics.Rect
import androidx.media3.ui.PlayerView
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.data.eventbus.ApplyUnmuteEvent
import com.lanmedor.core.data.model.ExternalMedia
import com.lanmedor.core.data.model.PIPPlayerModel
import android.content.res.Resources
import com.lanmedor.core.common.IHREventHandler
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.enums.CarouselTileAspectRatio
import com.lanmedor.core.data.model.ApproxCellSize
import com.lanmedor.core.ui.adapter.ShimmerAdapter
import android.annotation.SuppressLint
import com.lanmedor.core.common.ContextualParamsHelper
import com.lanmedor.core.common.IHRInteractionHandler
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.AutoplayConfig
import kotlin.math.min
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.data.eventbus.ApplyDuckEvent
import com.lanmedor.core.data.eventbus.ApplyMuteEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import org.greenrobot.eventbus.Subscribe


/**
 * Base view for Genuin embed and placement components.
 *
 * It loads the embed or placement data, sets up the recycler view for the
 * resolved view type and coordinates autoplay, ads, deep links and the mini view.
 */
abstract class GenuinBaseView : RelativeLayout {

    /**
     * Every constructor only delegates to RelativeLayout. The init block at the end of the class
     * then inflates the binding and calls setUI. Kotlin runs property initializers and init blocks
     * in declaration order, so every field above that block, including feed, snapHelper and
     * autoScrollCheck, is ready before inflateViewBinding and setUI run.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property access to the GenuinBaseViewBinding.
     */
    private var binding: GenuinBaseViewBinding? = null
    /**
     * Copied from the view model's sectionTitle in setTrackingListener. setUI writes it into
     * tvEmbedTitle, and setPaddings does nothing unless this is non-empty and the view type is
     * FEED.
     */
    private var feedTitle: String? = null
    /**
     * A non-empty value sends getViewModelBaseOnId and the FEED branch of getModel to
     * EmbedManager; null or empty sends them to PlacementManager instead. setTrackingListener
     * overwrites it with the resolved view model's embedId.
     */
    var embedId: String? = null
    /**
     * Set by setTrackingListener to the view model's tracking params, or to a new empty map when
     * those are null or empty, so after attach it is never null when a view model exists.
     */
    private var trackingParams: HashMap<String, Any>? = null
    private var extraParams: HashMap<String, Any>? = null
    var autoplayEnabled: Boolean? = false


    /**
     * Recomputed in onEmbedDataLoaded from the view type and grid config. It picks the layout
     * manager orientation, the axis used by estimateCellSize and updateScrollOffset, and whether
     * item decoration edging applies.
     */
    var scrollDirection: ScrollDirection = ScrollDirection.VERTICAL

    /**
     * Null means the next setAdapter call builds a fresh adapter. Refresh, deep-link insertion,
     * tryAgain, play and clearUI set it to null for that reason. When non-null, setAdapter only
     * notifies it of changes.
     */
    var adapter: GenuinBaseAdapter? = null

    /**
     * Grid size read from the placement's gridLayout, where -1 or null becomes 3. showShimmer
     * shows noOfRows times noOfColumns placeholder tiles for grids.
     */
    var noOfRows: Int = 3
    var noOfColumns: Int = 3


    /**
     * Another name for feed, so reads and writes through exploreItems, feedList and feed all reach
     * the same list object.
     */
    private val exploreItems: ArrayList<ExploreViewModel> get() = feed

    /**
     * Stays GRID until onEmbedDataLoaded resolves it from the model's style or type. getModel
     * reads it, so before that call even an embed is looked up as a placement.
     */
    var viewType: GenuinEmbedType = GenuinEmbedType.GRID
    /**
     * Number of tiles across the non-scrolling axis: the row count when the grid scrolls
     * horizontally, the column count when it scrolls vertically. Readers fall back to 3 (setUI,
     * setAdapter) or 2 (setRecyclerLayoutManagers) when it is null.
     */
    var gridSpan: Int? = null


    //autoplay interfaces
    val autoplayInterface = object : AutoplayInterface {

        // Sets isAdPlaying, which showMiniPlayer reads to refuse the mini player while an ad runs,
        // then lets the adapter show its ad-started state for the pod, native or banner ad.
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

        // Finds the card for the ad's feed position and passes the remaining time to it. An
        // unknown position gives index -1, for which no view holder is found, so the safe cast
        // yields null and nothing is updated.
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

        // Clears isAdPlaying so showMiniPlayer can open the mini player again, and resets the
        // adapter's ad state.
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

        // Maps the feed position to its item and hands that item's message to
        // redirectThroughAdTapped, which logs the click. An unknown position returns without
        // logging.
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

        // An incoming -1 stays -1; any other feed position is mapped to a list index, which is
        // also -1 when not found. On -1 the adapter's current focus is saved as lastFocusPosition
        // for putEventParams. Returning when the adapter already focuses this index keeps a
        // repeated focus from logging twice or resending accessibility events.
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

            // A session start is logged only when no session id exists yet and autoplay is running
            // and not paused. The stream is marked as autoplay-started unless the user pressed
            // play since the last start, and hasUserPlayed is then reset for the next start.
            if (TextUtils.isEmpty(ihrEventHandler.sessionId)) {
                if (exploreIndex != -1 && recyclerView?.isVideoPlay == true) {
                    if (recyclerView.isAutoplayPaused.not()) {
                        bundle = HashMap()
                        putEventParams(bundle, exploreIndex)
                        bundle["feed_size"] = getViewModelBaseOnId()?.noOfVideos
                        // The player position is divided by 1000 and truncated, so 12500 becomes
                        // 12 and 999 becomes 0.
                        bundle["start_position"] = (((getGenuinBaseViewBinding()?.rvCarouselEmbed?.playerCurrentPosition
                            ?: 0.0F) / 1000).toInt())
                        ihrEventHandler.isStreamStartViaAutoPlay = !hasUserPlayed
                        hasUserPlayed = false
                        ihrEventHandler.logSessionStart(bundle as HashMap<String, Any>)
                    }
                }
            }
            if (exploreIndex != -1) {
                val holder =
                    recyclerView?.findViewHolderForAdapterPosition(exploreIndex)

                if (holder is GenuinBaseAdapter.GenuinBaseViewHolder) {
                    val thisView = this@GenuinBaseView
                    // Posted so the thumbnail is laid out before it receives the accessibility
                    // focus event. For the IH video layout the spoken label depends on direction:
                    // the adapter has not moved its focus yet here, so a focus above the new index
                    // means the user moved back and the label reads previous clip, otherwise next
                    // clip.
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

            // Posted so the adapter updates the card controls after the current layout pass, using
            // whether the recycler is playing to decide if volume controls are needed. This runs
            // even for index -1.
            recyclerView?.post {
                val ad = adapter ?: return@post
                val requireVol = recyclerView.isVideoPlay
                ad.updatePlayerControls(exploreIndex, requireVol)
            }
        }


        // Posts the link-out preparation to the recycler after checking that the position exists.
        // The adapter receives the feed position, not the mapped list index.
        override fun onVideoLinkOut(index: Int) {
            // Find the explore item matching the video position
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == index }
            if (exploreIndex == -1) return

            binding?.rvCarouselEmbed?.post {
                adapter?.prepareLinkOuts(index)
            }
        }

        // The vertical-scroll check decides the path. If the list can still scroll down, it smooth
        // scrolls to the item with scrollOffset, flags a pending auto scroll, and 200 ms after the
        // next frame configures autoplay at that index and clears the flag. At the end of the list
        // it configures autoplay at once.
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
                            byUser = false
                        )
                        isAutoScrollPending = false
                    }, 200)
                }
            } else
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.configureAfterAutoScroll(
                    exploreIndex,
                    byUser = false
                )
        }

        // The recycler asks whether a card needs volume controls; the answer is whether its holder
        // shows card controls, per checkPlayerControls.
        override fun requireVolume(index: Int): Boolean {
            return checkPlayerControls(index)
        }

        // Watched state is tracked only for IHEART card layouts or IH section layouts. Other cards
        // are left unchanged even when their video ends.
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

        // Same layout filter as markVideoCompleted, but the change is posted so it runs after the
        // current frame. The try covers the list having shrunk before the post runs.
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

    /**
     * Edge flag for handleFocusChange: true while the view counts as on screen, so each visibility
     * change runs resume or pause once. Swipe-to-refresh also sets it when a video was playing.
     */
    private var autoPlayed: Boolean = false

    var activity: Activity? = null

    /**
     * Set when a grid card is tapped while the mini player is shown. onMiniViewDismiss then
     * resumes at autoplayPosition instead of at the mini player's position and seek time.
     */
    private var isMiniPlayerActive = false
    private var autoplayPosition = 0
    /**
     * True from showMiniPlayer until onMiniViewDismiss; grid card taps check it to dismiss the
     * picture-in-picture player first.
     */
    private var isInPip = false

    // Whether an ad is currently playing
    private var isAdPlaying = false

    var itemDecoration: BasicItemDecoration? = null

    // Offset used when scrolling a tile into focus
    private var scrollOffset = 0

    /**
     * One snap helper shared by setUI and the paging FEED setup; the pagination scroll listener
     * changes its snap direction.
     */
    private val snapHelper = CustomSnapHelper()

    /**
     * Filled by onMeasure; estimateCellSize and showShimmer size tiles from them, so both are 0
     * until the first measure pass.
     */
    var containerHeight = 0f
    var containerWidth = 0f
    private val feedMaxHeight get() = placementAvailableHeight

    private var hasUserPlayed = false

    /**
     * One-shot load callback. A new feed calls it with true when items arrived and a failed new
     * feed calls it with false; either way it is then cleared, so each refreshData request is
     * answered at most once through this field.
     */
    var onLoadComplete: ((Boolean) -> Unit)? = null

    /**
     * Each swipe gesture calls handleSwipeToRefresh with this view as the argument. The listener
     * is set again in setUI and onAttachedToWindow, replacing the previous one.
     */
    private var listener: SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            handleSwipeToRefresh(this@GenuinBaseView)
        }
    /**
     * Loading callbacks for the embed or placement. onEmbedDataLoaded sets viewType, which setUI
     * and setRecyclerLayoutManagers read, so for the layout to match, the data callback has to
     * arrive before the first feed callback.
     */
    val embedInterface = object : EmbedInterface {
        // Stores the deep-linked video on the view model with the placement's card layout ids. If
        // the list is empty nothing else happens yet, and the next new feed inserts the stored
        // item at the front. If the list has items but not this one, it is inserted and the
        // adapter rebuilt. If it is already present, its seek time is copied, it is unmarked as
        // watched, the list scrolls to it and the stored item is cleared.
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
            // Matching is by convId, so the same conversation already in the list is reused
            // instead of inserted twice.
            val syncedItem = exploreItems.find { it.convId == video.convId }

            if (exploreItems.isNotEmpty()) {
                if (syncedItem == null) {
                    viewModel?.deepLinkSyncModel?.let { deepLinkData ->
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.releaseAutoplay()
                        // Autoplay is released before the insertion and the adapter is dropped
                        // after it, so setAdapter builds a new adapter over the shifted list
                        // instead of notifying the old one.
                        insertDeepLinkItem(deepLinkData)
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.isVideoPlay = isVideoPlay
                        adapter = null
                        getGenuinBaseViewBinding()?.rvCarouselEmbed?.adapter = null
                        setAdapter()
                    }
                } else {
                    //handle seekTime
                    val index = syncedItem.feedPosition
                    syncedItem.messageModel?.seekTime = video.messageModel?.seekTime ?: 0L
                    syncedItem.messageModel?.seekContextNeeded = false
                    autoplayInterface.unmarkVideoCompleted(index)

                    scroll(index, isVideoPlay)

                    viewModel?.deepLinkSyncModel = null
                }
            }
        }

        // Jumps the list to the item with the given feed position. For index 0 the offset also
        // adds interTileSpacing, so with scrollOffset 100 and spacing 8 the first tile is placed
        // at 108. Moving to a different item jumps without animation, then 200 ms after the next
        // frame sets play state (only for cards with controls) and configures autoplay. Scrolling
        // to the item already in focus only realigns it and refreshes its controls.
        override fun scroll(playIndex: Int, isVideoPlay: Boolean) {
            isDeepLinkSynced = true
            var lastExpendedPosition = adapter?.focusPosition ?: 0

            // Find explore index matching the play index
            val exploreIndex =
                exploreItems.indexOfFirst { it.feedPosition == playIndex }
            if (exploreIndex == -1) return

            var scrollOf = scrollOffset

            // Records the scrolled-to index; getCurrentModel reads the item at this index.
            lastExpandedCell = exploreIndex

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
                            // isVideoPlay is changed only when the target card shows player
                            // controls, so cards without controls keep the recycler's current play
                            // state.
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

                post {
                    adapter?.updatePlayerControls(exploreIndex, isVideoPlay)
                }
            }
        }

        // Keeps swipe-to-refresh only for the IH brand video layout, disabling it otherwise. For
        // IH, while the placement has no items yet, audio starts muted unless the brand starts
        // with sound or the top activity is the feed loop activity. A null activity throws inside
        // the try, so muting is skipped.
        override fun onEmbedDataLoaded(response: Any?) {
            // For the IH video layout keep swipe-to-refresh, otherwise disable it
            if (SDKSettings.getBrandConfigs()?.videoLayoutId == VideoLayoutType.IH.value) {
                // Start muted while the placement has no items, unless sound on start is configured
                val viewModel = PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
                    placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
                )
                if (viewModel != null && viewModel.feedItems.isEmpty()) {
                    try {
                        if (SDKSettings.getBrandConfigs()?.mobileConfigs?.isStartWithSound != true && Class.forName(
                                Utility.getTopActivity(
                                    activity!!
                                )
                            ) != GenuinClassResolver.getUIActivityClass(GenuinClassResolver.FEED_LOOP_ACTIVITY)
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


                // Hides the loader, sets spacing and layout managers, and shows shimmer
                // placeholders only when no items are loaded yet.
                binding.lavLoader.visibility = GONE

                prepareTileSpacing()

                setRecyclerLayoutManagers(response)
                if (exploreItems.isEmpty()) {
                    prepareShimmer(response)
                }
                binding.rlContent.visibility = VISIBLE
            }
        }

        // Adds a loaded page of items. If this view's activity is not the top activity, autoplay
        // is paused first. A null activity throws inside the try and skips that check.
        override fun onEmbedFeedLoaded(
            feedList: ArrayList<ExploreViewModel>,
            isNewFeed: Boolean,
            isRefresh: Boolean
        ) {
            // Pause autoplay when this view's activity is not the top activity
            try {
                if (Class.forName(Utility.getTopActivity(activity!!)) != activity?.javaClass) {
                    binding?.rvCarouselEmbed?.isAutoplayPaused = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reports the first page once through onLoadComplete, with true only when the page has
            // items.
            if (isNewFeed && onLoadComplete != null) {
                onLoadComplete?.invoke(feedList.isNotEmpty())
                onLoadComplete = null
            }

            // The first page triggers a viewed log when the view is visible and a setUI pass. This
            // check runs before any items are added below.
            if (exploreItems.isEmpty()) {
                if (getIsViewVisible()) {
                    sendViewedLogs()
                }
                setUI()
            }

            // A new feed replaces the list. A stored deep-link item is put back at the front so it
            // survives the reload.
            if (isNewFeed) {
                exploreItems.clear()
                getViewModelBaseOnId()?.deepLinkSyncModel?.let { deepLinkData ->
                    insertDeepLinkItem(deepLinkData)
                }
            }

            // A refresh stops autoplay and the spinner and drops the adapter, so setAdapter below
            // builds a new one.
            if (isRefresh) {
                getGenuinBaseViewBinding()?.rvCarouselEmbed?.releaseAutoplay()
                getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
                adapter = null
            }

            // Index where the new page starts. Example: with 10 items and 5 new ones, setAdapter
            // gets (10, 5) and notifies a range insert. After a new feed the index is 0 (or 1 with
            // a deep-link item), and 0 makes setAdapter reload the whole list.
            val lastIndex = exploreItems.size

            //Refresh call
            if (isRefresh) {
                exploreItems.addAll(feedList)
                setAdapter(lastIndex, feedList.size)
            } else {
                // Outside a refresh, appending is posted to the next frame, but lastIndex was
                // taken before, so it still marks where this page starts.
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

        // A failed configuration replaces the list with a single error item. A refresh stops its
        // spinner, and a new-feed failure answers onLoadComplete with false.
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

        // An empty feed is shown through the same path as a network error, as a single NO_INTERNET
        // item.
        override fun onEmbedFeedEmpty() {
            showErrorState(true, true)
        }

        // Only inline-highlight views react, meaning those whose contextual params have "bi" equal
        // to "ih". Without an adapter the content is shown with a vertical list and a NO_INTERNET
        // item is appended to the current items. With an adapter, the adapter inserts its own
        // no-internet row and the list scrolls to the lazy-loading row.
        override fun noNetwork() {
            val viewModel = if (embedId.isNullOrEmpty().not()) {
                EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(
                    embedId.orEmpty(), uniqueId.orEmpty()
                )
            } else {
                PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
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

    /**
     * Dismissing the mini player re-enables autoplay. It resumes at the mini player's video and
     * seek position, or at autoplayPosition when a grid tap caused the dismissal. Actual playback
     * restarts 200 ms later as an interruption resume.
     */
    val miniViewInterface = object : MiniViewInterface {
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



    /**
     * Replaces every item with one ERROR item, or NO_INTERNET when isInternetError is set, hides
     * the shimmer and loader, and shows the list. With showError false it does nothing.
     */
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
            // With an existing adapter this is a full reload (insert position 0), so the adapter
            // is refreshed and autoplay restarted over the single error item.
            setAdapter()

        }
    }

    private var lastPosition: Int = 0
    /**
     * Updated from system bar insets by getInsets and from XML attributes by setStyledAttributes;
     * setPaddings and prepareViewPaddings read it.
     */
    var bottomInset = 0
    /**
     * Spacing between tiles in pixels. prepareTileSpacing resets it to margin_xs for grids and 0
     * for other types, replacing any XML value.
     */
    var interTileSpacing = 0
    var tileCornerRadius = 0


    var leftInset = 0
    var rightInset = 0
    /**
     * uniqueId, placementId and styleId together key the placement view model; getModel uses the
     * concatenation of placementId and styleId, so "p" and "1s" or "p1" and "s" give the same key.
     */
    var uniqueId: String? = null
    var placementId: String? = null
    var styleId: String? = null

    /**
     * Set when a deep link scrolls the list; play() consumes it to skip one session-start log for
     * that play.
     */
    private var isDeepLinkSynced = false

    /**
     * Shows the up and down navigation buttons for a paging FEED. In the layout editor both
     * buttons get placeholder listeners that scroll to the first item. Otherwise both buttons open
     * the player of the item in front, a scroll listener steers the snap helper's direction, and
     * the button enabled states are set once after layout.
     */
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

        // The list counts as ready only with an adapter and while attached to a window.
        fun rvAttached() =
            binding.rvCarouselEmbed.adapter != null && binding.rvCarouselEmbed.isAttachedToWindow

        // Returns the adapter's focus clamped to the list, so with 5 items a focus of 7 gives 4
        // and a focus of -1 gives 0. Returns -1 when the list is not ready or empty.
        fun getFrontIndex(): Int {
            if (!rvAttached() || exploreItems.isEmpty()) return -1
            val focus = adapter?.focusPosition ?: 0


            return focus.coerceIn(0, exploreItems.lastIndex)
        }

        // A button is disabled and faded to 0.4 alpha when the list cannot scroll further in its
        // direction.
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


        // Ignores presses within 80 ms of lastScrollTime so a press during scrolling does not open
        // the wrong item. The front cell's view must be a GenuinEmbedCellBaseView; any other view
        // throws a ClassCastException, which the catch absorbs.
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

        // State kept by the scroll listener across calls: the last direction (-1 up, +1 down, 0
        // idle), a 20 px distance threshold, a 50 ms debounce and the distance accumulated in the
        // current direction.
        var scrollBehaviorGoing = 0 // -1 up, +1 down, 0 idle
        val scrollThreshold = 20
        val scrollDebounce = 50L
        var lastScrollTime = 0L
        var accumDy = 0

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val now = SystemClock.elapsedRealtime()
                // A pause of more than 500 ms between scroll events starts accumulation over.
                if (now - lastScrollTime > 500) accumDy = 0


                // Picks a reference index from the visible range, preferring fully visible items.
                // The current focus is kept while it is away from the edges, for hysteresis.
                // Example: first 2 and last 7 give span 6 and margin 2, so a focus of 4 or 5 is
                // kept and any other focus is replaced by the centre (2+7)/2 = 4. With one visible
                // item the focus is kept only if it is that item. The returns inside let leave
                // onScrolled.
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

                // Upward scrolling selects the BOTTOM snap direction and downward scrolling
                // selects TOP.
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
                // Mirror of the upward case: downward distance past +20 px sets the snap
                // direction, unless the reference item is the last one.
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
        // Kept so onDetachedFromWindow can remove this listener.
        verticalNavListener = scrollListener

        // initial nav buttons state after layout settles
        binding.rvCarouselEmbed.post { updateNavButtons() }

        // Both buttons record the click time and open the player of the front item rather than
        // scrolling.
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
    /**
     * Each time insets change, the system bar insets are stored and setPaddings runs. The insets
     * are returned unconsumed so child views still receive them.
     */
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
    /**
     * Applies only to a FEED with a title. With the indicator shown, the view gets just bottom
     * padding for the inset. Otherwise the title card gets rounded corners and padding from
     * feed_title_top_padding plus the insets; for example a base of 12 with no side insets and a
     * bottom inset of 48 gives (12, 12, 12, 60). The list then gets a safe_padding bottom margin.
     */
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
            // Setting layoutParams again makes the view request a new layout with the changed
            // margin.
            if (rvParams != null)
                binding?.rvCarouselEmbed?.layoutParams =
                    rvParams
        }
    }

    private var indicatorVisible = false
    var ignoreActivityStopped = false
    private var verticalNavListener: RecyclerView.OnScrollListener? = null
    /**
     * Edge spacing in the item decoration is used only for horizontal lists.
     */
    private val itemDecorationEdging get() = scrollDirection == ScrollDirection.HORIZONTAL

    private fun detachVerticalNavListener() {
        verticalNavListener?.let { getGenuinBaseViewBinding()?.rvCarouselEmbed?.removeOnScrollListener(it) }
        verticalNavListener = null
    }

    /**
     * Sizes the list to the height measured for the embed or placement.
     */
    private fun setHeight() {
        // Embeds use embedAvailableHeight and placements use placementAvailableHeight; a value of
        // 0 or less leaves the list's layout height as it is.
        val height = if (getModel() is EmbedModel) embedAvailableHeight else feedMaxHeight
        if (height > 0) getGenuinBaseViewBinding()?.rvCarouselEmbed?.layoutParams?.height = height.toInt()
    }

    /**
     * Starts autoplay again over the items already loaded, e.g. when the view is attached anew.
     */
    private fun initAutoplayList(
        recyclerView: AutoplayRecyclerView?,
        autoplayInterface: AutoplayInterface,
        skipCheck: () -> Boolean,
        brandConfigs: LinkedHashMap<*, *>?,
        placementId: String,
        embedId: String
    ) {
        val act = activity ?: return
        if (recyclerView == null || recyclerView.adapter == null || exploreItems.isEmpty()) return
        val viewModel = getViewModelBaseOnId()
        recyclerView.initAutoplay(
            SDKSettings.isVideoAspectCrop(ePIdentityModel), exploreItems,
            if (getModel() is EmbedModel) AutoplayConfig.embedConfig(viewModel?.embedModel) else AutoplayConfig.placementConfig(viewModel?.placementModel),
            ePIdentityModel, act, scrollDirection, autoplayInterface, null, skipCheck
        )
    }

    /**
     * Brand configs that are not a LinkedHashMap become null through the safe cast; autoplay is
     * started anew through initAutoplayList.
     */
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

    /**
     * Handles a swipe or force-refresh. With disableRefresh set, it only stops the spinner. In
     * ParticipateGenuinActivity any list that does not hold exactly one item also just stops the
     * spinner. Embeds, shelf, home-page and titled placements refresh in place; any other view
     * acts by activity name.
     */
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
        // Any non-null embedId, even an empty one, counts as an embed feed here, unlike
        // getViewModelBaseOnId, which needs it non-empty.
        val isVideosOnlyFeed = embedId != null

        val placementViewModel = PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
            placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
        )
        val configureView = placementViewModel?.placementModel?.environments?.app?.configureView
        if (isVideosOnlyFeed || placementViewModel?.isShelfFeed == true
            || placementViewModel?.placementModel?.isHomePage == true || configureView?.sectionTitle.isNullOrEmpty()
                .not()
        ) {
            // A placement that already has items inside FeedGenuinActivity does not refresh; only
            // the spinner stops.
            if (!isVideosOnlyFeed && placementViewModel?.feedItems?.isNotEmpty() == true && activity?.javaClass?.simpleName == "FeedGenuinActivity") {
                getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
                return
            }
            // Records that a video was playing before the refresh and clears the playing flag on
            // the app state monitor, so autoPlayed decides below whether the mini player is
            // dismissed.
            if (AppStateMonitorManager.getInstance()!!.isVideoPlaying) {
                autoPlayed = true
                AppStateMonitorManager.getInstance()!!.setAutoPlayed(true)
                AppStateMonitorManager.getInstance()!!.isVideoPlaying = false
            }

            val autoplayRecyclerView = getGenuinBaseViewBinding()?.rvCarouselEmbed
            if (isMiniPlayerActive && autoPlayed) {
                MiniViewManager.onMiniViewDismiss()
            }
            // The current stream is ended with reason "refresh" before the list resets to its
            // first item.
            ihrEventHandler.streamEndMethod = "refresh"
            ihrEventHandler.logStreamEnd()

            //back to its first position
            if (autoplayRecyclerView?.shouldScroll() == true) {
                autoplayRecyclerView.configureAfterAutoScroll(
                    0,
                    byUser = false
                )
            }


            // Only FEED or GRID placements with the IH video layout post a refresh event, asking
            // for fresh videos from offset 0. The navigation type is FORCE_REFRESH when the item
            // view is the force-refresh button and REFRESH otherwise.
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
                                placementId,
                                styleId,
                                uniqueId,
                                0
                            )
                        )
                    }
                }

                else -> {}
            }
            // After the request, the list scrolls to its screen header item, if any, and every
            // loading indicator is hidden.
            scrollToVideoType(ExploreVideoType.SCREEN_HEADER)
            getGenuinBaseViewBinding()?.swipeRefreshLayout?.isRefreshing = false
            getGenuinBaseViewBinding()?.rvShimmer?.visibility = GONE
            getGenuinBaseViewBinding()?.shimmerHeader?.visibility = GONE

            getGenuinBaseViewBinding()?.lavLoader?.visibility = GONE

        } else {
            // In LoopsFeedActivity the first visible card's threshold view is shown, playback is
            // stopped and logged as ended, and the feed loop activity is started.
            // DeepLinkMiniPlayerActivity is replaced by the video feed activity. Any other
            // activity only stops the spinner.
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
                    GenuinClassResolver.getUIActivityClass(GenuinClassResolver.FEED_LOOP_ACTIVITY)?.let {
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

    /**
     * Sets list margins and tile spacing for the resolved view type. FEED lists get margin_xs
     * above and below, but both names refer to the same layout params object, so the bottom margin
     * is then set to 0. Outside ParticipateGenuinActivity the list gets a margin_xs right margin.
     */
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


        // Grids get margin_xs spacing and every other type gets 0. Every branch ends with
        // radius_m, so the corner radius is radius_m for all view types and any XML value is
        // replaced.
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

    /**
     * Does nothing when the adapter is missing or has no row of that type. Autoplay is configured
     * for the target first, then the list smooth scrolls to it.
     */
    private fun scrollToVideoType(type: ExploreVideoType) {
        val position = adapter?.getIndexOfVideoType(type)
        if (position == null || position < 0) return
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.configureAfterAutoScroll(
            position,
            byUser = false
        )
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.smoothScrollToPosition(position)

    }


    fun moveToBackground() {}
    fun saveIsVideoPlay() {}
    /**
     * Keeps autoplay when the recycler is set to play or ignoreActivityStopped is set. Inside
     * apply the inner releaseAutoplay call resolves to the recycler's method, not this one.
     */
    fun releaseAutoplay() {
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.apply {
            if (isVideoPlay ||
                ignoreActivityStopped
            )
                return@apply
            releaseAutoplay()
        }
    }

    /**
     * Inflates the layout into this view as parent and keeps the binding; every binding getter
     * returns null until this runs.
     */
    fun initViews(context: Context, attrs: AttributeSet?) {
        binding = GenuinBaseViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Each attach re-reads the view model fields, restarts autoplay over any loaded items and sets
     * the refresh listener again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setTrackingListener()
        setData(id = placementId.orEmpty(), embedId.orEmpty())
        getGenuinBaseViewBinding()?.swipeRefreshLayout?.setOnRefreshListener(listener)

    }

    /**
     * Releases autoplay unconditionally on detach, unlike the public releaseAutoplay, and removes
     * the pagination scroll listener.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop autoplay
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.releaseAutoplay()
        // Remove the pagination listener
        detachVerticalNavListener()
    }

    /**
     * Copies title, autoplay flag, tracking params and embedId from the resolved view model; when
     * none is found, nothing changes.
     */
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

    /**
     * Returns the loaded EmbedModel or PlacementModel for the current view type. FEED uses the
     * embed when embedId is non-empty and the placement otherwise; GRID and CAROUSEL always use
     * the placement, found under placementId followed by styleId in the uniqueId group. Any other
     * type gives null.
     */
    open fun getModel(): Any? {
        return when (viewType) {
            GenuinEmbedType.FEED -> {
                if (embedId.isNullOrEmpty().not()) {
                    val embeds = EmbedManager.getInstance()?.getViewModel(
                        uniqueId.orEmpty()
                    )
                    val embedViewModel = embedId?.let { embeds?.get(it) }
                    embedViewModel?.embedModel
                } else {
                    val placements = PlacementManager.getInstance()?.getViewModel(
                        uniqueId.orEmpty()
                    )

                    val placementViewModel =
                        placements?.get("$placementId$styleId")
                    placementViewModel?.placementModel
                }

            }

            GenuinEmbedType.GRID, GenuinEmbedType.CAROUSEL -> {
                val placements = PlacementManager.getInstance()?.getViewModel(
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

    /**
     * Unlike getModel this ignores viewType: a non-empty embedId selects the embed view model,
     * anything else the placement view model.
     */
    open fun getViewModelBaseOnId(): EmbedViewModel? {
        return if (!embedId.isNullOrEmpty()) {
            EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId.orEmpty(), uniqueId.orEmpty())
        } else {
            PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(
                placementId.orEmpty(), styleId.orEmpty(), uniqueId.orEmpty()
            )
        }
    }





    var lastScrollTime = 0L

    var lastClickTime = 0L
    private var behaviorClicked = false

    /**
     * Sets up the list once the binding exists. It applies spacing, height and insets, tags views
     * for lookups and picks an initial layout manager. In the layout editor it stops there.
     * Otherwise it replaces the item decoration, registers the window scroll listener and refresh
     * listener and attaches the snap helper.
     */
    open fun setUI() {
        prepareTileSpacing()
        setHeight()
        getInsets()

        getGenuinBaseViewBinding()?.rlContent?.tag = "rlContent"
        getGenuinBaseViewBinding()?.rvCarouselEmbed?.tag = "rvCarouselEmbed"
        getGenuinBaseViewBinding()?.lavLoader?.tag = "lavLoader"
        getGenuinBaseViewBinding()?.tvEmbedTitle?.tag = "tvTitle"
        getGenuinBaseViewBinding()?.root?.tag = "root"


        if (isInEditMode) {
            return
        } else {
            getGenuinBaseViewBinding()?.rvCarouselEmbed?.apply {
                // Vertical grids use a GridLayoutManager and horizontal grids a horizontal
                // StaggeredGridLayoutManager, both with gridSpan or 3; every other type starts
                // with a vertical LinearLayoutManager. setRecyclerLayoutManagers may later replace
                // this.
                layoutManager = if (viewType == GenuinEmbedType.GRID)
                    if (scrollDirection == ScrollDirection.VERTICAL)
                        GridLayoutManager(context, gridSpan ?: 3)
                    else
                        StaggeredGridLayoutManager(gridSpan ?: 3,
                            RecyclerView.HORIZONTAL)
                else
                    LinearLayoutManager(context)
            }
            getGenuinBaseViewBinding()?.tvEmbedTitle?.text = feedTitle
            getGenuinBaseViewBinding()?.tvEmbedTitle?.visibility = GONE
        }
        // The previous decoration is removed first so repeated setUI calls do not stack spacing.
        itemDecoration?.let {
            getGenuinBaseViewBinding()?.rvCarouselEmbed?.removeItemDecoration(it)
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
        registerScrollListener()

        getGenuinBaseViewBinding()?.swipeRefreshLayout?.setOnRefreshListener(listener)

        getGenuinBaseViewBinding()?.rvCarouselEmbed?.let {
            snapHelper.attachToRecyclerView(it)
        }
    }

    /**
     * Gives both the shimmer list and the content list layout managers for the view type, with
     * clipToPadding off so tiles scroll into the padding. Grids use GridLayoutManager with
     * gridSpan or 2 in the scroll direction. A FEED placement with paging scroll behaviour follows
     * the scroll direction and snaps; other FEEDs scroll vertically. Every other type follows
     * scrollDirection.
     */
    fun setRecyclerLayoutManagers(model: Any?) {

        binding?.let { it ->

            when (embedType) {

                GenuinEmbedType.GRID -> {

                    it.rvShimmer.clipToPadding = false
                    it.rvCarouselEmbed.clipToPadding = false

                    val spanCount = gridSpan ?: 2
                    val orientation = if (scrollDirection == ScrollDirection.HORIZONTAL)
                        LinearLayoutManager.HORIZONTAL
                    else
                        LinearLayoutManager.VERTICAL

                    it.rvShimmer.layoutManager = GridLayoutManager(
                        context,
                        spanCount,
                        orientation,
                        false
                    )

                    it.rvCarouselEmbed.layoutManager = GridLayoutManager(
                        context,
                        spanCount,
                        orientation,
                        false
                    )
                }

                GenuinEmbedType.FEED -> {

                    it.rvShimmer.clipToPadding = false
                    it.rvShimmer.layoutManager =
                        if (scrollDirection == ScrollDirection.HORIZONTAL)
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        else
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                    it.rvCarouselEmbed.clipToPadding = false

                    if (model is PlacementModel &&
                        model.environments?.app?.configureView?.scrollBehavior ==
                        ScrollBehaviorType.PAGING.value
                    ) {
                        it.rvCarouselEmbed.layoutManager =
                            if (scrollDirection == ScrollDirection.HORIZONTAL)
                                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            else
                                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                        snapHelper.attachToRecyclerView(it.rvCarouselEmbed)
                    } else {
                        it.rvCarouselEmbed.layoutManager =
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    }
                }

                else -> {

                    it.rvShimmer.clipToPadding = false
                    it.rvShimmer.layoutManager =
                        if (scrollDirection == ScrollDirection.HORIZONTAL)
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        else
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                    it.rvCarouselEmbed.clipToPadding = false
                    it.rvCarouselEmbed.layoutManager =
                        if (scrollDirection == ScrollDirection.HORIZONTAL)
                            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        else
                            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }
            }
        }
    }

    /**
     * Reads tile spacing, the four insets and the corner radius from XML attributes, each with a
     * dimen default, and recycles the typed array.
     */
    private fun setStyledAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GenuinBaseView)
        interTileSpacing = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_interTileSpacing, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
        leftInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_leftInset, resources.getDimensionPixelSize(R.dimen.dimen_16dp))
        topInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_topInset, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
        rightInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_rightInset, resources.getDimensionPixelSize(R.dimen.dimen_16dp))
        bottomInset = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_bottomInset, resources.getDimensionPixelSize(R.dimen.dimen_0dp))
        tileCornerRadius = typedArray.getDimensionPixelSize(R.styleable.GenuinBaseView_tileCornerRadius, resources.getDimensionPixelSize(R.dimen.dimen_8dp))
        typedArray.recycle()
    }

    /**
     * Built again on each read from the current model: embed ids for an EmbedModel, placement ids
     * for a PlacementModel, and null when no model is loaded.
     */
    private val ePIdentityModel: EPIdentityModel? get() {

        return when (val model = getModel()) {

            is EmbedModel -> {
                EPIdentityModel(
                    embedId = embedId.orEmpty(),
                    uniqueId = uniqueId.orEmpty()
                )
            }

            is PlacementModel -> {
                EPIdentityModel(
                    placementId = placementId.orEmpty(),
                    styleId = styleId.orEmpty(),
                    uniqueId = uniqueId.orEmpty()
                )
            }

            else -> null
        }
    }
    private var tileSpacing = 0
    val feedList: ArrayList<ExploreViewModel> get() = feed
    internal val isAutoScrolling get() = autoScrollCheck
    /**
     * Waits 300 ms after external media stops before trying to resume playback.
     */
    fun scheduleDelayedAction() {
        postDelayed({
            resumeFromExternalMedia(this)
        }, 300)
    }

    /**
     * Marks data as loading for one second; during that time unmute returns without unmuting, and
     * manageExternalMedia does not pause for external media.
     */
    fun markDataLoading() {
        isDataLoading = true
        postDelayed({
            clearRefreshFlag()
        }, 1000)
    }


    private fun clearRefreshFlag() {
        isDataLoading = false
    }

    // ── Focus pause/resume ───────────────────────────────────────

    fun pauseOnFocusChange() {
        if (binding?.rvCarouselEmbed?.isVideoPlay == true && binding?.rvCarouselEmbed?.isAutoplayPaused == false) {
            val currentPosition = adapter?.focusPosition ?: 0
            if (currentPosition != RecyclerView.NO_POSITION) {
                binding?.rvCarouselEmbed?.pauseAutoplay(
                    PlayBackSource.FOCUS_CHANGE, false
                )
                binding?.rvCarouselEmbed?.isVideoPlay = false
                binding?.rvCarouselEmbed?.isPausedViaExternalMedia = true
                binding?.rvCarouselEmbed?.lastActiveCell?.isPlaying = false
                adapter?.updatePlayerControls(currentPosition, false)
            }
        }
    }

    // ── Sound ducking ─────────────────────────────────────────────

    fun duckAudio() {
        binding?.rvCarouselEmbed?.duckSound()
    }

    // ── Mute ─────────────────────────────────────────────────────

    fun muteForExternalMedia() {
        // Mutes as a focus-loss mute, then lets the adapter redraw its audio state.
        binding?.rvCarouselEmbed?.mute(viaFocusLoss = true)
        adapter?.updateAudioState()
    }

    // ── Unmute ────────────────────────────────────────────────────

    fun unmuteForFocusGain() {
        binding?.rvCarouselEmbed?.unmute(viaFocusGain = true)
        adapter?.updateAudioState()
    }

    // ── Resume on focus gain ──────────────────────────────────────

    fun onApplyPlayEvent(event: ApplyPlayEvent) {
        if (binding?.rvCarouselEmbed != null && event.viaFocusGain && binding?.rvCarouselEmbed?.isPausedViaFocusLoss == true) {
            if (binding?.rvCarouselEmbed?.isPausedViaFocusLoss == true) {
                val currentPosition = adapter?.focusPosition ?: 0
                if (currentPosition != RecyclerView.NO_POSITION) {
                    binding?.rvCarouselEmbed?.isVideoPlay = true
                    if (!binding?.rvCarouselEmbed?.isAutoplayPaused!!) {
                        binding?.rvCarouselEmbed?.resumeAutoplay(
                            PlayBackSource.FOCUS_CHANGE
                        )
                    }
                    binding?.rvCarouselEmbed?.lastActiveCell?.isPlaying = true
                    adapter?.updatePlayerControls(currentPosition, true)
                }
            }
        }
    }

    // ── Pause on focus loss ───────────────────────────────────────

    fun onApplyPauseEvent(event: ApplyPauseEvent) {
        // Only a transient focus loss during unpaused playback pauses; other pause events are
        // ignored here.
        if (binding?.rvCarouselEmbed != null) {
            if (event.isTransientFocusLoss && binding?.rvCarouselEmbed?.isVideoPlay == true && !binding?.rvCarouselEmbed?.isAutoplayPaused!!) {
                pausePlaybackViaFocusLoss()
            }
        }
    }

    /**
     * Logs a user action for the item at the list index, marking the screen as placement or embed
     * from the identity. Any exception, such as an index out of range, is absorbed silently.
     */
    private fun sendEventLogs(eventName: String, position: Int) {
        try {
            val map = HashMap<String, Any?>()
            val epIdentityModel = EPIdentityModel(embedId, uniqueId, placementId, styleId)
            if (epIdentityModel.isPlacement()) {
                map["event_record_screen"] = "view_placement"
            } else {
                map["event_record_screen"] = "view_embed"
            }
            map["event_target_screen"] = "none"
            map["content_id"] = feedList[position].convId
            map["content_category"] = "loop"
            epIdentityModel.addGenericParamsForEvent(map, feedList[position].messageModel)
            GenuInApplication.instance?.sendEventLogs(null, eventName, map)
        } catch (e: Exception) {
        }
    }

    // True when the card at this feed position shows its own player controls
    private fun checkPlayerControls(feedPosition: Int): Boolean {
        val index = feedList.indexOfFirst { it.feedPosition == feedPosition }
        if (index != -1) {
            val holder = binding?.rvCarouselEmbed?.findViewHolderForAdapterPosition(index)
            if (holder is GenuinBaseAdapter.GenuinBaseViewHolder &&
                holder.baseVideoItem.cardControlsType != CardControlsType.NONE
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Only logs the ad click. The identity uses embed ids when the model is an EmbedModel and
     * placement ids otherwise.
     */
    private fun redirectThroughAdTapped(messageModel: MessageModel?) {
        val adLinkOut = messageModel?.adConfigModel?.adLinkOut
        val epIdentityModel = if (getModel() is EmbedModel) {
            EPIdentityModel(embedId, uniqueId)
        } else {
            EPIdentityModel(uniqueId = uniqueId, placementId = placementId, styleId = styleId)
        }
        // An empty, non-null list has no first link. The ad click is logged only when a first link
        // exists.
        if (adLinkOut != null && adLinkOut.links?.firstOrNull() != null) {
            Utility.logAdEvents(
                null,
                "Ad Clicked",
                AdRudderEventType.IN_STREAM,
                epIdentityModel,
                messageModel,
                "feed",
                adClickPosition = AdClickPositionType.AD_TAPPED.value
            )
        }
    }

    /**
     * Inserts the item at the front of both the view model's feedItems and this view's list.
     */
    private fun insertDeepLinkItem(model: ExploreViewModel) {
        getViewModelBaseOnId()?.feedItems?.add(0, model)
        feedList.add(0, model)
    }
    var isEmbedLoaded = false
    val embedType: GenuinEmbedType get() = viewType

    // When set, the next pause skips the session end logging once
    var skipNextPauseEvent = false
    var isDataLoading = false

    /**
     * Lets callers pass a map with non-null values; the unchecked cast forwards it to the nullable
     * overload. The JvmName is needed because both overloads erase to the same JVM signature.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("putEventParamsTo")
    fun putEventParams(params: HashMap<String, Any>, videoPosition: Int) = putEventParams(params as HashMap<String, Any?>, videoPosition)

    /**
     * Adds clip and station fields for analytics. A position of -1 reads the item at
     * lastFocusPosition and logs that index; for example, with lastFocusPosition 3 the
     * video_position is 3. Podcasts report podcastId as parent_station_id and other types report
     * stationId, each defaulting to an empty string. Any other out-of-range position throws.
     */
    fun putEventParams(params: HashMap<String, Any?>, videoPosition: Int) {
        var videoPosition = videoPosition
        val model = if (videoPosition == -1) exploreItems[lastFocusPosition].messageModel else exploreItems[videoPosition].messageModel
        val station = model?.attributes
        if (videoPosition == -1) {
            videoPosition = lastFocusPosition
        }
        params["video_position"] = videoPosition
        params["parent_station_type"] = station?.type
        params["parent_station_id"] = if (station?.type == "podcast" && station != null) station.podcastId ?: "" else station?.stationId ?: ""
        params["parent_station_name"] = station?.title
        params["clip_id"] = model?.messageId
        params["clip_title"] = model?.attributes?.description
    }

    /**
     * Moves one tile from the first fully visible item. Next scrolls to current + 1 with
     * scrollOffset. Previous from 3 scrolls to 2 with scrollOffset, while previous from 1 scrolls
     * to 0 with scrollOffset + interTileSpacing to match the first tile's spacing. No visible
     * item, or going back from 0, does nothing.
     */
    fun scrollCarousel(isNext: Boolean) {
        binding?.let { view ->
            val currentPosition = view.rvCarouselEmbed.firstFullyVisibleViewPosWithoutDecor
            if (isNext) {
                currentPosition?.let {
                    view.rvCarouselEmbed.smoothScrollToPositionWithOffset(it + 1, scrollOffset)
                }
            } else {
                if (currentPosition != null && currentPosition > 0) {
                    if (currentPosition - 1 == 0) {
                        view.rvCarouselEmbed.smoothScrollToPositionWithOffset(0, scrollOffset + interTileSpacing)
                    } else {
                        view.rvCarouselEmbed.smoothScrollToPositionWithOffset(currentPosition - 1, scrollOffset)
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the item unless at least three quarters of its player view is visible. Example: a
     * 400 by 300 player has area 120000 and a threshold of 90000, so a visible 400 by 200 part
     * (80000) triggers the scroll. A player that is off screen or not found also triggers it.
     */
    fun scrollToPlayer(position: Int) {
        try {
            binding?.let { view ->
                view.rvCarouselEmbed.findViewWithTag<PlayerView>("player_view_auto_play$position")?.let { playerView ->
                    val offsetViewBounds = Rect()
                    val isOffset = playerView.getGlobalVisibleRect(offsetViewBounds)
                    val height = playerView.height
                    val width = playerView.width
                    if (isOffset) {
                        if (Math.abs(offsetViewBounds.top - offsetViewBounds.bottom) * Math.abs(offsetViewBounds.left - offsetViewBounds.right) < height * width * 3 / 4) {
                            view.rvCarouselEmbed.smoothScrollToPositionWithOffset(position, scrollOffset)
                        }
                    } else {
                        view.rvCarouselEmbed.smoothScrollToPositionWithOffset(position, scrollOffset)
                    }
                } ?: view.rvCarouselEmbed.smoothScrollToPositionWithOffset(position, scrollOffset)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Every scroll change of the window runs handleFocusChange, which starts or stops autoplay as
     * the view enters or leaves the screen.
     */
    fun registerScrollListener() {
        viewTreeObserver.addOnScrollChangedListener {
            handleFocusChange(this)
        }
    }

    /**
     * True only when the view is shown, autoplay is not paused, and its visible rectangle overlaps
     * the screen bounds; Rect.intersect returns that overlap test.
     */
    fun getIsViewVisible(): Boolean {
        return if (isShown && binding?.let { view ->
                !view.rvCarouselEmbed.isAutoplayPaused
            } == true) {
            val actualPosition = Rect()
            getGlobalVisibleRect(actualPosition)
            val screenWidthHeight = Utility.getScreenWidthHeight(activity)
            val screen = Rect(0, 0, screenWidthHeight[0], screenWidthHeight[1])
            actualPosition.intersect(screen)
        } else {
            false
        }
    }

    /**
     * Skips the mini player for a grid that is not playing, when MiniViewManager reports none
     * available for this identity, or while an ad plays unless the request comes from a single
     * tile. Otherwise it shows the mini player, releases autoplay when items exist, disables
     * autoplay, marks the playing position in the adapter and sets isInPip.
     */
    fun showMiniPlayer(playerModel: PIPPlayerModel, isFromSingleTileActivity: Boolean) {
        if (embedType == GenuinEmbedType.GRID && (binding == null || !binding!!.rvCarouselEmbed.isVideoPlay) || !MiniViewManager.isMiniPlayerAvailable(ePIdentityModel) || isAdPlaying && !isFromSingleTileActivity) return
        MiniViewManager.setup(playerModel, miniViewInterface)
        activity?.let { MiniViewManager.showMiniView(it, SDKSettings.isVideoAspectCrop(ePIdentityModel)) }
        val miniPlayVideoPos = playerModel.videoPos
        try {
            getViewModelBaseOnId()?.let {
                if (!it.feedItems.isNullOrEmpty()) {
                    binding?.rvCarouselEmbed?.releaseAutoplay(true)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        binding?.rvCarouselEmbed?.setEnableDisableAutoplay(false)
        adapter?.apply {
            resetMiniPlayVideoPos()
            setMiniPlayVideoPos(miniPlayVideoPos)
        }
        isInPip = true
    }

    /**
     * Posted so updateScrollOffset measures laid-out children.
     */
    fun postAutoplayCheck() {
        binding?.rvCarouselEmbed?.apply {
            post {
                updateScrollOffset(this@GenuinBaseView, this)
            }
        }
    }

    /**
     * Clears the paused flag first, even when there are no items yet. If neither available height
     * is set, it sets up the UI again and rebuilds the adapter on the next frame instead of
     * resuming. Otherwise a session start is logged when no session is open and the recycler is
     * playing, except once after a deep-link sync; autoplay then resumes.
     */
    fun play() {
        try {
            binding?.rvCarouselEmbed?.isAutoplayPaused = false
            val data = getViewModelBaseOnId()
            if (data == null || data.feedItems.isNullOrEmpty()) {
                return
            }
            if (feedMaxHeight <= 0 && embedAvailableHeight <= 0){
                setUI()
                adapter = null
                post { resetAdapter(this) }
                return
            }
            adapter?.updateAudioState()
            if (isDeepLinkSynced) {
                isDeepLinkSynced = false
            } else if (TextUtils.isEmpty(ihrEventHandler.sessionId) && exploreItems.isNotEmpty() &&
                (adapter == null || adapter?.focusPosition != -1)
            ) {
                if (binding != null && binding?.rvCarouselEmbed?.isVideoPlay == true) {
                    val params = HashMap<String, Any?>()
                    var videoPosition = 0
                    if (adapter != null) {
                        videoPosition = adapter?.focusPosition ?: 0
                    }
                    putEventParams(params, videoPosition)
                    params["feed_size"] = data.noOfVideos
                    params["start_position"] = ((binding?.rvCarouselEmbed?.playerCurrentPosition ?: 0f) / 1000).toInt()
                    ihrEventHandler.isStreamStartViaAutoPlay = true
                    ihrEventHandler.logSessionStart(params as HashMap<String, Any>)
                }
            }
            binding?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.NAVIGATION)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets the paused flag first. When skipNextPauseEvent is set it is cleared and neither
     * pauseAutoplay nor the session-end log runs for this call. Otherwise the focused item's seek
     * context is cleared, playback pauses, and the session end is logged with reason
     * new_station_start.
     */
    fun pause(shouldAbandonAudioFocus: Boolean = true) {
        try {
            binding?.rvCarouselEmbed?.isAutoplayPaused = true
            val data = getViewModelBaseOnId()
            if (data == null || data.feedItems.isNullOrEmpty()) {
                return
            }
            if (skipNextPauseEvent) {
                skipNextPauseEvent = false
            } else {
                val params = HashMap<String, Any?>()
                if (exploreItems.isNotEmpty() && (adapter == null || adapter?.focusPosition != -1)) {
                    exploreItems[adapter?.focusPosition ?: 0].messageModel?.seekContextNeeded = false
                }
                binding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.NAVIGATION, shouldAbandonAudioFocus)
                params["feed_size"] = data.noOfVideos
                params["end_reason"] = "new_station_start"
                putEventParams(params, adapter?.focusPosition ?: 0)
                ihrEventHandler.logSessionEnd(params as HashMap<String, Any>)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sets the shared audio status to MUTED; the recycler's own mute is not called here. An
     * external-media cause also starts the one-second loading window.
     */
    fun mute(causedByExternalMedia: Boolean) {
        if (causedByExternalMedia) {
            // Muting caused by external media also marks data as loading.
            markDataLoading()
        }
        GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.MUTED, binding?.rvCarouselEmbed?.isVideoPlay == true,
            isFromFullScreen = false
        )
    }

    /**
     * Inside the loading window this only ends the window and returns. A focus gain unmutes only
     * audio muted by focus loss and posts ApplyUnmuteEvent, which every registered view turns into
     * unmuteForFocusGain; any other call unmutes the recycler directly.
     */
    fun unmute(viaFocusGain: Boolean) {
        if (isDataLoading) {
            isDataLoading = false
            return
        }
        if (viaFocusGain) {
            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.UNMUTED, binding?.rvCarouselEmbed?.isVideoPlay == true,
                    isFromFullScreen = false)
                EventBus.getDefault().post(ApplyUnmuteEvent())
            }
        } else {
            binding?.rvCarouselEmbed?.unmute(false)
            adapter?.updateAudioState()
        }

    }

    /**
     * Releases autoplay only when the view model has items; the event bus is unregistered in both
     * cases.
     */
    fun release() {
        try {
            // Nothing is released when no feed items exist. In that case only the event bus is
            // unregistered.
            if (getViewModelBaseOnId()?.feedItems.isNullOrEmpty()) {
                unregisterEventbus()
                return
            }
            binding?.rvCarouselEmbed?.releaseAutoplay()
            unregisterEventbus()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getRecyclerView(): RecyclerView? {
        return binding?.rvCarouselEmbed
    }

    /**
     * Playing external media is stored on the view model and pauses this view unless data is
     * loading. When it stops, the record is cleared and playback resumes 300 ms later if it was
     * paused by external media. The adapter's external media state is refreshed on the UI thread
     * either way.
     */
    fun manageExternalMedia(isPlaying: Boolean, mediaMap: HashMap<String, Any>?) {
        val data = getViewModelBaseOnId()
        if (isPlaying) {
            data?.externalMedia = ExternalMedia()
            data?.externalMedia?.setContent(mediaMap)
            if(!isDataLoading)
                pausePlaybackViaExternalMedia()
        } else {
            data?.externalMedia = null
            scheduleDelayedAction()
        }
        activity?.runOnUiThread {
            scheduleExternalMediaUpdate(this)
        }
    }

    /**
     * Needs network, otherwise answers false. With a model whose items are not known to be empty
     * (a missing view model or null feedItems also counts), it refreshes and answers later through
     * onLoadComplete. While an API call is in progress it answers false at once. Otherwise it
     * resets the load status, clears the UI, loads again and answers false.
     */
    fun refreshData(onComplete: (Boolean) -> Unit) {
        try {
            if (Utility.isNetworkAvailable(context)) {
                val data = getViewModelBaseOnId()
                val isNotEmptyCondition = getModel() != null && (data == null || data.feedItems?.isEmpty() != true)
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
                        clearUI()
                        callLoad()
                        onComplete(false)
                    }
                }
            } else {
                onComplete(false)
            }
        } catch (ex: Exception) {
            onComplete(false)
        }
    }

    /**
     * Property form of the binding. The JvmName keeps its getter from clashing with
     * getGenuinBaseViewBinding() on the JVM.
     */
    var genuinBaseViewBinding: GenuinBaseViewBinding?
        @JvmName("genuinBaseViewBindingValue") get() = binding
        set(value) { binding = value }
    var interactionDeepLink: String? = null
    var params: HashMap<String, Any>? = null
    /**
     * Read by the IH click and pause handlers to work out event location, clip type and parent id.
     */
    var contextualParams: HashMap<String, Any?>? = null
    var ssoToken: String? = null
    var topInset: Int = 0
    var isShowProfileEnabled: Boolean? = null

    /**
     * The one list of items shown; the adapter and autoplay are given this list, and exploreItems
     * and feedList name it too.
     */
    val feed: ArrayList<ExploreViewModel> = ArrayList()
    /**
     * Available heights for embeds and placements. setHeight sizes the list from them, a FEED
     * tile's height is capped by them, and play() rebuilds the UI when both are 0 or less.
     */
    var embedAvailableHeight: Float = 0f
    var placementAvailableHeight: Float = 0f
    var expandTriggered: Boolean = false
    var lastExpandedCell: Int = -1
    var shouldIgnoreUnmuteViaFocusGain: Boolean = false
    var startDataTime: Long = 0
    var mLastClickTime: Long = 0
    var isDirectDeepLinkEnabled = false
    var isDirectDeepLinkWithLoginEnabled: Boolean?=null

    /**
     * Uses the view model's handler; without a view model every read creates a new handler, so
     * values set on it, such as streamEndMethod, are not kept.
     */
    val ihrEventHandler: IHREventHandler
        get() = getViewModelBaseOnId()?.ihrEventHandler?: IHREventHandler()


    /**
     * Keeps the measured size for cell and shimmer sizing.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        containerHeight = measuredHeight.toFloat()
        containerWidth =measuredWidth.toFloat()
    }


    /**
     * Unregistering first lets this be called repeatedly, since EventBus throws when one
     * subscriber is registered twice.
     */
    fun registerEventbus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().register(this)
    }

    fun unregisterEventbus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Prepares view paddings based on the provided configuration.
     */
    fun prepareViewPaddings() {
        genuinBaseViewBinding?.let {
            it.llEmbedHeader.setPadding(leftInset, 0, rightInset, topInset)
            it.shimmerHeader.setPadding(leftInset, 0, rightInset, topInset)
            it.rvShimmer.setPadding(leftInset, 0, rightInset, bottomInset)
            it.rvCarouselEmbed.setPadding(leftInset, 0, rightInset, bottomInset)
        }
    }

    /**
     * Shows the loading shimmer animation when content is being fetched.
     */
    fun showShimmer() {
        genuinBaseViewBinding?.let {
            val effectiveEmbedHeight = containerHeight  - topInset  - interTileSpacing - it.shimmerHeader.height
            setRecyclerLayoutManagers(getModel())
            it.rvShimmer.adapter = ShimmerAdapter(tileCornerRadius,scrollDirection,effectiveEmbedHeight.toInt(),
                getModel()?.let {
                    when (it) {
                        is EmbedModel -> it.aspectRatio
                        is PlacementModel -> it.environments?.app?.configureView?.aspectRatio
                            ?: CarouselTileAspectRatio.RATIO_9_16.value
                        else -> CarouselTileAspectRatio.RATIO_9_16.value
                    }
                }?: CarouselTileAspectRatio.RATIO_9_16.value,
                if(viewType==GenuinEmbedType.GRID) noOfRows*noOfColumns else 5)
            it.llEmbedHeader.visibility = GONE
            it.rvCarouselEmbed.visibility = GONE
            it.shimmerHeader.visibility = VISIBLE
            it.rvShimmer.visibility = VISIBLE
        }
    }

    /**
     * Called after clearUI by refreshData and tryAgain to start a fresh load.
     */
    abstract fun callLoad()

    /**
     * Called by tryAgain after the adapter swaps its no-internet row for a shimmer row, to load
     * the next page.
     */
    abstract fun callPagination()

    /**
     * Sets view to load shimmer animation first.
     */
    abstract fun prepareShimmer(model: Any?)

    /**
     * This method calls right after constructor called from layout,
     * It is a best place to instantiate view binding
     */
    open fun inflateViewBinding() = initViews(context, null)

    open fun getTrackingParams(): HashMap<String, Any>? {
        return null
    }

    open fun getExtraParams(): HashMap<String, Any>? {
        return null
    }


    /**
     * Called for a swipe gesture and by refreshData when items exist.
     */
    abstract fun onSwipeToRefresh()

    /**
     * Called when a playing grid tile, the expand control or the mini player asks for the
     * full-screen feed at a position.
     */
    abstract fun goToFullScreenFeed(position: Int)


    abstract fun manageCarouselCardClick(
        exploreViewModel: ExploreViewModel,
        activity: Activity,
        position: Int
    )


    open fun onPageFinished() {
        //no-op
    }

    fun getFullUrl(url: String): String {
        if (!TextUtils.isEmpty(url)) {
            val trimmedUrl = url.trim { it <= ' ' }
            val finalTrimmedUrl =
                if (trimmedUrl.contains("http://") || trimmedUrl.contains("https://")) trimmedUrl else "https://$trimmedUrl"
            if (isDirectDeepLinkWithLoginEnabled == true && !TextUtils.isEmpty(finalTrimmedUrl)) {
                val accessToken =SharedPrefUtils.getStringPreference(context,"gn-access-token")
                return if (!TextUtils.isEmpty(accessToken)) {
                    "$finalTrimmedUrl${if (finalTrimmedUrl.contains("?")) "&token=$accessToken" else "?token=$accessToken"}"
                } else {
                    finalTrimmedUrl
                }
            }
            return finalTrimmedUrl
        }
        return ""
    }


     /**
      * Vertical lists divide the width left after padding, insets and gaps between spans, then
      * derive height from the aspect ratio. Example: width 1080, insets 16 + 16, spacing 8 and 3
      * spans give (1080 - 32 - 16) / 3 = 344 wide and 344 / 0.5625 = 611 high. Horizontal lists
      * divide the height left after a visible header, padding and insets; 600 high with topInset 8
      * and one span gives 592 high and 333 wide.
      */
     fun estimateCellSize(
        scrollDirection: ScrollDirection,
        aspectRatio: Float,
        cellSpacing: Int = interTileSpacing,
        spanCount: Int = 1
    ): ApproxCellSize {
        return if (scrollDirection == ScrollDirection.VERTICAL) {

            val itemWidth = (
                    (containerWidth - paddingStart - paddingEnd - leftInset - rightInset - (cellSpacing * (spanCount - 1))) / spanCount
                    ).toInt()
            val itemHeight = (itemWidth / aspectRatio).toInt()
            ApproxCellSize(itemWidth, itemHeight)
        } else {
            val headerHeight =genuinBaseViewBinding?.llEmbedHeader?.let { if(it.visibility==View.VISIBLE) it.height else 0 }?:0
            val effectiveContainerHeight = containerHeight  - headerHeight - paddingTop - paddingBottom - topInset - bottomInset
            val itemHeight = ((effectiveContainerHeight - (cellSpacing * (spanCount - 1))) / spanCount).toInt()
            val itemWidth = (itemHeight * aspectRatio).toInt()
            ApproxCellSize(itemWidth, itemHeight)
        }
    }


    abstract fun sendViewedLogs()

    abstract fun sendMaximisedEvent(pos:Int)

    abstract fun sendCTAClickedEvent()

    abstract fun getEventRecordScreen():String

    /**
     * Returns null when lastExpandedCell is out of range, including its initial -1.
     */
    fun getCurrentModel(): ExploreViewModel? {
        return feed.getOrNull(lastExpandedCell)
    }

    open fun asyncSetNotificationLogParams(tracker: Map<String, Any>){
       //no-op
    }

    open fun getItemsExploredSinceLastSearch(): Int {
        return 0
    }

    /**
     * Scales the dimensions so that the larger side equals [max], keeping the ratio.
     */

    fun getScaledDimension(max: Int, width: Int, height: Int): Pair<Int, Int> {

        return if (width > height) {
            val ratio: Float = width.toFloat() / height
            Pair(max, Math.round(max / ratio))
        } else {
            val ratio: Float = height.toFloat() / width
            Pair(Math.round(max / ratio), max)
        }
    }


    /**
     * Adds 0.5 so truncating the result rounds it; for example, density 2.0 and 8 dp give 16.5.
     */
    fun dp2px(resources: Resources, dp: Float): Float {
        val scale = resources.displayMetrics.density
        return dp * scale + 0.5f
    }
    private var isLoaded = false

    /**
     * Passed to initAutoplay as its skip check; isAutoScrolling exposes it.
     */
    private val autoScrollCheck: AutoScrollingGetter = AutoScrollingGetter(this)

    // Creates the carousel adapter on first use; afterwards refreshes it for a full reload
    // (insertPosition == 0) or for newly inserted items.
    @SuppressLint("NotifyDataSetChanged")
    fun setAdapter(insertPosition: Int = 0, insertCount: Int = 0) {
        var adapter: GenuinBaseAdapter? = null
        val viewModel = getViewModelBaseOnId()
        val placementModel = model as? PlacementModel
        val environment = placementModel?.environments
        val app = environment?.app
        val configureView = app?.configureView
        val gridLayout = configureView?.gridLayout
        var rows = gridLayout?.row
        var columns = gridLayout?.column

        val isFixedGrid = placementModel?.type == GenuinEmbedType.GRID.value &&
                environment != null && app != null && configureView != null && gridLayout != null && (rows != -1 || columns != -1)
        if (isFixedGrid) {
            if (rows == null) rows = -1
            if (columns == null) columns = -1
            val maxItems = rows * columns
            // Keep only the maximum number of items for the fixed grid
            if (maxItems > 0 && maxItems <= exploreItems.size) {
                val limitedItems = exploreItems.slice(0 until maxItems)
                exploreItems.clear()
                exploreItems.addAll(limitedItems)
                // Mark that we've reached the fixed grid limit
                getViewModelBaseOnId()?.isFixedGridFilled = true
            }
        }

        binding?.let { binding ->
            if (this.adapter == null) {
                val aspectStr = aspectRatio
                // "9:16" gives 0.5625; an aspect ratio without a colon throws.
                val ratio = aspectStr.split(":")[0].toFloat() / aspectStr.split(":")[1].toFloat()
                val direction = scrollDirection
                // Only grids use spacing between cells and more than one span; other types size a
                // single full-width or full-height cell.
                val spacingPx = when {
                    embedType == GenuinEmbedType.GRID -> interTileSpacing
                    else -> 0
                }
                val span = when {
                    embedType == GenuinEmbedType.GRID -> gridSpan ?: 3
                    else -> 1
                }

                val approx = estimateCellSize(direction, ratio, spacingPx, span)
                // FEED tiles are no taller than the available embed or placement height.
                if (embedType == GenuinEmbedType.FEED) {
                    if (model is EmbedModel) {
                        approx.height = min(embedAvailableHeight,approx.height.toFloat()).toInt()
                    } else {
                        approx.height = min(feedMaxHeight,approx.height.toFloat()).toInt()
                    }
                }
                binding.rvCarouselEmbed.visibility = View.VISIBLE
                val currentActivity = activity
                // Without an activity no adapter is created, so the list's adapter is set to null
                // and the next call tries again.
                if (currentActivity != null) {
                    adapter = GenuinBaseAdapter(currentActivity, exploreItems,
                        object : GenuinBaseAdapter.EPInteractionInterface {
                            // Only grids handle taps here. While the mini player is shown, it is
                            // dismissed and the tapped tile plays, and autoplayPosition remembers
                            // it for the dismissal callback. Otherwise a tap on the playing tile
                            // pauses it and opens the full-screen feed, and a tap on any other
                            // tile plays it.
                            override fun onCardClick(position: Int) {
                                if (viewType == GenuinEmbedType.GRID) {
                                    if (isInPip) {
                                        isMiniPlayerActive = true
                                        autoplayPosition = position
                                        MiniViewManager.dismissPIP()
                                        binding.rvCarouselEmbed.playManualVideo(position)
                                    } else {
                                        if (binding.rvCarouselEmbed.isVideoPlaying(position)) {
                                            binding.rvCarouselEmbed.pauseAutoplay(PlayBackSource.USER)
                                            goToFullScreenFeed(position)
                                        } else
                                            binding.rvCarouselEmbed.playManualVideo(position)
                                    }
                                }
                            }

                            override fun onCarouselFeedClicked(position: Int, exploreViewModel: ExploreViewModel) {
                                manageCarouselCardClick(exploreViewModel, currentActivity, position)
                            }

                            override fun onMiniPlayVideoClicked() {
                                MiniViewManager.dismissMiniView?.invoke()
                            }

                            // A tap on the focused card toggles playback; ads are not paused.
                            // Pausing logs a pause with event location, stops autoplay and updates
                            // the controls; playing resumes, logs play and sets hasUserPlayed so
                            // the next session start is not counted as autoplay. A tap on another
                            // card scrolls to it, configures autoplay as a user action 200 ms
                            // later and logs play.
                            override fun onPlayPause(position: Int) {
                                if (this@GenuinBaseView.adapter?.focusPosition == position) {
                                    if (binding.rvCarouselEmbed.isVideoPlay) {
                                        if (binding.rvCarouselEmbed.isPlayingAd()) {
                                            return
                                        }
                                        val eventParams =
                                            HashMap<String, Any>()
                                        putEventParams(eventParams, position)
                                        eventParams["location"] = ContextualParamsHelper.getIHEventLocation(
                                            contextualParams, false)
                                        ihrEventHandler.logPause(eventParams)
                                        binding.rvCarouselEmbed.pauseAutoplay(PlayBackSource.USER)
                                        binding.rvCarouselEmbed.isVideoPlay = false
                                        val lastActive = binding.rvCarouselEmbed.lastActiveCell
                                        lastActive?.isPlaying = false

                                        this@GenuinBaseView.adapter?.updatePlayerControls(position, false)

                                        sendEventLogs("Video Paused By User", position)
                                    } else {
                                        binding.rvCarouselEmbed.isVideoPlay = true
                                        binding.rvCarouselEmbed.resumeAutoplay(PlayBackSource.USER)
                                        val lastActive = binding.rvCarouselEmbed.lastActiveCell
                                        lastActive?.isPlaying = true

                                        this@GenuinBaseView.adapter?.updatePlayerControls(position, true)

                                        sendEventLogs("Video Played By User", position)

                                        val screenProperties = HashMap<String, Any>()
                                        putEventParams(screenProperties, position)

                                        ihrEventHandler.logPlay(screenProperties)
                                        hasUserPlayed = true
                                    }
                                } else {
                                    isAutoScrollPending = true
                                    scrollToPlayer(position)
                                    genuinBaseViewBinding?.rvCarouselEmbed?.postDelayed(
                                        {
                                            genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(position, true)
                                            isAutoScrollPending = false
                                        },
                                        200L
                                    )

                                    val screenProperties = HashMap<String, Any>()
                                    putEventParams(screenProperties, position)
                                    ihrEventHandler.logPlay(screenProperties)
                                    hasUserPlayed = true
                                }
                            }

                            // Toggles between muted (either muted state) and unmuted, redraws
                            // audio controls, and logs the resulting state read back from the
                            // audio manager.
                            override fun onMuteUnmute(position: Int) {
                                if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                                    binding.rvCarouselEmbed.unmute()
                                } else {
                                    binding.rvCarouselEmbed.mute()
                                }
                                this@GenuinBaseView.adapter?.updateAudioState()
                                val isMuted = GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED
                                        || GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
                                val action = if (isMuted) {
                                    "Muted"
                                } else {
                                    "Unmuted"
                                }
                                sendEventLogs(action, position)
                            }

                            override fun onExpand(position: Int) {
                                goToFullScreenFeed(position)
                            }

                            // IH partner clips build a share link from the media type, slugs and
                            // message id and report it through the custom interaction callback and
                            // share log; offline, only an offline_share tap is reported. Other
                            // clips share their shareURL, or an empty string when it is missing.
                            override fun onShare(position: Int) {
                                val messageModel = exploreItems[position].messageModel
                                val isPartnerClip = messageModel?.videoLayoutId != null &&
                                        messageModel.videoLayoutId == VideoLayoutType.IH.value
                                if (isPartnerClip && messageModel != null) {
                                    if (Utility.isNetworkAvailable(activity)) {
                                        messageModel.attributes?.let { attributes ->
                                            val mediaType = if (attributes.type == "podcast") "podcast" else "live"
                                            val mediaSlug = attributes.slug ?: ""
                                            val clipSlug = messageModel.slug ?: ""
                                            val shareUrl = "https://www.audio-partner.example/$mediaType/$mediaSlug/highlights/${clipSlug}_${messageModel.messageId}"

                                            val analyticsAction = "tap"
                                            val eventProperties = HashMap<String, Any>().apply {
                                                put("view", "share")
                                                put("action", analyticsAction)
                                                if (attributes.type == "podcast") {
                                                    put("podcast_id", attributes.podcastId ?: "")
                                                    put("podcast_name", attributes.title ?: "")
                                                } else {
                                                    put("station_id", attributes.stationId ?: "")
                                                    put("station_name", attributes.title ?: "")
                                                }
                                                put("share_url", shareUrl)
                                                put("title", attributes.description ?: "")
                                                put("description", messageModel.descriptionText ?: "")
                                                put("thumbnail_url", messageModel.thumbnailUrl ?: "")
                                                put("id", messageModel.messageId ?: "")
                                            }
                                            SDKSettings.customInteractionCallback?.onInteraction(eventProperties, activity)
                                            try {
                                                val sessionId = ""
                                                Utility.sendShareClicked(context, shareUrl, "view_placement", sessionId, messageModel.messageId, ePIdentityModel, exploreItems[position].messageModel)
                                            } catch (_: Exception) {
                                            }
                                        }
                                    } else {
                                        val offlineData = HashMap<String, Any?>().apply {
                                            put("view", "offline_share")
                                            put("action", "tap")
                                            put("is_from_fullscreen", false)
                                        }
                                        SDKSettings.customInteractionCallback?.onInteraction(offlineData as HashMap<String, Any>, activity)
                                    }
                                } else {
                                    var shareURL = ""
                                    messageModel?.let {
                                        shareURL = it.shareURL ?: ""
                                    }
                                    Utility.shareVideoLink(context, shareURL,exploreItems[position].messageModel?.messageId,"","view_placement",ePIdentityModel,exploreItems[position].messageModel)
                                }
                            }

                            // Runs only when a custom interaction callback is set. The first
                            // link-out is logged as a CTA click, then one of three cases is
                            // handled: the all-caught-up card, watch again, or any other CTA. Each
                            // case decides whether the content is local by comparing this view's
                            // external media with the clip, and passes that to
                            // IHRInteractionHandler.
                            override fun onClipCardCustomCTAClick(position: Int, isWatchAgainCTA: Boolean) {
                                if (SDKSettings.customInteractionCallback != null) {
                                    val messageModel = exploreItems[position].messageModel
                                    val linkOut = messageModel?.linkOuts?.getOrNull(0)
                                    messageModel?.let {
                                        if (linkOut != null && this@GenuinBaseView.adapter != null) {
                                            this@GenuinBaseView.adapter?.sendCTAClickLogs(it, linkOut)
                                        }
                                    }

                                    try {
                                        if (exploreItems[position].type == ExploreVideoType.ALL_CAUGHT_UP) {
                                            val isLocal: Boolean
                                            ihrEventHandler.logClick(contextualParams as HashMap<String, Any>?, false)
                                            // For the all-caught-up card, podcasts are never
                                            // local; stations are local when the external media's
                                            // station equals the clip's parent id.
                                            val isPodcast = ContextualParamsHelper.getIHClipType(contextualParams) == "podcast"
                                            isLocal = if (isPodcast) {
                                                false
                                            } else {
                                                val stationId = ePIdentityModel?.getExternalMedia()?.stationId
                                                val parentId = ContextualParamsHelper.getIHClipParentID(contextualParams)
                                                stationId == parentId
                                            }
                                            IHRInteractionHandler.manageLinkCtaClick(
                                                ePIdentityModel,
                                                isLocal,
                                                false,
                                                activity
                                            )
                                        } else if (isWatchAgainCTA) {
                                            val handlerLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            ihrEventHandler.logClick(exploreItems[position].messageModel, false, handlerLocation)
                                            val attributes: AttributesModel? = exploreItems[position].messageModel?.attributes
                                            val isLocal: Boolean
                                            isLocal = if (attributes?.type == "podcast") {
                                                false
                                            } else {
                                                ePIdentityModel?.getExternalMedia()?.stationId == attributes?.stationId
                                            }
                                            val ctaLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            IHRInteractionHandler.manageLinkCtaClick(
                                                activity,
                                                exploreItems[position].messageModel?.attributes,
                                                isLocal,
                                                exploreItems[position].messageModel?.linkOuts?.firstOrNull()?.ctaLink ?: "",
                                                ctaLocation
                                            )
                                        } else {
                                            val handlerLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            ihrEventHandler.logClick(exploreItems[position].messageModel, false, handlerLocation)
                                            val attributes: AttributesModel? = exploreItems[position].messageModel?.attributes
                                            val isLocal: Boolean
                                            // For other CTAs a podcast is local when the episode
                                            // ids match and a station when the station ids match;
                                            // two missing ids compare equal.
                                            if (attributes?.type == "podcast") {
                                                val epId = ePIdentityModel?.getExternalMedia()?.episodeId
                                                val episodeId = attributes?.episodeId
                                                isLocal = epId == episodeId
                                            } else {
                                                val stationId = ePIdentityModel?.getExternalMedia()?.stationId
                                                val stationId2 = attributes?.stationId
                                                isLocal = stationId == stationId2
                                            }

                                            val ctaLocation = ContextualParamsHelper.getIHEventLocation(
                                                contextualParams,
                                                false
                                            )
                                            IHRInteractionHandler.manageLinkCtaClick(
                                                activity,
                                                exploreItems[position].messageModel?.attributes,
                                                isLocal,
                                                false,
                                                exploreItems[position].messageModel?.linkOuts?.firstOrNull()?.ctaLink ?: "",
                                                ctaLocation
                                            )
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            // Scrolls to the clip and sets it to play at once; 200 ms later it is
                            // marked unwatched, configured as a user action and logged as played.
                            // The Play Again event is logged right away.
                            override fun onPlayAgainClick(position: Int) {
                                isAutoScrollPending = true
                                scrollToPlayer(position)
                                genuinBaseViewBinding?.rvCarouselEmbed?.isVideoPlay = true
                                hasUserPlayed = true
                                // Once the scroll has settled, reset the clip and log the replay
                                genuinBaseViewBinding?.rvCarouselEmbed?.postDelayed(
                                    {
                                        exploreItems[position].messageModel?.isVideoWatched = false
                                        this@GenuinBaseView.adapter?.updateWatchedClips(position)
                                        genuinBaseViewBinding?.rvCarouselEmbed?.configureAfterAutoScroll(position, true)
                                        isAutoScrollPending = false
                                        val playProperties = HashMap<String, Any>()
                                        putEventParams(playProperties, position)
                                        ihrEventHandler.logPlay(playProperties)
                                    },
                                    200L
                                )
                                try {
                                    val eventProps = HashMap<String, Any?>()
                                    var videoType = ""
                                    val exploreModel = exploreItems[position]
                                    if (Utility.isVideoType(exploreModel)) {
                                        videoType = "loop"
                                    }
                                    eventProps["content_id"] =
                                        exploreItems[position].messageModel?.messageId
                                    eventProps["content_category"] = Utility.getContentType(videoType)
                                    eventProps["event_record_screen"] = "watched_clip"
                                    eventProps["event_target_screen"] = "none"

                                    ePIdentityModel?.addGenericParamsForEvent(
                                        eventProps,
                                        exploreModel.messageModel
                                    )
                                    GenuInApplication.instance?.sendEventLogs(
                                        context,
                                        "Play Again CTA Clicked",
                                        eventProps
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // With network, a missing model or an empty item list triggers a full
                            // reload; otherwise the no-internet row becomes a shimmer row and the
                            // next page loads. The try-again click is logged whether or not there
                            // is network.
                            override fun tryAgain() {
                                if (Utility.isNetworkAvailable(context)) {
                                    val viewModel = getViewModelBaseOnId()
                                    if (model == null || (viewModel != null && viewModel.feedItems != null && viewModel.feedItems!!.isEmpty())) {
                                        this@GenuinBaseView.adapter = null
                                        genuinBaseViewBinding?.rvCarouselEmbed?.adapter = null
                                        clearUI()
                                        callLoad()
                                    } else {
                                        this@GenuinBaseView.adapter?.replaceNoInternetWithShimmer()
                                        callPagination()
                                    }
                                }
                                try {
                                    val eventProps = HashMap<String, Any?>()
                                    eventProps["event_record_screen"] = getEventRecordScreen()

                                    ePIdentityModel?.addGenericParamsForEvent(eventProps)
                                    GenuInApplication.instance?.sendEventLogs(
                                        context,
                                        "Try Again CTA Clicked",
                                        eventProps
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Moving accessibility focus to a card that is not in focus scrolls it
                            // into place through autoScroll.
                            override fun onAccessibilityFocus(position: Int) {
                                if (this@GenuinBaseView.adapter?.focusPosition != position) {
                                    autoplayInterface.autoScroll(position)
                                }
                            }
                        },
                        ePIdentityModel ?: EPIdentityModel(), tileCornerRadius, model,
                        if (embedType == GenuinEmbedType.FEED) approx.height.toFloat() else 0f,
                        direction,
                        aspectRatio,
                        approx)
                }
                // The new adapter, or null when none was built, is attached and stored, then the
                // scroll offset is recomputed after layout and autoplay starts over the current
                // items.
                binding.rvCarouselEmbed.adapter = adapter
                this@GenuinBaseView.adapter = adapter
                postAutoplayCheck()
                activity?.let { act ->
                    binding.rvCarouselEmbed.initAutoplay(
                        SDKSettings.isVideoAspectCrop(ePIdentityModel),
                        exploreItems,
                        if (model is EmbedModel) AutoplayConfig.embedConfig((viewModel?.embedModel)) else AutoplayConfig.placementConfig(viewModel?.placementModel),
                        ePIdentityModel, act, scrollDirection,autoplayInterface, null,autoScrollCheck)
                }
            } else {
                // A zero insert position means the whole list changed, so the adapter reloads
                // everything and autoplay restarts over the new items. Any other position notifies
                // only the appended range, then scrolls to a lazy-loading or no-internet row when
                // one exists.
                if (insertPosition == 0) {
                    this.adapter?.notifyDataSetChanged()
                    binding.rvCarouselEmbed.releaseAutoplay()
                    activity?.let { act ->
                        binding.rvCarouselEmbed.initAutoplay(
                            SDKSettings.isVideoAspectCrop(ePIdentityModel),
                            exploreItems,
                            if (model is EmbedModel) AutoplayConfig.embedConfig((viewModel?.embedModel)) else AutoplayConfig.placementConfig(viewModel?.placementModel),
                            ePIdentityModel, act, scrollDirection,autoplayInterface,null,autoScrollCheck)
                    }
                } else {
                    try {
                        this.adapter?.notifyItemRangeInserted(insertPosition, insertCount)
                        scrollToVideoType(ExploreVideoType.LAZY_LOADING)
                        scrollToVideoType(ExploreVideoType.NO_INTERNET)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // Supplied by subclasses: an EmbedModel, a PlacementModel or another model
    val model: Any?
        @JvmName("modelValue") get() = getModel()
    /**
     * Empties the list, drops the adapter and shows the loader with content hidden, ready for
     * callLoad. The showErrorState call with false changes nothing.
     */
    fun clearUI() {
        feed.clear()
        adapter = null
        binding?.apply {
            rvCarouselEmbed.adapter = null
            lavLoader.visibility = VISIBLE
            rlContent.visibility = INVISIBLE
            rvShimmer.visibility = VISIBLE
            showErrorState(false, false)

            // Hide the headers
            llHeaderTop.visibility = GONE
            llHeaderTopCustom.visibility = GONE
        }
    }
    /**
     * Both pause helpers hop to the UI thread through the activity; with no activity nothing
     * happens.
     */
    fun pausePlaybackViaFocusLoss() {
        activity?.runOnUiThread { pauseOnFocusLoss(this) }
    }
    fun pausePlaybackViaExternalMedia() {
        activity?.runOnUiThread { pauseOnFocusChange() }
    }

    /**
     * EventBus calls these on the posting thread, so each handler, except onKSLogin, moves its
     * work to the UI thread through the activity; without an activity the event is dropped.
     */
    @Subscribe
    fun onApplyPause(event: ApplyPauseEvent) {
        activity?.runOnUiThread { onApplyPauseEvent(event) }
    }

    @Subscribe
    fun onApplyPlay(event: ApplyPlayEvent) {
        activity?.runOnUiThread { onApplyPlayEvent(event) }
    }

    @Subscribe
    fun onApplyDuck(event: ApplyDuckEvent) {
        activity?.runOnUiThread { duckAudio() }
    }

    @Subscribe
    fun onApplyMute(event: ApplyMuteEvent){
        activity?.runOnUiThread { muteForExternalMedia() }
    }

    @Subscribe
    fun onApplyUnmute(event: ApplyUnmuteEvent) {
        activity?.runOnUiThread { unmuteForFocusGain() }
    }

    @Subscribe
    fun onKSLogin(event: KSLoginFlowEvent) {
        // After a login, user details are loaded for the current items; an empty list is skipped.
        if (event.isLogin) {
            if (exploreItems.isNotEmpty()) {
                FeedUserDetailsManager.init(context, exploreItems) { _, _ -> }
            }
        }
    }

    @Subscribe
    fun onCarouselMinimise(event: CarouselMinimisedEvent) {
        activity?.runOnUiThread { onCarouselMinimised(event,this) }
    }
    /**
     * The model's aspect ratio, or 9:16 when there is no model or it has no ratio; setAdapter
     * parses this text as width:height.
     */
    val aspectRatio: String get() {
        return when (val currentModel = model) {
            is EmbedModel -> currentModel.aspectRatio
            is PlacementModel -> currentModel.environments?.app?.configureView?.aspectRatio
            else -> CarouselTileAspectRatio.RATIO_9_16.value
        } ?: CarouselTileAspectRatio.RATIO_9_16.value
    }

    /**
     * Runs after every property initializer above, so the binding is inflated and the list set up
     * with default values before any data arrives.
     */
    init {
        inflateViewBinding()
        setUI()
    }

    companion object {

        /**
         * Resets the adapter with the default insert values
         */
        fun resetAdapter(view: GenuinBaseView) {
            view.setAdapter(0, 0)
        }

        /**
         * Updates adapter's external media state
         */
        fun updateExternalMediaState(view: GenuinBaseView) {
            view.adapter?.updateExternalMediaState()
        }

        /**
         * Posts the external media state update to the carousel
         */
        fun scheduleExternalMediaUpdate(view: GenuinBaseView) {
            view.binding?.rvCarouselEmbed?.post {
                updateExternalMediaState(view)
            }
        }

        /**
         * Resumes autoplay if video was paused due to external media
         */
        fun resumeFromExternalMedia(view: GenuinBaseView) {
            val binding = view.binding ?: return

            // Only resume if video was actually paused via external media interruption
            if (binding.rvCarouselEmbed.isPausedViaExternalMedia &&
                !GenuinAudioManager.isAudioCurrentlyInterrupted()) {
                val focusPosition = view.adapter?.focusPosition ?: 0
                if (focusPosition == -1) return

                binding.rvCarouselEmbed.isVideoPlay = true
                binding.rvCarouselEmbed.resumeAutoplay(PlayBackSource.FOCUS_CHANGE)

                binding.rvCarouselEmbed.lastActiveCell?.isPlaying = true
                view.adapter?.updatePlayerControls(focusPosition, true)
            }
        }

        /**
         * Clears the refresh flag
         */
        fun clearRefreshFlag(view: GenuinBaseView) {
            view.isDataLoading = false
        }

        /**
         * Handles swipe to refresh by calling onSwipeToRefresh
         */
        fun handleSwipeToRefresh(view: GenuinBaseView) {
            view.onSwipeToRefresh()
        }


        /**
         * Full alpha marks the page button as enabled, so faded buttons ignore taps.
         */
        fun onPageUpClicked(binding:GenuinBaseViewBinding, view:GenuinBaseView, itemView: View) {
            val ivPageUp: AppCompatImageView = binding.ivPageUp
            if (ivPageUp.alpha == 1f) {
                view.scrollCarousel(false)
            }
        }

        fun onPageDownClicked(binding:GenuinBaseViewBinding, view:GenuinBaseView, itemView: View) {
            val ivPageDown: AppCompatImageView = binding.ivPageDown
            if (ivPageDown.alpha == 1f) {
                view.scrollCarousel(true)
            }
        }

        /**
         * Resumes or pauses autoplay when the carousel comes into or goes out of focus
         */
        private fun handleFocusChange(view: GenuinBaseView) {
            if (view.getIsViewVisible()) {
                if (!view.autoPlayed) {
                    view.autoPlayed = true
                    Utility.showLog("Carousel", "Visible")
                    if (!MiniViewManager.isActive) {
                        view.binding?.rvCarouselEmbed?.resumeAutoplay(PlayBackSource.NAVIGATION)
                    }
                    view.sendViewedLogs()
                }
            } else {
                if (view.autoPlayed) {
                    view.autoPlayed = false
                    Utility.showLog("Carousel", "Out of focus")

                    if (view.embedType == GenuinEmbedType.GRID && !MiniViewManager.isMiniPlayerAvailable(view.ePIdentityModel))
                        view.binding?.rvCarouselEmbed?.pauseAutoplay(PlayBackSource.NAVIGATION)

                    if (!MiniViewManager.isActive && view.activity != null) view.binding?.rvCarouselEmbed?.activePIPModelForPlayer?.let {
                        view.showMiniPlayer(it, false)
                    }
                }
            }
        }

        /**
         * Computes the scroll offset that centers the first video item
         */
        private fun updateScrollOffset(
            view: GenuinBaseView,
            recyclerView: AutoplayRecyclerView
        ) {
            try {
                when (val model = view.getModel()) {
                    // Paging feed needs no centering offset
                    is PlacementModel -> {
                        if (model.environments?.app?.configureView?.scrollBehavior == ScrollBehaviorType.PAGING.value &&
                            view.embedType == GenuinEmbedType.FEED) {
                            view.scrollOffset = 0 - view.interTileSpacing
                            return
                        }
                    }
                    else -> { /* other model types */ }
                }
                // Default: static center calculation based on the first video item
                val matchIndex = view.exploreItems.indexOfFirst { item ->
                    Utility.isVideoType(item)
                }

                if (matchIndex != -1) {
                    val v = recyclerView.getChildAt(matchIndex)
                    val height = view.binding?.rvCarouselEmbed?.height ?: 0
                    val width = view.binding?.rvCarouselEmbed?.width ?: 0

                    view.scrollOffset =
                        if (view.scrollDirection == ScrollDirection.HORIZONTAL) {
                            (width / 2) - (v.width / 2) - view.interTileSpacing - view.leftInset
                        } else {
                            (height / 2) - (v.height / 2) - view.interTileSpacing
                        }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }


        /**
         * Removes the item at the given index and notifies the adapter
         */
        private fun removeItemAt(
            items: ArrayList<ExploreViewModel>,
            index: Int,
            view: GenuinBaseView
        ) {
            items.removeAt(index)
            view.adapter?.notifyItemRemoved(index)
            view.adapter?.notifyItemRangeChanged(0, items.size, "update_tags")
        }


        /**
         * Pauses the playing video when the view loses focus
         */
        private fun pauseOnFocusLoss(view: GenuinBaseView) {
            val binding = view.binding ?: return

            // Early exit conditions
            if (!binding.rvCarouselEmbed.isVideoPlay || binding.rvCarouselEmbed.isAutoplayPaused) return

            val focusPosition = view.adapter?.focusPosition ?: 0
            if (focusPosition == -1) return

            binding.rvCarouselEmbed.pauseAutoplay(PlayBackSource.FOCUS_CHANGE, false)
            binding.rvCarouselEmbed.isVideoPlay = false
            binding.rvCarouselEmbed.isPausedViaFocusLoss = true

            binding.rvCarouselEmbed.lastActiveCell?.isPlaying = false
            view.adapter?.updatePlayerControls(focusPosition, false)
        }


        /**
         * Acts only when the event's identity matches this view: placement, style and unique id
         * for placements, embed and unique id otherwise. It then replaces any open mini view with
         * this view's minimised player.
         */
        fun onCarouselMinimised(event: CarouselMinimisedEvent, view: GenuinBaseView) {
            if (event.epIdentityModel?.isPlacement() == true &&
                event.epIdentityModel?.placementId == view.placementId &&
                event.epIdentityModel?.styleId == view.styleId &&
                event.epIdentityModel?.uniqueId == view.uniqueId
            ) {
                MiniViewManager.dismissMiniView?.invoke()
                event.pipPlayerModel?.let { view.showMiniPlayer(it, true) }
            } else if (event.epIdentityModel?.isPlacement() != true &&
                event.epIdentityModel?.embedId == view.embedId &&
                event.epIdentityModel?.uniqueId == view.uniqueId
            ) {
                MiniViewManager.dismissMiniView?.invoke()
                event.pipPlayerModel?.let { view.showMiniPlayer(it, true) }
            }
        }
    }
}
