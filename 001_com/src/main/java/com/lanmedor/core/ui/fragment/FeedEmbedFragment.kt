package com.lanmedor.core.ui.fragment

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.EndOfFeedType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.ProfilePopupManager

/**
 * Hosts an embedded feed. Items come either from the embed loader or from FeedViewModel, and both
 * paths append to feedItems2 and keep the adapter in step.
 */
class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {

    /**
     * Set up before any callback runs. The callbacks touch binding without a check.
     */
    private lateinit var binding: FragmentFeedEmbedBinding
    private var initialPosition = 0
    private var feedOptionsManager: FeedOptionsManager? = null
    private var brandsFeedEnabled = false
    /**
     * This is the adapter's backing list. Callers must detach or notify the adapter around every
     * change to it.
     */
    private val feedItems2 = ArrayList<ExploreViewModel>()
    /**
     * Holds a page that arrived while the end-of-feed cell was current, until the feed is rebuilt.
     */
    private val pendingEndOfFeedList = ArrayList<ExploreViewModel>()
    private var profilePopupManager: ProfilePopupManager? = null
    private var apiService: BaseAPIService? = null
    private var secondApiService: BaseAPIService? = null
    private val linkOutIds = ArrayList<String>()
    private var embedId = ""
    private var uniqueId = ""
    private var deeplinkUrl = ""
    private var isDeepLinkHandled = false
    private var currentFeedType = ""
    private var embedTrackingParams: HashMap<String, Any>? = null
    private var backPressed = false
    private var contextualParams: HashMap<String, Any>? = null
    private var isFragmentPaused = false
    private var isRefreshRequired = false
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var isEndOfCommunityFeed = false
    private var isAdapterReset = true
    private var fiveSecTimer: CountDownTimer? = null
    private var isFeedReloadPending = false
    private var isCommunityLoaded = false
    private var isDiscoverLoaded = false
    private var currentFeedId: String? = null
    private var isCommunityJoinShown = false
    private var feedViewModel: FeedViewModel? = null
    private var currentPlayPosition = 0
    private var handler: Handler? = null
    private var isScreenVisible = false
    private var isFeedPaused = false
    private var isTimerRunning = false
    private var isLoaderShown = false
    private var gestureTutorialCompleted = false
    private var currentGestureType: GestureType? = GestureType.SWIPE_GESTURE
    /**
     * -1 until the first load sets it from InterruptProfileCompletionManager.
     */
    private var interruptCounter = -1
    private var isInterruptionShown = false

    private val feedMenuListInterface = object : FeedMenuListInterface {
        override fun onMenuLoaded() {
            feedOptionsManager?.loadFeedMenu()
        }
    }

    private val brandListInterface = object : BrandListInterface {
        override fun onBrandsLoaded(brandList: ArrayList<BrandModel>) {
            feedOptionsManager?.onBrandsLoaded(brandList)
        }
    }

    private val embedInterface = object : EmbedInterface {
        override fun onEmbedDataLoaded(model: Any?) {}

        override fun onEmbedFeedLoaded(
            feedList: ArrayList<ExploreViewModel>,
            isNewFeed: Boolean,
            isRefresh: Boolean
        ) {
            binding.feedProgressBar.visibility = View.GONE
            // send embed impression
            if (feedItems2.isEmpty() && isVisible) {
                sendEmbedViewedEvent()
            }
            collectLinkOutIds(feedList)
            // Capture the size before appending, so setAdapter gets the range of new rows. For
            // example, 10 existing items plus 5 loaded gives setAdapter(10, 5).
            val beforeSize: Int = feedItems2.size
            feedItems2.addAll(feedList)
            setAdapter(beforeSize, feedList.size)
            // The placeholder cells are removed only after the new items are in, so the pager is
            // never left without rows in between.
            removeCell(ExploreVideoType.NO_INTERNET) // remove no internet cell if previously added
            removeCell(ExploreVideoType.LAZY_LOADING) // remove loading cell
        }

        override fun onEmbedFailure(isNewFeed: Boolean, isRefresh: Boolean, isFeedConfigurationFailed: Boolean) {
        }

        override fun noNetwork() {
            insertNoInternetItem() // add no internet cell
        }

        override fun shouldLoadBrandFeed() {
            initFeedView()
        }

        override fun scroll(playIndex: Int, isVideoPlay: Boolean) {

        }
    }

    private val feedViewModelListener = object : FeedViewModelListener{
        override fun onFeedDataLoaded(
            discoverVOArrayList: ArrayList<ExploreViewModel?>?,
            isNewDiscover: Boolean,
            isEndOfCommunityFeed: Boolean
        ) {
            removeCell(ExploreVideoType.LAZY_LOADING)
            updateGestureSettings()
            EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.embedStatus = EmbedPlacementLoadStatus.COMPLETED
            binding.feedProgressBar.visibility = View.GONE
            binding.llNoCommunityLoops.visibility = View.GONE
            // isEndOfCommunityFeed is copied from the callback only when the menu position is
            // 1000. Other menus leave it unchanged.
            if (feedOptionsManager?.feedMenuPosition == 1000) {
                this@FeedEmbedFragment.isEndOfCommunityFeed = isEndOfCommunityFeed
            }
            // on the first load of the Discover
            if(feedItems2.isEmpty()){
                // Send embed initialized telemetry log
                sendEmbedInitializedLogs()
                //send embed view event
                if (isVisible) {
                    sendEmbedViewedEvent()
                }
                // interruptCounter starts at -1 and gets a real value only once a feed or the
                // cache has loaded.
                interruptCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity());
            }

            try {
                val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                    feedOptionsManager?.feedMenuPosition ?: 0
                )
                if (menuViewModel != null) {
                    // here loading the Join community button
                    if (feedItems2.isNotEmpty() && isCurrentCellEndOfFeed()) {
                        isCommunityLoaded = true
                        pendingEndOfFeedList.clear()
                        // A null list throws here. The catch below swallows it, so nothing is
                        // added.
                        pendingEndOfFeedList.addAll(discoverVOArrayList!!)
                        if (isFeedReloadPending) {
                            // The loader view is looked up by tag "ll_loader" plus the current
                            // index. It is hidden only if that view exists.
                            if(feedViewPager.findViewWithTag<View>("ll_loader" + feedViewPager.currentItem) != null){
                                feedViewPager.findViewWithTag<View>("ll_loader" + feedViewPager.currentItem).visibility = View.GONE;
                            }
                            // Detach the adapter before clearing feedItems2, so the attached
                            // adapter never sees the list shrink under it.
                            setAdapter(null)
                            feedItems2.clear()
                            addFeedItems(discoverVOArrayList, isNewDiscover)
                            feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
                            isAdapterReset = true
                            addFeedItems(pendingEndOfFeedList, true)
                            // All end-of-feed and reload flags are reset together, so the next end
                            // of feed starts from a clean state.
                            isCommunityJoinShown = false
                            menuViewModel.isEndOfResults = false
                            isDiscoverLoaded = false
                            isCommunityLoaded = false
                            isFeedReloadPending = false
                        }
                    } else {
                        addFeedItems(discoverVOArrayList, isNewDiscover)
                    }
                } else {
                    addFeedItems(discoverVOArrayList, isNewDiscover)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFeedCacheDataLoaded(discoverVOArrayList: ArrayList<ExploreViewModel?>?) {
            updateGestureSettings()
            binding.feedProgressBar.visibility = View.GONE
            // Cached data replaces the whole feed. Clear, detach, refill, then reattach from
            // position 0.
            feedItems2.clear()
            setAdapter(null)
            // A null cache list throws here, since this callback has no catch.
            feedItems2.addAll(discoverVOArrayList!!)
            setAdapter(0)
            // Collect LinkOut IDs from cached feed
            collectLinkOutIds(feedItems2)
            // Fetch LinkOut details for cached feed items
            fetchLinkOutDetails()
            interruptCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity());
        }

        override fun onEmptyFeedData(isNewDiscover: Boolean, isLoopCreationAllowed: Boolean?) {
            binding.feedProgressBar.visibility = View.GONE

            // A new discover load that comes back empty resets every end-of-feed flag and the feed
            // state before the empty case is handled.
            if(isNewDiscover) {
                isCommunityJoinShown = false
                feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
                isAdapterReset = true
                val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                    feedOptionsManager?.feedMenuPosition ?: 0)
                menuViewModel?.isEndOfResults = false
                isDiscoverLoaded = false
                isCommunityLoaded = false
                isFeedReloadPending = false
                resetFeedState()
            }
            // For menu position 1000, an empty result with no items shows the no-community screen.
            // With items, only the loading cell is dropped.
            if (feedOptionsManager?.feedMenuPosition == 1000) {
                isEndOfCommunityFeed = true
                if(feedItems2.isEmpty()) {
                    adapter?.notifyDataSetChanged()
                    showNoCommunityLoopScreen(isLoopCreationAllowed)
                    feedViewModel?.setStatusForCommunityVideos(APIStatus.NONE)
                }else{
                    removeCell(ExploreVideoType.LAZY_LOADING)
                }
            } else {
                // Other menus need an adapter to exist before the end-of-feed cell can be
                // attached.
                if (adapter == null) {
                    setAdapter(0)
                } else {
                    removeCell(ExploreVideoType.LAZY_LOADING)
                }

                // isCommunityJoinShown keeps the join-community end cell from being requested more
                // than once.
                if(!isCommunityJoinShown) {
                    if (feedItems2.isEmpty()) {
                        binding.feedProgressBar.visibility = View.VISIBLE
                    }
                    val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                        feedOptionsManager?.feedMenuPosition ?: 0
                    )
                    if (menuViewModel != null) {
                        menuViewModel.isEndOfResults = true
                        // Marking the end of results and clearing pageSession stops further paging
                        // for this menu.
                        menuViewModel.pageSession = ""
                        // No suggestion request is made while a feed request for this menu is
                        // still in progress.
                        if (menuViewModel.apiStatus != APIStatus.IN_PROGRESS) {
                            if (menuViewModel.menuModel?.feedEndType == EndOfFeedType.JOIN_COMMUNITY.value) {
                                // With no navigator registered, an empty suggestions list is
                                // shown, so the end cell still appears.
                                if (NavigatorRegistry.appNavigator == null) {
                                    // Fallback when host app did not register AppNavigator
                                    (adapter as? FeedRTAdapter)?.
                                        setEndOfFeedCommunitiesData(ArrayList(), endOfFeedSuggestionPagerEventListener)
                                    binding.feedProgressBar.visibility = View.GONE
                                    isCommunityJoinShown = true
                                } else {
                                    // get suggested communities
                                    ContentSuggestionsViewModel.suggestCommunities(requireContext(), menuViewModel,
                                        SuggestCommunitiesCallback(this@FeedEmbedFragment), false)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onFeedDataFailure(code: String?, isSearch: Boolean) {
            // Without a network, the no-internet cell is added. The embed is still marked FAILED
            // below.
            if (!Utility.isNetworkAvailable(context)) {
                embedInterface.noNetwork()
            }
            EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.embedStatus = EmbedPlacementLoadStatus.FAILED
            // Only code 429 triggers a refresh of the current menu. A null code compares unequal
            // and does nothing.
            if(code.equals("429", ignoreCase = true)) // in case of 429, reload the feed
            {

                onFeedRefresh(feedOptionsManager?.feedMenuPosition ?: 0)
            }
        }

    }

    /**
     *
     * An [EndOfFeedSuggestionPagerListener] instance to handle actions initiated by the user, specifically
     * when the end of the feed is reached. It is used to respond to interactions on the end-of-feed screen,
     * delegating the logic of those interactions to the enclosing context.
     */
    private val endOfFeedSuggestionPagerEventListener = EndOfFeedSuggestionPagerListener(this)

    /**
     * Used to throttle repeated clicks.
     */
    private var lastClickTime = 0L

}
