/*
 * Shows a vertically paged video feed for one embed placement, keyed by embedId and uniqueId. It
 * runs either inside FeedEmbedActivity, with items copied from the placement's EmbedViewModel, or
 * standalone, configured through newInstance arguments and loaded by fetchEmbedData. A plain
 * placement gets pages through embedInterface and asks for more through
 * EmbedManager.loadEmbedFeed. A brand-feed placement switches over in initFeedView, where
 * FeedOptionsManager and the placement's FeedViewModel deliver menu and community feeds to
 * feedViewModelListener. Every path edits the shared feedItems2 list and then resets or rebuilds
 * the adapter, while gesture hints, interruptions and analytics hang off the same playback
 * callbacks.
 */
package com.lanmedor.core.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import com.google.gson.Gson
import com.lanmedor.core.R
import com.lanmedor.core.common.AppConstants
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.EndOfFeedType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.CommunityViewModel
import com.lanmedor.core.data.model.DiscoverCommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.EmbedModel
import com.lanmedor.core.data.model.EmbedViewModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GroupModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.data.viewmodel.WalletManager
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.LinkDelayType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.activity.FeedEmbedActivity
import com.lanmedor.core.ui.customview.ProfilePopupManager
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Pager, adapter, playback helpers and most overridden hooks come from FeedAbstractFragment. The
 * fragment is also the click listener for every header button registered in onViewCreated, and
 * onClick tells them apart by view identity.
 */
class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {

    /**
     * Throws after onDestroyView sets _binding to null, so it is only usable between onCreateView
     * and onDestroyView. Delayed posts and network callbacks that reach it later would fail.
     * play() checks _binding directly for that reason.
     */
    val binding get() = _binding!!

    /**
     * Read from the "pos" argument only in activity mode; onViewCreated scrolls the pager to it
     * when it is not 0.
     */
    var initialPosition = 0

    /**
     * Null until initFeedView builds it, so every use goes through a safe call and does nothing in
     * a plain embed placement.
     */
    var feedOptionsManager: FeedOptionsManager? = null

    /**
     * Set true only by initFeedView. It decides whether pagination, allVideoList, interruptions
     * and the notification badge work on FeedViewModel menu feeds or on the plain embed feed.
     */
    var brandsFeedEnabled = false

    /**
     * Returns whatever the inherited feedItems holds, so adding to or clearing this changes the
     * list the adapter renders.
     */
    val feedItems2 get() = feedItems

    /**
     * Holds the last page delivered while the end-of-feed cell is on screen. When
     * isFeedReloadPending is set, that page is replayed into a rebuilt list.
     */
    val pendingEndOfFeedList = ArrayList<ExploreViewModel>()

    var profilePopupManager: ProfilePopupManager? = null

    /**
     * Kept so loadUserMiniProfile can cancel the previous mini-profile request before starting
     * another.
     */
    var apiService: BaseAPIService? = null

    private var secondApiService: BaseAPIService? = null

    /**
     * Filled by collectLinkOutIds. fetchLinkOutDetails sends the whole list as indexed request
     * parameters.
     */
    val linkOutIds = ArrayList<Int?>()

    /**
     * With uniqueId this forms the key for every EmbedManager lookup. If it is empty,
     * fetchEmbedData throws and the Video Inview and Embed Viewed events are skipped.
     */
    var embedId: String = ""

    var uniqueId: String = ""

    private var deeplinkUrl = ""

    private var isDeepLinkHandled = false

    /**
     * Copied into SDKSettings.clientSSOToken at the end of onCreate and passed to
     * EmbedManager.launchEmbed when the placement is fetched.
     */
    var ssoToken = ""

    private var embedTrackingParams: HashMap<String, Any>? = null

    /**
     * Set by setBackPressed. pause() then uses FEED_CONTINUE as the source for chained play and
     * NAVIGATION otherwise.
     */
    var backPressed = false

    /**
     * Only filled in standalone mode or through the six-argument fetchEmbedData. A change against
     * the view model's stored params forces a fresh embed fetch.
     */
    private var contextualParams: HashMap<String, Any?>? = null

    /**
     * Gates the avatar button; setupUserProfileDp hides llUserDp whenever this is false.
     */
    var isShowProfileEnabled = false

    private var isRefreshRequired = false

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Updated from feedViewModelListener only while the community feed is selected. Once true,
     * checkLoadMore stops requesting community pages.
     */
    var isEndOfCommunityFeed: Boolean = false

    /**
     * smoothScrollToTop does nothing while this is true. The listener callbacks set it back to
     * true whenever they rebuild the feed.
     */
    var isAdapterReset = true

    private var fiveSecTimer: CountDownTimer? = null

    /**
     * When true, the next onFeedDataLoaded that arrives while the end-of-feed cell is current
     * rebuilds the list from that page and clears the flag.
     */
    var isFeedReloadPending = false

    var isCommunityLoaded = false

    var isDiscoverLoaded = false

    private var currentFeedId: String? = null

    var isCommunityJoinShown = false

    /**
     * Taken from the placement's EmbedViewModel in initFeedView. Null means plain embed mode,
     * which resetFeed and allVideoList branch on.
     */
    var feedViewModel: FeedViewModel? = null

    private var currentPlayPosition = 0

    /**
     * Recreated by showHomeGestureTooltip to post the tooltip's automatic dismissal.
     */
    var handler: Handler? = null

    private var isScreenVisible = false

    private var isFeedPaused = false

    /**
     * True once the swipe hint is done or auto swipe is configured. Most gesture hints after the
     * swipe require it.
     */
    var isTimerRunning = false

    private var isLoaderShown = false

    /**
     * Marks that a tap-style hint was completed. markSwipeGestureCompletion clears it on every
     * page change.
     */
    var gestureTutorialCompleted = false

    // Enum to track which gesture is currently showing
    var currentGestureType = GestureType.SWIPE_GESTURE

    /**
     * Stays -1 until the first feed load. Because interruptionCount only counts up from 0 or 1,
     * the brand-feed interruption check cannot match before then.
     */
    private var interruptCounter = -1

    /**
     * Not read by anything shown here.
     */
    private var isInterruptionShown = false

    /**
     * Forwards menu-loaded callbacks to feedOptionsManager, which is null until initFeedView, so
     * early calls do nothing.
     */
    private val feedMenuListInterface = object : FeedMenuListInterface {
        override fun onMenuLoaded() {
            feedOptionsManager?.loadFeedMenu()
        }
    }

    /**
     * Set as feedViewModel.feedBrandListInterface in initFeedView. resetFeed also calls it with an
     * empty list to clear the brand options after logout.
     */
    private val brandListInterface = object : BrandListInterface {
        override fun onBrandsLoaded(brandList: ArrayList<BrandModel>) {
            feedOptionsManager?.onBrandsLoaded(brandList)
        }
    }

    /**
     * Gets plain-placement feed events from EmbedManager. It is registered in onViewCreated for
     * activity mode and stored as vm.embedInterface by fetchEmbedData.
     */
    private val embedInterface = object : EmbedInterface {
        override fun onEmbedDataLoaded(model: Any?) {}

        // Appends a page instead of replacing the list. setAdapter gets the start index and count
        // of the new range, so 12 existing items plus 6 new ones give setAdapter(12, 6).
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
            val beforeSize: Int = feedItems2.size
            feedItems2.addAll(feedList)
            setAdapter(beforeSize, feedList.size)
            // Placeholder cells are removed after the insert, so the new range starts at the old
            // size including any placeholder.
            removeCell(ExploreVideoType.NO_INTERNET) // remove no internet cell if previously added
            removeCell(ExploreVideoType.LAZY_LOADING) // remove loading cell
        }

        override fun onEmbedFailure(isNewFeed: Boolean, isRefresh: Boolean, isFeedConfigurationFailed: Boolean) {
        }

        // Inserts the no-internet cell. fetchEmbedData and onFeedDataFailure call this directly
        // when offline.
        override fun noNetwork() {
            insertNoInternetItem() // add no internet cell
        }

        // Moves this placement into brand-feed mode, where FeedViewModel supplies the content.
        override fun shouldLoadBrandFeed() {
            initFeedView()
        }

        override fun scroll(playIndex: Int, isVideoPlay: Boolean) {

        }
    }

    /**
     * Registered both as the For You listener and as the community video listener, so both feed
     * kinds arrive in the same callbacks.
     */
    private val feedViewModelListener = object : FeedViewModelListener{
        // Marks the embed COMPLETED and hides the loaders. On the first load it sends init and
        // view events and draws an interruption threshold. It then appends the page or, when the
        // user sits on the end-of-feed cell, holds it for a rebuild.
        override fun onFeedDataLoaded(
            discoverVOArrayList: ArrayList<ExploreViewModel>?,
            isNewDiscover: Boolean,
            isEndOfCommunityFeed: Boolean
        ) {
            removeCell(ExploreVideoType.LAZY_LOADING)
            updateGestureSettings()
            // Once COMPLETED is set, a later fetchEmbedData replays cached items or rebuilds the
            // brand feed instead of launching the embed again.
            EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.embedStatus = EmbedPlacementLoadStatus.COMPLETED
            binding.feedProgressBar.visibility = View.GONE
            binding.llNoCommunityLoops.visibility = View.GONE
            // Only the community feed reports its end this way; menu feeds use isEndOfResults on
            // their MenuViewModel.
            if (feedOptionsManager?.feedMenuPosition == FeedViewModel.COMMUNITY_FEED_ID) {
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
                // Chooses how many interruption checks must pass before the brand-feed profile
                // prompt may appear.
                interruptCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity());
            }

            try {
                // The current menu position defaults to 0 when feedOptionsManager is null.
                val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                    feedOptionsManager?.feedMenuPosition ?: 0
                )
                if (menuViewModel != null) {
                    // here loading the Join community button
                    if (feedItems2.isNotEmpty() && isCurrentCellEndOfFeed()) {
                        isCommunityLoaded = true
                        pendingEndOfFeedList.clear()
                        pendingEndOfFeedList.addAll(discoverVOArrayList!!)
                        if (isFeedReloadPending) {
                            // The loader inside the end cell is found by its tag, "ll_loader"
                            // followed by the current position.
                            if(feedViewPager.findViewWithTag<View>("ll_loader" + feedViewPager.currentItem) != null){
                                feedViewPager.findViewWithTag<View>("ll_loader" + feedViewPager.currentItem).visibility = View.GONE;
                            }
                            adapter = null
                            feedItems2.clear()
                            addFeedItems(discoverVOArrayList, isNewDiscover)
                            feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
                            isAdapterReset = true
                            addFeedItems(pendingEndOfFeedList, true)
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

        // Replaces the whole list with cached data and rebuilds the adapter from position 0.
        // collectLinkOutIds may already start a linkouts request; fetchLinkOutDetails cancels any
        // earlier request before sending a new one.
        override fun onFeedCacheDataLoaded(discoverVOArrayList: ArrayList<ExploreViewModel>?) {
            updateGestureSettings()
            binding.feedProgressBar.visibility = View.GONE
            feedItems2.clear()
            adapter = null
            feedItems2.addAll(discoverVOArrayList!!)
            setAdapter(0)
            // Collect LinkOut IDs from cached feed
            collectLinkOutIds(feedItems2)
            // Fetch LinkOut details for cached feed items
            fetchLinkOutDetails()
            interruptCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity());
        }

        // A fresh load with no items resets all end-of-feed flags and the list. The community feed
        // then shows the empty screen. Other feeds mark their results as ended and may ask for
        // community suggestions to fill the end cell.
        override fun onEmptyFeedData(isNewDiscover: Boolean, isLoopCreationAllowed: Boolean?) {
            binding.feedProgressBar.visibility = View.GONE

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
            // An empty community feed shows the no-loops screen. Its status goes back to NONE so
            // the next fetchFeedForMenu tries again instead of waiting.
            if (feedOptionsManager?.feedMenuPosition == FeedViewModel.COMMUNITY_FEED_ID) {
                isEndOfCommunityFeed = true
                if(feedItems2.isEmpty()) {
                    adapter?.notifyDataSetChanged()
                    showNoCommunityLoopScreen(isLoopCreationAllowed)
                    feedViewModel?.setStatusForCommunityVideos(APIStatus.NONE)
                }else{
                    removeCell(ExploreVideoType.LAZY_LOADING)
                }
            } else {
                // With no adapter yet, setAdapter(0) creates one for the end cell; otherwise only
                // the loading shimmer is removed.
                if (adapter == null) {
                    setAdapter(0)
                } else {
                    removeCell(ExploreVideoType.LAZY_LOADING)
                }

                // isCommunityJoinShown keeps the suggestion request from running again while the
                // join cell is already showing.
                if(!isCommunityJoinShown) {
                    if (feedItems2.isEmpty()) {
                        binding.feedProgressBar.visibility = View.VISIBLE
                    }
                    val menuViewModel = feedViewModel?.getViewModelBaseOnFeedId(
                        feedOptionsManager?.feedMenuPosition ?: 0
                    )
                    if (menuViewModel != null) {
                        // Setting isEndOfResults stops checkLoadMore from asking this menu for
                        // more pages, and the cleared pageSession makes the next request start
                        // over.
                        menuViewModel.isEndOfResults = true
                        menuViewModel.pageSession = ""
                        // A request still in flight may bring items, so suggestions wait until it
                        // finishes.
                        if (menuViewModel.apiStatus != APIStatus.IN_PROGRESS) {
                            if (menuViewModel.menuModel?.feedEndType == EndOfFeedType.JOIN_COMMUNITY.value) {
                                // Without a host AppNavigator the end cell gets an empty
                                // suggestion list and the loader is hidden here. Otherwise
                                // FeedEmbedEmptyFeedDataListener handles the suggestion result.
                                if (NavigatorRegistry.appNavigator == null) {
                                    // Fallback when host app did not register AppNavigator
                                    adapter?.
                                        setEndOfFeedCommunitiesData(ArrayList(), endOfFeedSuggestionPagerEventListener)
                                    binding.feedProgressBar.visibility = View.GONE
                                    isCommunityJoinShown = true
                                } else {
                                    // get suggested communities
                                    ContentSuggestionsViewModel.suggestCommunities(requireContext(), menuViewModel,
                                        FeedEmbedEmptyFeedDataListener(this@FeedEmbedFragment), false)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Shows the no-internet cell when offline and marks the placement FAILED. For code "429",
        // compared without case, the feed is refreshed at once through onFeedRefresh.
        override fun onFeedDataFailure(code: String?, isSearch: Boolean) {
            if (!Utility.isNetworkAvailable(context)) {
                embedInterface.noNetwork()
            }
            EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.embedStatus = EmbedPlacementLoadStatus.FAILED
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
    val endOfFeedSuggestionPagerEventListener = FeedEmbedEndOfFeedListener(this)


    /**
     * Set in onCreateView and cleared in onDestroyView; read everywhere through the binding
     * getter.
     */
    private var _binding: FragmentFeedEmbedBinding? = null

    /**
     * Counts interruption checks. With a host navigator every 20th call opens the profile prompt;
     * in brand mode it is compared against interruptCounter.
     */
    var interruptionCount = 0

    var doubleTapGestureCompleted = false

    /**
     * Runs on the UI thread from manageKSLogin. On login it sets up identity if needed and
     * refreshes avatar, pending action, brand data, wallet and interruption counters, and reloads
     * user details 500 ms later. Otherwise it only refreshes the wallet 300 ms after brand
     * guidelines are accepted.
     */
    private fun handleLoginFlowEvent(event: KSLoginFlowEvent) {
        if (event.isLogin) {
            // This flag tells us whether identity and socket flow is already done or not
            if (!event.isIdentityAndSocketDone) {
                activity?.let { NavigatorRegistry.uiNavigator?.socketConnectDisconnect(it) }
                GenuInApplication.getInstance()?.setIdentity()
            }
            setupUserProfileDp()
            if (SDKSettings.isBrandGuidelinesAccept) {
                // Pending actions wait until brand guidelines are accepted, so a user who has not
                // accepted them keeps the action pending.
                handlePendingVideoAction()
            }
            if (brandsFeedEnabled) {
                updateWalletBalance()
                loadNotificationCount()
                feedViewModel?.feedBrandsList(context)
            }
            feedOptionsManager?.prepareStickyOption()
            val isBrandProfile = context?.let { Utility.isCurrentUserBrandProfile(it) } != null
            WalletManager.isBrandProfile = isBrandProfile
            postDelayedRefresh()
            // Reads the fragment's context once so the null check and the wallet call use the same
            // value.
            val context = context
            if (WalletManager.isWalletEnabled && !WalletManager.isBrandProfile) {
                if (context != null) {
                    WalletManager.callAPIToGetWalletBalance(context)
                }
            }
            // Counting restarts from 1 after login, and a new threshold is drawn for the logged-in
            // session.
            interruptionCount = 1
            interruptCounter =
                InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
        } else {
            if (event.isBrandGuidelineAccept) {
                Handler(Looper.getMainLooper()).postDelayed({
                    updateWalletBalance()
                }, 300L)
            }
        }
    }

    /**
     * Passed to FeedUserDetailsManager.init so user-detail loading can call back into this
     * fragment.
     */
    private val loginRefreshCallback = LoginRefreshCallback(this)

    /**
     * Runs on logout. In brand mode it returns to the home feed, clears list, view model and brand
     * options, and reloads through initFeedView. In plain mode it only clears sparked flags so
     * cells stop showing the user's reactions.
     */
    private fun resetFeed() {
        profilePopupManager = null
        binding.llUserDp.visibility = View.GONE
        feedOptionsManager?.prepareStickyOption()
        if (feedViewModel != null) {
            feedOptionsManager?.goToHomeFeed()
            binding.cvWallet.visibility = View.GONE
            // The list is emptied before setAdapter(0) so the adapter is rebuilt empty, and only
            // then is the view model reset.
            resetFeedState()
            setAdapter(0)
            feedViewModel?.reset()
            brandListInterface.onBrandsLoaded(ArrayList())
            initFeedView()
            interruptionCount = 1
            interruptCounter =
                InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
            interruptionCount = 0
            binding.feedProgressBar.visibility = View.VISIBLE
        } else {
            try {
                // Reset all sparked flags
                feedItems2.forEach {
                    it.messageModel?.sparked = false
                }
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Captures the reaction layout into the gesture overlay, but only while the double-tap hint is
     * still unfinished.
     */
    private fun captureSparkScreenshot() {
        try {
            if (!doubleTapGestureCompleted && sprakParentView != null) {
                val bitmap = Utility.loadReactionBitmap(sprakParentView!!)
                binding.ivSparkScreenshot.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In brand mode user details cover the items of every menu feed, not just the visible one;
     * otherwise they cover the current list.
     */
    private fun initUserDetails() {
        val list = if (brandsFeedEnabled && feedViewModel != null) {
            ArrayList<ExploreViewModel>().apply {
                feedViewModel?.masterFeedArr?.forEach {
                    addAll(it.feedItems)
                }
            }
        } else feedItems2
        FeedUserDetailsManager.init(requireContext(), list, loginRefreshCallback)
    }

    private fun doNothing2() {
        //no implementation
    }

    /**
     * Runs 6.5 s after the tooltip appears, so isAdded guards against a fragment that has since
     * been removed. The gesture counts as completed whether the timer or the user closed it.
     */
    private fun dismissHomeMenuTooltip() {
        if (!isAdded) return
        if (homeMenuTooltip?.isShowing == true) {
            homeMenuTooltip?.dismiss()
        }
        markGestureCompleted(GestureType.HOME_MENU_GESTURE)
    }

    /**
     * Moves the screenshot so it covers sprakParentView exactly, using the difference of their
     * on-screen positions. With the spark view at (120, 900) and the parent at (0, 200), the
     * screenshot goes to x=120, y=700 inside the parent.
     */
    private fun alignScreenshotView(
        binding: FragmentFeedEmbedBinding
    ) {
        val sparkLoc = IntArray(2)
        sprakParentView?.getLocationOnScreen(sparkLoc)
        val sparkX = sparkLoc[0]
        val sparkY = sparkLoc[1]
        val parentLoc = IntArray(2)
        val parent = binding.ivSparkScreenshot.parent as View
        parent.getLocationOnScreen(parentLoc)
        val dx = sparkX - parentLoc[0]
        val dy = sparkY - parentLoc[1]
        binding.ivSparkScreenshot.x = dx.toFloat()
        binding.ivSparkScreenshot.y = dy.toFloat()
    }

    /**
     * Posting to ivSparkScreenshot waits until it has been laid out, so its parent reports a real
     * screen position.
     */
    private fun postScreenshotAlignment() {
        binding.apply {
            ivSparkScreenshot.post {
                alignScreenshotView(this)
            }
        }
    }

    /**
     * Posted after manageTryAgain reloads the feed, so the next page change is treated as a first
     * play.
     */
    private fun resetPreviousPos() {
        previousPos = -1
    }

    /**
     * Shows the avatar only for a logged-in user; nothing changes while the fragment has no
     * activity.
     */
    fun initProfileDisplay() {
        val binding = binding
        activity?.let {
            if (SDKSettings.isLoggedIn(it)) {
                setupUserProfileDp()
            } else {
                binding.llUserDp.visibility = View.GONE
            }
        }
    }

    private val feedList get() = feedItems

    /**
     * Nothing in this class adds to it, so switchFeed's addFeedItems call with it clears the list
     * and adds nothing.
     */
    private val secondaryItems = ArrayList<ExploreViewModel>()

    private val sessionItems = ArrayList<ExploreViewModel>()

    private var isScrollDisabled = false

    var isFirstLoad = false


    private var isFeedLoaded = false

    private var isEndOfFeedShown = false

    private var isLoadingNextPage = false

    private var isNoDataShown = false

    /**
     * Set only by resetInterruptionCounters.
     */
    private var nextInterruptionCount = -1

    override var isFirstPlayEventSent: Boolean = false

    /**
     * Full turn around the view's centre, built on first access.
     */
    val update: Animation by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    }

    /**
     * Switching menu or community feeds: remembers the position in the feed being left, points
     * listeners and header at the new feed, then refills the pager from the cached master array
     * and loads only if nothing real is cached.
     */
    fun switchFeed(feedPosition: Int, community: CommunityModel?) {
        binding.rlGestures.visibility = View.GONE
        binding.feedProgressBar.visibility = View.GONE
        binding.llNoCommunityLoops.visibility = View.GONE
        previousPos = -1
        sessionItems.clear()
        cancelCustomStartTimer()

        // Remember where the user was in the feed being left
        val viewModelBaseOnFeedId =
            feedViewModel?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
        // On an end-of-feed cell the item before it is stored, so returning lands on a video; an
        // end cell at index 0 gives -1, which is clamped to 0.
        if (viewModelBaseOnFeedId != null && feedList.isNotEmpty()) {
            val type = feedList[feedViewPager.currentItem].type
            if (type != ExploreVideoType.END_OF_FEED_LOOPS
                && type != ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                && type != ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
            ) {
                viewModelBaseOnFeedId.lastPos = feedViewPager.currentItem
            } else {
                viewModelBaseOnFeedId.lastPos = feedViewPager.currentItem - 1
            }
            if (viewModelBaseOnFeedId.lastPos < 0) {
                viewModelBaseOnFeedId.lastPos = 0
            }
            // Clearing the end flag lets the old feed page again when the user comes back.
            viewModelBaseOnFeedId.isEndOfResults = false
            previousPos = -1
        }

        feedOptionsManager?.feedMenuPosition = feedPosition
        // Old listeners are dropped before the new feed's listener is registered, so callbacks
        // from the previous feed no longer reach this fragment.
        feedViewModel?.clearFeedDataListeners()

        // 1000 selects a community feed
        if (feedPosition == FeedViewModel.COMMUNITY_FEED_ID) {
            // With a null community the header and listener are left as they were.
            if (community != null) {
                binding.tvFeedType.text = community.name
                binding.cvFeedSelector.contentDescription =
                    context?.resources?.getString(R.string.acc_dropdown_c, community.name)
                binding.llFeedSelectCommunityDp.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(community.dp)) {
                    binding.llFeedSelectCommunityDp.setDpWithImage(context, false, community.dp, community.dp, false)
                } else {
                    binding.llFeedSelectCommunityDp.setDpWithInitials(
                        context,
                        community.name,
                        community.colorCode,
                        community.textColorCode
                    )
                }
                feedViewModel?.setFeedCommunityVideoListener(feedViewModelListener)
                // A different community drops the cached videos and sets the status to NONE so
                // fetchFeedForMenu fetches again. The same community with an empty cache is also
                // reset to NONE.
                if (feedViewModel?.currentlyLoadedCommunity != community.communityId) {
                    feedViewModel?.masterCommunityVideosArr?.clear()
                    feedViewModel?.statusForCommunityVideos = APIStatus.NONE
                } else {
                    if (feedViewModel?.masterCommunityVideosArr?.isEmpty() == true) {
                        feedViewModel?.statusForCommunityVideos = APIStatus.NONE
                    }
                }
            }
        } else {
            feedViewModel?.setFeedForYouListener(feedViewModelListener)
            binding.tvFeedType.text = feedViewModel?.getTabTitle(feedPosition)
            binding.cvFeedSelector.contentDescription =
                context?.resources?.getString(R.string.acc_dropdown_c, feedViewModel?.getTabTitle(feedPosition))
            binding.llFeedSelectCommunityDp.visibility = View.GONE
        }

        // Scrolling is enabled again and the end-of-feed and loading flags are cleared before the
        // list is rebuilt, so the new feed starts from a clean state.
        isScrollDisabled = false
        feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
        isFirstLoad = true
        addFeedItems(secondaryItems, true)
        isNoDataShown = false
        isLoadingNextPage = false
        isEndOfFeedShown = false
        isFeedLoaded = false
        adapter = null
        feedList.clear()
        // Reuses whatever the view model already holds for the new position; refreshDataIfNeeded
        // then fetches only if no real item is present.
        feedViewModel?.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)?.let {
            feedList.addAll(it)
        }
        setAdapter(0)
        collectLinkOutIds(feedList)
        refreshDataIfNeeded()
    }

    /**
     * Sets nextInterruptionCount, which the interruption checks shown here do not read.
     */
    fun resetInterruptionCounters() {
        interruptionCount = 1
        nextInterruptionCount = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
    }

    /**
     * Sent only for standalone placements whose EmbedModel has been loaded; activity mode skips
     * it.
     */
    private fun sendEmbedInitializedLogs() {
        if (activity !is FeedEmbedActivity) {
            val viewModelBaseOnEmbedId = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
            if (!TextUtils.isEmpty(embedId) && viewModelBaseOnEmbedId?.embedModel != null) {
                val map = HashMap<String, Any?>()
                map["event_record_screen"] = eventRecordScreen
                map["event_target_screen"] = "none"
                epIdentityModel?.addGenericParamsForEvent(map)
                NetworkTimingManager.addApiDetails(map)
                GenuInApplication.getInstance()?.sendEventLogs(null, "Embed Initialized", map)
            }
        }
    }

    /**
     * A null flag counts as allowed: the create-loop button is hidden only when the flag is
     * exactly false.
     */
    private fun showNoCommunityLoopScreen(showNewLoopOption: Boolean?) {
        val binding = binding
        if (showNewLoopOption != false) {
            binding.tvNoCommLoopsTitle.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.com_gp1_bn_t1)
            binding.tvNoCommLoopsDesc.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
            binding.llNewLoop.visibility = View.VISIBLE
        } else {
            binding.tvNoCommLoopsTitle.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.no_grps)
            binding.tvNoCommLoopsDesc.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
            binding.llNewLoop.visibility = View.GONE
        }
        binding.llNoCommunityLoops.visibility = View.VISIBLE
    }

    /**
     * Cancels any running countdown before starting a new one, so repeated calls restart it.
     * Without an adapter the old timer is only cancelled.
     */
    fun start5SecTimer() {
        countDownTimer?.cancel()
        if (adapter != null) {
            // Runs for five seconds
            val timer = Start5SecTimer(this)
            countDownTimer = timer
            timer.start()
        }
    }

    /**
     * Reports the inverse of the inherited isVideoPlay flag.
     */
    internal fun isVideoPaused(): Boolean = !isVideoPlay

    /**
     * Passes the current position and play state to the placement's own embedInterface, so the
     * placement can follow the pager.
     */
    override fun scrollBaseView(playPos: Int) {
        EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.embedInterface?.scroll(playPos, isVideoPlay)
    }

    private var isDirectDeepLinkEnabled: Boolean = false

    /**
     * Appends the stored access token to the link opened by goToInteractionDeeplinkIfApplicable or
     * shareCurrentVideo.
     */
    var isDirectDeepLinkWithLoginEnabled = false

    /**
     * Set by the join flow outside this code. A later join event for the same community id,
     * compared without case, completes the pending end-of-feed action.
     */
    var pendingDeepLinkId: String? = null


    /**
     * Reads its configuration from FeedEmbedActivity when hosted there, otherwise from the
     * newInstance arguments. In both cases the token and tracking params are copied into
     * SDKSettings. The saved isPaused flag is restored first.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utility.changeWindowStatusBarColor(activity, R.color.secondaryMain)
        Utility.showLog("FeedEmbed", "isStandardWall: ${activity !is FeedEmbedActivity} bundle: $savedInstanceState")
        if (savedInstanceState != null) {
            isPaused = savedInstanceState.getBoolean("isPaused", false)
            Utility.showLog("FeedEmbed", "isStandardWall: ${activity !is FeedEmbedActivity} isPaused: $isPaused")
        }
        // The inherited feeds field is given the same list, so manageTryAgain's feeds.size counts
        // the cells on screen.
        feeds = feedItems2
        try {
            SDKSettings.baseActivity = Utility.getTopActivity(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Android's per-device id from Settings.Secure; fetchFeedForMenu reads it again before
        // each load.
        deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)

        if (activity is FeedEmbedActivity) {
           arguments?.let {
               initialPosition = it.getInt("pos")
           }
            embedId = (activity as FeedEmbedActivity).embedId
            uniqueId = (activity as FeedEmbedActivity).uniqueId
            epIdentityModel = EPIdentityModel(embedId, uniqueId)
            deeplinkUrl = (activity as FeedEmbedActivity).interactionDeepLink
            isDirectDeepLinkEnabled = (activity as FeedEmbedActivity).isDirectDeepLinkEnabled
            ssoToken = (activity as FeedEmbedActivity).ssoToken
            embedTrackingParams = (activity as FeedEmbedActivity).params
            isShowProfileEnabled = (activity as FeedEmbedActivity).isShowProfileEnabled
            isDirectDeepLinkWithLoginEnabled = (activity as FeedEmbedActivity).isDirectDeepLinkWithLoginEnabled
            // Direct deep link with login implies the plain direct deep link even when that flag is
            // off.
            if (isDirectDeepLinkWithLoginEnabled) isDirectDeepLinkEnabled = true

            arguments?.let {
                chainedVideoPlay = it.getBoolean("chainedVideoPlay", false)
            }
            // With chained play the video starts playing without waiting for user action.
            isVideoPlay = chainedVideoPlay

            val embedViewModel = EmbedManager.getInstance()
                ?.getViewModelBaseOnEmbedId(embedId, uniqueId)

            // Copying the placement's items lets the full-screen pager open on the content already
            // loaded, and link-out ids for those items are collected at once.
            if (embedViewModel != null && embedViewModel.feedItems.isNotEmpty()) {
                feedItems2.addAll(embedViewModel.feedItems)
            }
            collectLinkOutIds(feedItems2)
        } else {
            // Keys absent from the bundle fall back to "", false or null, so a fragment built
            // without newInstance arguments reaches fetchEmbedData with an empty embedId and
            // throws there.
            arguments?.let {
                embedId = it.getString("embedId", "")
                uniqueId = it.getString("uniqueId", "")
                epIdentityModel = EPIdentityModel(embedId, uniqueId)
                deeplinkUrl = it.getString("interactionDeepLink", "")
                isDirectDeepLinkEnabled = it.getBoolean("isDirectDeepLinkEnabled", false)
                ssoToken = it.getString("ssoToken", "")
                // From API 33 the typed getSerializable overload is used; older versions use the
                // deprecated untyped form and cast.
                embedTrackingParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("params", HashMap::class.java) as HashMap<String, Any>?
                } else {
                    @Suppress("DEPRECATION") (it.getSerializable("params") as HashMap<String, Any>?)
                }
                contextualParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("contextualParams", HashMap::class.java) as HashMap<String, Any?>?
                } else {
                    @Suppress("DEPRECATION")(it.getSerializable("contextualParams") as HashMap<String, Any?>?)
                }
                isShowProfileEnabled = it.getBoolean("isShowProfileEnabled", false)
                isDirectDeepLinkWithLoginEnabled = it.getBoolean("isDirectDeepLinkWithLoginEnabled",false)
            }
        }
        // These are shared SDKSettings values, so the most recently created fragment overwrites
        // those of any earlier placement.
        SDKSettings.clientSSOToken = ssoToken
        SDKSettings.params = embedTrackingParams
    }

    /**
     * Forces the next page change to be handled as a first play after rotation or resize.
     */
    fun onConfigurationChange() {
        previousPos = -1
    }

    /**
     * Stores isPaused so onCreate can restore it after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isPaused", isPaused)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedEmbedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Does nothing right after a reset, while isAdapterReset is still true.
     */
    fun smoothScrollToTop() {
        if (isAdapterReset) return
        binding!!.feedViewPager.smoothScrollToPosition(0)
    }

    override val showNotInterestedOption: Boolean get() {
        return true
    }

    override val showReportOptionWithoutLogin: Boolean get() {
        // Standalone placements allow reporting without login; the full-screen activity does not.
        return activity !is FeedEmbedActivity
    }

    /**
     * Used by the base class as the list of all videos. In brand mode it joins every menu feed and
     * cached community video; otherwise it copies the on-screen list.
     */
    override val allVideoList: ArrayList<ExploreViewModel> get() {
        val videoList: ArrayList<ExploreViewModel> = ArrayList()
        val model = feedViewModel
        if (!brandsFeedEnabled || model == null) {
            videoList.addAll(feedItems2)
        } else {
            for (menuViewModel in model.masterFeedArr ?: emptyList<MenuViewModel>()) {
                videoList.addAll(menuViewModel.feedItems)
            }
            if (feedViewModel?.masterCommunityVideosArr?.isNotEmpty() == true) {
                videoList.addAll(feedViewModel?.masterCommunityVideosArr ?: arrayListOf())
            }
        }
        return videoList
    }

    /**
     * Leaving the selected community sends the user back to the home feed and clears the
     * selection. Joining the community stored in pendingDeepLinkId completes the pending
     * end-of-feed action and clears the id.
     */
    override fun manageCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
       if (!communityJoinUnJoinEvent.isJoin) {
            val selectedId = communityJoinUnJoinEvent.communityId
           if (selectedId == feedOptionsManager?.selectedCommunityId) {
               feedOptionsManager?.goToHomeFeed()
               // clear the selected community
               feedOptionsManager?.selectedCommunityId = ""
                feedOptionsManager?.selectedCommunity = null
           }
        } else {
            if (communityJoinUnJoinEvent.communityId.equals(pendingDeepLinkId,true)) {
                endOfFeedSuggestionPagerEventListener.onApiComplete(true)
                pendingDeepLinkId = ""
            }
        }
    }

    override fun manageCommunityCreated(event: CommunityCreateEvent) {
        feedOptionsManager?.addCommunity(event.communityModel)
    }

    override fun manageCommunityDeleted(event: CommunityDeleteEvent) {
        feedOptionsManager?.removeCommunity(event.communityId)
    }

    /**
     * Event bus callbacks may arrive off the main thread, so view work is moved to the UI thread.
     */
    override fun manageWalletRewardsUpdated(event: WalletPointsEvent) {
        activity?.runOnUiThread {
            updateWalletBalance()
        }
    }

    override fun manageKSLogin(event: KSLoginFlowEvent) {
        activity?.runOnUiThread {
            handleLoginFlowEvent(event)
        }
    }

    /**
     * resetFeed touches views and the adapter, so it also runs on the UI thread.
     */
    override fun manageLogout(event: KSLogoutEvent) {
        activity?.runOnUiThread {
            resetFeed()
        }
    }

    override fun manageProfileUpdate(event: ProfileUpdateEvent) {
        setupUserProfileDp()
        profilePopupManager?.updateUser()
    }

    /**
     * Stops and clears players within five positions either side of the current one. With position
     * 3 and 20 items that is indices 0 to 8. With no items the end index is -1, so the loop does
     * not run.
     */
    override fun onDetach() {
        try {
            val currentPosition = feedViewPager.currentItem
            val start = (currentPosition - 5).coerceAtLeast(0)
            val end = (currentPosition + 5).coerceAtMost(feedItems2.size - 1)

            for (i in start..end) {
                val textureVideoView = getTextureVideoView(i)
                if (textureVideoView != null && textureVideoView.player != null) {
                    textureVideoView.player?.stop()
                    textureVideoView.player?.clearMediaItems()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetach()
    }

    /**
     * Adapters are dropped and the embed listener is removed before _binding is cleared, so no
     * late feed callback reaches released views.
     */
    override fun onDestroyView() {
        adapter = null
        binding!!.feedViewPager.adapter = null
        EmbedManager.getInstance()?.removeEmbedFeedInterface(embedInterface)
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() { super.onDestroy() }

    /**
     * Hands the binding's views to the base-class fields that the shared playback and gesture code
     * uses.
     */
    override fun setupCommonViews() {
        feedViewPager = binding!!.feedViewPager
        tutorialRepost = binding!!.tutorialRepost
        llClickablePostMuteUnMute = binding!!.llClickablePostMuteUnMute
        rlTop = binding!!.rlTop
        llPlaybackSpeed = binding!!.llPlaybackSpeed
        ivClickableMuteUnMute = binding!!.ivClickableMuteUnMute
        ivTapIcon = binding!!.ivTapIcon
        llTopShadow = binding!!.llNormalTopGradient
    }

    var homeMenuGestureCompleted = false

    /**
     * Activity mode shows the group-name strip or the close button depending on whether the layout
     * is IH, and registers the embed listener. Standalone mode starts fetchEmbedData. Both then
     * set up clicks, a 50 ms progress timer, the adapter and the selector's maximum width.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity is FeedEmbedActivity) {
            val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
            if (embedModel != null && embedModel.videoLayoutId != null && embedModel.videoLayoutId == VideoLayoutType.IH.value) {
                binding!!.rlGroup.visibility = View.VISIBLE
                binding!!.llClose.visibility = View.GONE
            } else {
                binding!!.rlGroup.visibility = View.GONE
                binding!!.llClose.visibility = View.VISIBLE
            }
            val params = binding!!.llOptions.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0
            binding!!.llOptions.setLayoutParams(params)
            EmbedManager.getInstance()?.setEmbedFeedInterface(embedInterface)
        } else {
            binding!!.llClose.visibility = View.GONE
        }
        // The selector, search and notification buttons start hidden; initFeedView and
        // loadNotificationCount show the header parts a brand feed needs.
        binding!!.cvFeedSelector.visibility = View.INVISIBLE
        binding!!.cvSearch.visibility = View.GONE
        binding!!.llNotifications.visibility = View.GONE

        // User dp visibility check
        if (SDKSettings.brandConfigs != null) {
            activity?.let {
                if (SDKSettings.isLoggedIn(it)) {
                    setupUserProfileDp()
                } else {
                    binding!!.llUserDp.visibility = View.GONE
                }
            }
        }

        // registerForActivityResult must run before the fragment is started; onViewCreated comes
        // before that point.
        registerResultLauncher()

        if (activity !is FeedEmbedActivity) {
            fetchEmbedData(true)
        }

        // Set OnClickListeners
        binding!!.llBack.setOnClickListener(this)
        binding!!.llClose.setOnClickListener(this)
        binding!!.tutorialRepost.setOnClickListener(this)
        binding!!.cvWallet.setOnClickListener(this)
        binding!!.llClickablePostMuteUnMute.setOnClickListener(this)
        binding!!.llUserDp.setOnClickListener(this)
        binding!!.cvFeedSelector.setOnClickListener(this)
        binding!!.cvSearch.setOnClickListener(this)
        binding!!.llNotifications.setOnClickListener(this)
        binding!!.llNewLoop.setOnClickListener(this)

        // Start progress timer
        progressTimer = Timer()
        progressTimer?.schedule(VideoProgressTask(this), 0L, 50L)
        setAdapter()
        // Scroll to initialPosition
        if (initialPosition != 0) {
            feedViewPager.scrollToPosition(initialPosition)
        }
        // Caps the feed selector at half the screen width minus 16 dp. On a 1080 px wide screen at
        // 3x density that is 540 − 48 = 492 px.
        val screenWidth = Utility.getScreenWidthHeight(requireActivity())[0] / 2 - Utility.dpToPx(16f, context).toInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.clFeedOptionsContainer)
        constraintSet.constrainMaxWidth(R.id.cvFeedSelector, screenWidth)
        constraintSet.applyTo(binding!!.clFeedOptionsContainer)
    }

    // Captures the reaction layout as the gesture screenshot, immediately or after a short delay
    override fun storeSparkScreenshotIfNeeded(onItemChange: Boolean) {
        // On a page change the screenshot is taken and aligned right away. Otherwise capture waits
        // 300 ms, which lets the new cell draw, and does not realign.
        if (onItemChange) {
            try {
                if (!doubleTapGestureCompleted) {
                    val sprakParentView1 = sprakParentView
                    if (sprakParentView1 != null) {
                        val bmp = Utility.loadReactionBitmap(sprakParentView1)
                        binding!!.ivSparkScreenshot.setImageBitmap(bmp)
                        showSprakView()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                Handler(Looper.getMainLooper()).postDelayed({ captureSparkScreenshot() }, 300L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * pause() picks the playback source before the base class handles the pause.
     */
    override fun onPause() {
        pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // play(false) returns early when the fragment is not visible.
        play(false)
    }

    /**
     * Stores the current playback position on the item's message model so the previous screen can
     * resume from it, then reports the position to the placement. The flag makes the next pause
     * use FEED_CONTINUE during chained play.
     */
    fun setBackPressed() {
        val playPos = feedViewPager.currentItem
        val model = feedItems2[playPos].messageModel
        if (model != null) {
            val videoView = getTextureVideoView(playPos)
            val player = videoView?.player
            model.seekTime = if (videoView != null && player != null) player.currentPosition else 0L
            model.seekContextNeeded = false
        }
        scrollBaseView(playPos)
        backPressed = true
    }

    /**
     * Leaving for a loop feed, or going back during chained play, pauses as FEED_CONTINUE. Every
     * other pause counts as NAVIGATION. The custom start timer is always cancelled.
     */
    fun pause() {
        if (isOutboundToLoopFeed) {
            pauseCurrentVideo(PlayBackSource.FEED_CONTINUE, false)
            isOutboundToLoopFeed = false
        } else if (backPressed) {
            if (chainedVideoPlay) pauseCurrentVideo(PlayBackSource.FEED_CONTINUE, false)
            else pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
        } else {
            pauseCurrentVideo(PlayBackSource.NAVIGATION, false)
        }
        paused = true
        cancelCustomStartTimer()
    }

    /**
     * A tab switch skips the visibility check and the profile and notification calls. After
     * onDestroyView, the _binding check stops it before any view access.
     */
    fun play(isTabSwitch: Boolean) {
        MiniViewManager.dismissPIP()
        updateGestureSettings()
        if (!isTabSwitch && !isVisible) {
            return
        }
        if (_binding == null) {
            return
        }
        paused = false
        checkVideoStateAndResume(PlayBackSource.FOREGROUND)

        setInitialTapIconIfNeeded()
        if (!isTabSwitch) { // Call these APIs only if no tab navigation
            if (SDKSettings.isLoggedIn(requireContext())) {
                // Without brand configs the configuration is fetched first, and
                // BrandConfigFetchCallback continues from there; otherwise the mini profile is
                // loaded directly.
                if (SDKSettings.brandConfigs == null) {
                    BrandAssetsManager.getInstance().fetchBrandConfiguration(requireContext(), BrandConfigFetchCallback(this))
                } else {
                    loadUserMiniProfile()
                }
            }
            if (brandsFeedEnabled) {
                loadNotificationCount()
            }
        }
        if (feedItems2.isNotEmpty()) {
            sendEmbedViewedEvent()
        }
    }

    override fun changeGestureVisibilityToGone() {
        binding!!.rlGestures.visibility = View.GONE
    }

    /**
     * Picks which hint to show when a video ends. Swipe comes first. Once double tap is done and
     * isFirstLoad is false, the mute hint may show unless the cell is a clickable post. Otherwise
     * the home-menu tooltip may show on the first load.
     */
    override fun gesturesOnVideoCompletion() {
        if (!isTimerRunning) {
            gestureManagement(GestureType.SWIPE_GESTURE)
        } else if (doubleTapGestureCompleted && !isFirstLoad) {
            // Show single tap depending on tap behavior
            if (!gestureTutorialCompleted && SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {
                val playPos = feedViewPager.currentItem
                val itemViewType = feedItems2[playPos].type
                if (itemViewType != ExploreVideoType.CLICKABLE_POST) {
                    gestureManagement(GestureType.MUTE_UN_MUTE_GESTURE)
                }
            }
        } else if (isFirstLoad && !homeMenuGestureCompleted && !gestureTutorialCompleted) {
            gestureManagement(GestureType.HOME_MENU_GESTURE)
        }
    }

    /**
     * Shows one gesture hint unless a long press, an ad or disabled gesture guidance blocks it.
     * Each case checks the earlier steps, and most also require the overlay to be hidden so a hint
     * never replaces another one.
     */
    override fun gestureManagement(gestureType: GestureType) {
        // Check if gestures are disabled from mobile video configuration response
        val brandConfigs = SDKSettings.brandConfigs
        val mobileVideoConfig = brandConfigs?.mobileConfigs
        val gestureGuidance = brandConfigs != null && mobileVideoConfig != null && mobileVideoConfig.gestureGuidance == false
        if (!isLongPressed && !gestureGuidance && !isAdVisible()) {
            when (gestureType) {
                GestureType.SWIPE_GESTURE -> if (!isTimerRunning) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    // Only the double-tap hint shows the reaction screenshot; every other hint
                    // hides it.
                    binding!!.ivSparkScreenshot.visibility = View.GONE // Don't show for swipe gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_swipe_up)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.swp_v_vid) }
                    currentGestureType = GestureType.SWIPE_GESTURE
                    sendAnalyticsEvent("Swipe up Gesture")
                }

                GestureType.DOUBLE_TAP_GESTURE -> if (isTimerRunning && !doubleTapGestureCompleted && binding!!.rlGestures.visibility == View.GONE) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.VISIBLE // Only show for double tap gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_double_tap)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.db_tp_r) }
                    val layout = sprakParentView
                    if (layout != null) {
                        binding!!.ivSparkScreenshot.setImageBitmap(Utility.loadReactionBitmap(layout))
                        showSprakView()
                    }

                    // Track current gesture type
                    currentGestureType = GestureType.DOUBLE_TAP_GESTURE
                    sendAnalyticsEvent("Spark Gesture")
                }

                GestureType.PLAY_PAUSE_GESTURE -> if (isTimerRunning && doubleTapGestureCompleted && !isFirstLoad && binding!!.rlGestures.visibility == View.GONE) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.GONE // Don't show for play/pause gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_single_tap)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.tp_pp) }
                    currentGestureType = GestureType.PLAY_PAUSE_GESTURE
                    sendAnalyticsEvent("Play/Pause Gesture")
                }

                GestureType.MUTE_UN_MUTE_GESTURE -> if (isTimerRunning && doubleTapGestureCompleted && !isFirstLoad && binding!!.rlGestures.visibility == View.GONE) {
                    binding!!.rlGestures.visibility = View.VISIBLE
                    binding!!.ivSparkScreenshot.visibility = View.GONE // Don't show for mute/unmute gesture
                    binding!!.ivGestureLottie.setAnimation(R.raw.intro_single_tap)
                    binding!!.ivGestureLottie.playAnimation()
                    binding!!.tvGestureText.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.tp_mum) }
                    currentGestureType = GestureType.MUTE_UN_MUTE_GESTURE
                    sendAnalyticsEvent("Mute/Unmute Gesture")
                }

                // The home-menu hint is a tooltip on the options bar rather than the gesture
                // overlay, so the overlay check does not apply.
                GestureType.HOME_MENU_GESTURE -> if (isTimerRunning && doubleTapGestureCompleted && isFirstLoad && !homeMenuGestureCompleted) {
                    showHomeGestureTooltip()
                    currentGestureType = GestureType.HOME_MENU_GESTURE
                }

                else -> {
                }
            }
        }
    }

    /**
     * Saves a finished hint in shared preferences so updateGestureSettings can restore it on the
     * next start, then updates the flags and hides the overlay. Nothing is saved while gesture
     * guidance is turned off.
     */
    override fun markGestureCompleted(gestureType: GestureType) {
        // Check brand configuration to see if gesture guidance is disabled
        val brandConfigs = SDKSettings.brandConfigs
        val mobileVideoConfig = brandConfigs?.mobileConfigs
        // If gesture guidance is disabled, don't mark anything as completed
        if (brandConfigs != null && mobileVideoConfig != null && mobileVideoConfig.gestureGuidance == false) {
            return
        }
        when (gestureType) {
            GestureType.SWIPE_GESTURE -> if (!isTimerRunning) {
                SharedPrefUtils.setBoolPreference(requireContext(), "swipe_gesture", true)
                isTimerRunning = true
                binding!!.rlGestures.visibility = View.GONE
            }

            GestureType.DOUBLE_TAP_GESTURE -> if (!doubleTapGestureCompleted) {
                SharedPrefUtils.setBoolPreference(requireContext(), "double_tap_gesture", true)
                doubleTapGestureCompleted = true
                binding!!.rlGestures.visibility = View.GONE
                gestureTutorialCompleted = true
            }

            // Play/pause and mute hints both set isFirstLoad, so finishing either one stops both
            // hints from showing again.
            GestureType.PLAY_PAUSE_GESTURE -> if (!isFirstLoad) {
                SharedPrefUtils.setBoolPreference(requireContext(), "play_pause_gesture", true)
                isFirstLoad = true
                binding!!.rlGestures.visibility = View.GONE
                gestureTutorialCompleted = true
            }

            GestureType.MUTE_UN_MUTE_GESTURE -> if (!isFirstLoad) {
                SharedPrefUtils.setBoolPreference(requireContext(), "mute_un_mute_gesture", true)
                isFirstLoad = true
                binding!!.rlGestures.visibility = View.GONE
                gestureTutorialCompleted = true
            }

            GestureType.HOME_MENU_GESTURE -> if (!homeMenuGestureCompleted) {
                SharedPrefUtils.setBoolPreference(requireContext(), "home_menu_gesture", true)
                homeMenuGestureCompleted = true
                gestureTutorialCompleted = true
            }

            else -> {
            }
        }
    }

    override fun isGestureVisible(): Boolean {
        return binding!!.rlGestures.visibility == View.VISIBLE || (homeMenuTooltip != null && homeMenuTooltip?.isShowing == true)
    }

    /**
     * Under a host AppNavigator, video plays only when the host allows it and its current tab
     * index is 0. Without a navigator it always plays.
     */
    override fun shouldPlayVideo(): Boolean {
        if (NavigatorRegistry.appNavigator != null) {
            val appNavigator = NavigatorRegistry.appNavigator
            if (appNavigator != null && appNavigator.shouldPlayVideo(requireActivity())
                && NavigatorRegistry.appNavigator?.getCurrentTabIndex(requireActivity()) == 0
            ) {
                return true
            }
            return false
        }
        return true
    }

    override fun managePagination(adapterPosition: Int) {
        // A page-change request; repeat true lets checkLoadMore insert a shimmer cell while the
        // next page loads.
        checkLoadMore(adapterPosition, true);
    }

    /**
     * Passed to the notification screen when it is opened from the header.
     */
    var lastRefreshTime: Long = 0L

    /**
     * Builds picture-in-picture data from the current cell's player: media item, position,
     * thumbnail and index. It returns null for placeholder and end-of-feed cells, for a player
     * without a media item, or if anything throws.
     */
    internal fun getPIPModelForPlayer(): PIPPlayerModel? {
        try {
            if (feedItems2.isNotEmpty()) {
                val exploreViewModel = feedItems2[feedViewPager.currentItem]
                if (!arrayOf(
                        ExploreVideoType.NO_INTERNET,
                        ExploreVideoType.LAZY_LOADING,
                        ExploreVideoType.END_OF_FEED_LOOPS,
                        ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL,
                        ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                    ).contains(exploreViewModel.type)
                ) {
                    val playerView: PlayerView? =
                        getTextureVideoView(feedViewPager.currentItem)
                    val player = playerView?.player
                    val thumbnail = exploreViewModel.gridThumbnail
                    val mediaItem = player?.currentMediaItem
                    if (player != null && mediaItem != null) {
                        return PIPPlayerModel(
                            mediaItem,
                            player.currentPosition,
                            thumbnail,
                            feedViewPager.currentItem
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onClick(view: View?) {
        // Repeated taps within the debounce window are ignored.
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        if (view === binding.llNewLoop) {
            Utility.goToCameraForCreateLoop(
                activity,
                feedOptionsManager?.getSelectedCommunity(),
                false,
                false,
                null,
                epIdentityModel
            )
        } else if (view === binding.llClose || view === binding.llBack) {
            activity?.onBackPressed()
        } else if (view === binding.cvSearch) {
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.getUiNavigator()?.openSearchNewActivity(activity, epIdentityModel)
            }

        } else if (view === binding.llNotifications) {
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.getUiNavigator()?.openNotificationActivity(
                    activity,
                    lastRefreshTime,
                    epIdentityModel
                )
            }
            val properties = Properties()
            properties.put("event_record_screen", eventRecordScreen)
            properties.put("event_target_screen", "notification")
            epIdentityModel?.addGenericParamsForEvent(properties)
            GenuInApplication.getInstance()?.sendEventLogs(
                null,
                "Notification Centre Clicked",
                properties
            )
        } else if (view === binding.cvFeedSelector) {
            feedOptionsManager?.showFeedSelectOptions(binding.cvFeedSelector)
        } else if (view === binding.cvWallet) {
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.getUiNavigator()?.openWalletActivity(activity, epIdentityModel)
            }
        } else if (view === binding.tutorialRepost) {
            binding.tutorialRepost.visibility = View.GONE
            repostVideoManagement()
        } else if (view == binding.llClickablePostMuteUnMute) {
            val status = GenuinAudioManager.currentAudioStatus

            if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                playPauseManagementForClickablePost()
            } else if (status == FeedAudioStatus.MUTED
                || status == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
            ) {
                unMuteAudio()
            } else {
                muteAudio(false)
            }
        } else if (view === binding.llUserDp) {
            if (SDKSettings.isLoggedIn(requireContext())) {
                profilePopupManager?.show()
            }
        }
    }

    override fun dismissFeedOptions() {
        feedOptionsManager?.dismissOptions()
    }

    /**
     * Counts down the whole idle interval; the one-second ticks do nothing. On finish, a prompt
     * after login is marked as shown and continues, while never-ask or an exhausted cancel count
     * stop here. The prompt is attempted only while the fragment is resumed, and video pauses if
     * it appears.
     */
    private class IdleInterruptionTimer(
        millisInFuture: Long,
        val fragment: FeedEmbedFragment
    ) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            if (InterruptProfileCompletionManager.getIsFromLogin()) {
                InterruptProfileCompletionManager.setIsFromLogin(false)
                InterruptProfileCompletionManager.setCompleteProfileShown(true)
            } else if (InterruptProfileCompletionManager.isNeverAskMeAgainEnabled() || InterruptProfileCompletionManager.isAlertCancelCountReached()) {
                return
            }
            if (fragment.activity != null && fragment.isResumed) {
                if (InterruptProfileCompletionManager.interruptIfNecessary(
                        fragment.requireActivity(),
                        fragment.childFragmentManager, InterruptionEndCallback(fragment)
                    )
                ) {
                    fragment.pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                }
            }
        }
    }

    /**
     * Each call cancels and restarts the countdown, so the prompt fires only after a full idle
     * interval with no call. A non-positive interval or disabled idle prompts leaves any existing
     * timer running.
     */
    override fun resetIdleTimeCounter() {
        val interval = InterruptProfileCompletionManager.getIdleInterruptionTime()
        if (InterruptProfileCompletionManager.isIdleTimeInterruptionEnabled() && interval > 0) {
            idleTimeCounter?.cancel()
            idleTimeCounter = IdleInterruptionTimer(
                interval, this
            )
            idleTimeCounter?.start()
        }
    }

    /**
     * With a host navigator, the 20th call pauses video and opens the host's profile prompt, then
     * the count restarts at 0. In brand mode the count is checked before it grows: with
     * interruptCounter 5, the call that sees 5 prompts, resets the count to 0 and raises it to 1,
     * so the next prompt comes five calls later.
     */
    override fun manageInterruptionsIfNecessary() {
        if (NavigatorRegistry.getAppNavigator() != null) { // Interruption handled by the host app navigator
            interruptionCount++
            if (interruptionCount == 20) {
                pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                NavigatorRegistry.getAppNavigator()?.openCompleteProfileInterruption(
                    requireActivity(), VideoResumeCallback(this)
                )
                interruptionCount = 0
            }
        } else if (brandsFeedEnabled) {
            resetIdleTimeCounter()
            if (interruptionCount == interruptCounter) {
                if (InterruptProfileCompletionManager.interruptIfNecessary(
                        requireActivity(), childFragmentManager,
                        InterruptionEndCallback(this)
                    )
                ) {
                    cancelCustomStartTimer()
                    pauseCurrentVideo(PlayBackSource.INTERRUPTION, false)
                }
                interruptionCount = 0
            }
            interruptionCount++
        }
    }

    /**
     * With a single cell on screen the whole feed is loaded again, through FeedViewModel in brand
     * mode or fetchEmbedData otherwise. With more cells only the next page is requested, without a
     * shimmer cell.
     */
    override fun manageTryAgain() {
        adapter?.manageTryAgainLoader(feedViewPager, true)
        if (feeds.size == 1) {
            if (brandsFeedEnabled) {
                if (feedViewModel != null)
                    refreshDataIfNeeded(false)
                else
                    fetchEmbedData(false)
            } else
                fetchEmbedData(false)
            feedViewPager.post { resetPreviousPos() }
        } else {
            checkLoadMore(feedViewPager.currentItem, false)
        }
    }

    override fun goToInteractionDeeplinkIfApplicable(): Boolean {
        if (isDirectDeepLinkEnabled || isDirectDeepLinkWithLoginEnabled) {
            shareCurrentVideo()
        } else {
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                try {
                    var url = deeplinkUrl
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "https://" + deeplinkUrl
                    }
                    if (url.matches(Regex("^(https?://)?(www\\.)?([-a-z0-9]{1,63}\\.)*?[a-z0-9]{0,61}[a-z0-9]\\.[a-z]{2,6}(/[-\\w@\\+\\.~#\\?&/=%]*)?$"))) {
                        val token: String = SharedPrefUtils.getStringPreference(context, "gn-access-token" )
                        if (isDirectDeepLinkWithLoginEnabled && !TextUtils.isEmpty(token)) {
                            // The token is added with "&" if the URL already has a query and "?"
                            // otherwise.
                            url += if (url.contains("?")) {
                                "&token=$token"
                            } else {
                                "?token=$token"
                            }
                        }
                        Utility.openExternalLink(activity, url)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Moving off position 0 while the swipe hint is current counts as a completed swipe. Every
     * page change clears gestureTutorialCompleted.
     */
    override fun markSwipeGestureCompletion(adapterPosition: Int) {
        val gestureType = GestureType.SWIPE_GESTURE
        if (adapterPosition != 0) {
            if (currentGestureType == gestureType) {
                markGestureCompleted(gestureType)
            }
        }
        gestureTutorialCompleted = false
    }

    override fun hideIfPlayPauseMuteUnmuteGesture() {
        if (currentGestureType == GestureType.PLAY_PAUSE_GESTURE || currentGestureType == GestureType.MUTE_UN_MUTE_GESTURE) {
            changeGestureVisibilityToGone()
        }
    }

    /**
     * Only IH layouts show the group name; a cell without a loop gets an empty label.
     */
    override fun setGroupName() {
        val embedModel = EmbedManager.getInstance()?.getEmbedModel(epIdentityModel)
        if (EmbedManager.getInstance() != null && embedModel != null) {
            if (embedModel.videoLayoutId != null && embedModel.videoLayoutId == VideoLayoutType.IH.value) {
                val item: ExploreViewModel =
                    feedItems2[feedViewPager.currentItem]
                val loopsModel: LoopsModel? = item.loopsModel
                if (loopsModel != null) {
                    val groupModel: GroupModel? = loopsModel.group
                    binding.tvGroupName.text = groupModel?.name
                } else {
                    binding.tvGroupName.text = ""
                }
            }
        }
    }

    /**
     * Sends the Video Inview event for standalone placements. Nothing is sent while the player
     * reports no duration yet.
     */
    override fun sendVideoInViewLog(
        messageId: String,
        loop: LoopsModel,
        attributes: AttributesModel?
    ) {
        if (TextUtils.isEmpty(embedId)) {
            return
        }
        val player =
            if (getTextureVideoView(feedViewPager.currentItem) == null)
                null
            else
                getTextureVideoView(feedViewPager.currentItem)!!.player
        var duration = 0f
        if (getTextureVideoView(feedViewPager.currentItem) != null && player != null) {
            duration = player.duration.toFloat()
        }
        // Skip logging while the player duration is still unset
        if (duration == C.TIME_UNSET.toFloat()) {
            return
        }
        val eventProperty: HashMap<String, Any?> = HashMap()
        epIdentityModel?.addGenericParamsForEvent(
            eventProperty, loop.messageModel
        )
        eventProperty["content_category"] = "loop"
        eventProperty["video_length"] =
            duration / 1000f  // we divide by 1000.0 to send value in second
        eventProperty["event_record_screen"] = eventRecordScreen
        eventProperty["event_target_screen"] = "none"
        eventProperty["content_id"] = messageId
        eventProperty["video_id"] = messageId
        eventProperty["community_id"] = loop.community?.communityId
        eventProperty["chat_id"] = loop.chatId
        eventProperty["video_autoplay"] =
            FeedAutoplayType.getFeedAutoplayType(SDKSettings.mobileConfigs().videoAutoplay.type)
        eventProperty["video_starts_with_sound_on"] =
            SDKSettings.mobileConfigs().isStartWithSound
        val playCount = SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.repeatVideo
        // Type 1 reports "video_loop-" plus the repeat count, and every other type "auto_swipe-"
        // plus it, for example "video_loop-3".
        if (SDKSettings.brandConfigs?.mobileConfigs?.feedVideoPlay?.let { it.type == 1 } == true) {
            eventProperty["video_play_in_feed"] = "video_loop" + "-" + playCount
        } else {
            eventProperty["video_play_in_feed"] = "auto_swipe" + "-" + playCount
        }
        val linkOutDelayType = SDKSettings.mobileConfigs().linkoutDelay.type
        // A custom delay is reported as its type and appear-after value joined by "-"; other types
        // use LinkDelayType's name for the value.
        if (linkOutDelayType == LinkDelayType.CUSTOM.value) {
            eventProperty["link_delay"] =
                linkOutDelayType.toString() + "-" + SDKSettings.mobileConfigs().linkoutDelay.appearAfter
        } else {
            eventProperty["link_delay"] = LinkDelayType.getLinkOutDelayType(linkOutDelayType)
        }
        val isLinkOutInAppBrowser =
            loop.messageModel != null && loop.messageModel!!.isLinkOutsInAppBrowser
        eventProperty["link_redirection"] = Utility.getLinkRedirectionInText(isLinkOutInAppBrowser)

        NetworkTimingManager.addApiDetails(eventProperty)
        GenuInApplication.getInstance()
            ?.sendEventLogs(null, "Video Inview", eventProperty)
        // Timing details are cleared after each event so the next event does not report the same
        // API timings.
        NetworkTimingManager.clear()
    }

    /**
     * Set only by the six-argument fetchEmbedData, which throws before reaching this if the
     * listener is null.
     */
    private lateinit var embedListener: EmbedInterface

    /**
     * In brand mode, loads brands or the menu when they are missing. With a menu already present,
     * it fetches the current feed when no real item is on screen, or resumes playback when no
     * child fragment is on the back stack.
     */
    @JvmOverloads
    fun refreshDataIfNeeded(allowLoader: Boolean = false, isFragmentSwitch: Boolean = false) {
        if (feedViewModel?.masterBrandsList?.isEmpty() == true) {
            feedViewModel?.feedBrandsList(context)
        }
        if (feedViewModel?.masterMenuArr?.isEmpty() == true) {
            if (feedViewModel?.statusForMenu != APIStatus.IN_PROGRESS) {
                if(allowLoader) {
                    binding!!.feedProgressBar.visibility = View.VISIBLE
                }
                feedViewModel?.feedMenuList(context, EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.contextualParams)
            }
        } else {
            // Placeholder cells do not count, so a list holding only a no-internet or shimmer cell
            // still triggers a fetch.
            var validCount = 0
            for (model in feedItems2) {
                if (model.type !== ExploreVideoType.NO_INTERNET
                    && model.type !== ExploreVideoType.LAZY_LOADING
                ) {
                    validCount++
                }
            }
            if (validCount == 0) {
                fetchFeedForMenu(true, allowLoader)
            } else if (childFragmentManager.backStackEntryCount == 0) {
                playCurrentVideo(PlayBackSource.SCROLL, isFragmentSwitch)
            }
        }
    }

    /**
     * Also returns true when there is no adapter or no item, so callers treat an empty pager like
     * the end of the feed.
     */
    override fun isCurrentCellEndOfFeed(): Boolean {
        if (adapter != null && feedItems2.isNotEmpty()) {
            val model = feedItems2[feedViewPager.currentItem]
            if (model.type != ExploreVideoType.END_OF_FEED_LOOPS
                && model.type != ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
                && model.type != ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
            ) {
                return false
            }
        }
        return true
    }

    fun availableCell() {
        binding!!.refreshForFinish.visibility = View.VISIBLE
    }

    /**
     * The same end cell switches between vertical and horizontal suggestion layouts, and only that
     * position is redrawn.
     */
    override fun switchCommunitySuggestionPager(
        isCustomisedInterests: Boolean,
        position: Int
    ) {
        val model = feedItems2[position]
        if (isCustomisedInterests) {
            model.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
        } else {
            model.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
        }
        adapter?.notifyItemChanged(position)
    }

    /**
     * Clears both the on-screen list and the placement's cached items and sets the embed status to
     * NONE, so fetchEmbedData fetches again instead of replaying.
     */
    fun resetFeedState() {
        feedItems2.clear()
        adapter = null

        val vm = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
        vm?.feedItems?.clear()
        vm?.embedStatus = EmbedPlacementLoadStatus.NONE
        previousPos = -1
    }

    /**
     * Lets a caller configure the placement after creation; loading then starts without the
     * progress bar. A null listener throws IllegalArgumentException.
     */
    fun fetchEmbedData(embedId: String, uniqueId: String, ssoToken: String, trackingParams: HashMap<String, Any>?, contextualParams: HashMap<String, Any?>?, embedListener: EmbedInterface?) {
        this.embedId = embedId
        this.uniqueId = uniqueId
        this.ssoToken = ssoToken
        this.embedTrackingParams = trackingParams
        this.contextualParams = contextualParams
        if(embedListener != null) {
            this.embedListener = embedListener
            fetchEmbedData(false)
        } else {
            throw IllegalArgumentException("Missing embedListener")
        }
    }

    /**
     * Throws when the SDK key, embedId or activity is missing, and shows the no-internet cell when
     * offline. It then finds or creates the placement's EmbedViewModel and either launches the
     * embed or reuses a completed load.
     */
    fun fetchEmbedData(showProgress: Boolean) {
        if (!Utility.isNetworkAvailable(context)) {
            embedInterface.noNetwork()
            return
        }

        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            throw IllegalArgumentException("Missing apiKey(initSDK is not called)")
        }
        if (TextUtils.isEmpty(embedId)) {
            throw IllegalArgumentException("Missing embedId")
        }

        if (activity == null) {
            throw IllegalArgumentException("Missing activity")
        }
        val currentBinding = binding!!
        if (showProgress) {
            currentBinding.feedProgressBar.visibility = View.VISIBLE
        }
        var fetch = false
        var vm: EmbedViewModel? = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId,uniqueId)
        // A placement seen for the first time is registered with EmbedManager as IN_PROGRESS and
        // always fetched.
        if(vm == null) {
            vm = EmbedViewModel()
            vm.embedId = embedId
            vm.uniqueId = uniqueId
            vm.contextualParams = contextualParams
            vm.embedInterface = embedInterface
            vm.embedStatus = EmbedPlacementLoadStatus.IN_PROGRESS
            EmbedManager.getInstance()?.masterEmbedFeedArr?.add(vm)
            fetch = true
        } else {
            vm.embedInterface = embedInterface
            // Check whether the contextual params changed.
            if (EmbedManager.checkIfContextualParamsUpdated(this.contextualParams, vm.contextualParams)) {
                fetch = true
                vm.contextualParams = this.contextualParams
                vm.resetEmbedFeeds()
            } else {
                val embedModel:EmbedModel? = vm.embedModel
                // Fetching is skipped only for a load already in progress with a model that is not
                // a standard-wall brand feed. An IN_PROGRESS standard wall, or any other status,
                // fetches.
                fetch = !(vm.embedStatus == EmbedPlacementLoadStatus.IN_PROGRESS && embedModel != null && !(embedModel.type == "brand_feed" && embedModel.style == "standard_wall"))
            }
        }

        // A COMPLETED placement never launches again here. A standard-wall brand feed rebuilds
        // through initFeedView, and any other placement replays its stored items.
        if ((fetch && vm.embedStatus != EmbedPlacementLoadStatus.COMPLETED)) {
            //Fetch embed
            EmbedManager.getInstance()?.launchEmbed(activity, vm, ssoToken, embedTrackingParams as HashMap<String, Any?>?, true, ProfileInitCallback(this))
        } else if (vm.embedStatus == EmbedPlacementLoadStatus.COMPLETED) {
            // return embed placement feed items
            if (vm.embedModel?.type == "brand_feed" && vm.embedModel?.style == "standard_wall") {
                initFeedView()
            } else {
                embedInterface.onEmbedFeedLoaded(vm.feedItems, true)
            }
        }
    }

    /**
     * Loads the selected menu or community feed. A request in flight only shows the loader. NONE
     * shows it on a reset load. COMPLETED with a stored response fills the pager from cache and
     * then clears that response instead of calling the network.
     */
    fun fetchFeedForMenu(resetPosition: Boolean, showLoader: Boolean) {
        if(context == null) return
        deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        if (resetPosition) previousPos = -1
        if(!Utility.isNetworkAvailable(context)) {
            insertNoInternetItem()
            binding!!.feedProgressBar.visibility = View.GONE
            return
        }
        val menuPosition = feedOptionsManager?.feedMenuPosition ?: 0
        if (menuPosition == FeedViewModel.COMMUNITY_FEED_ID) {
            if (feedViewModel?.statusForCommunityVideos == APIStatus.IN_PROGRESS) {
                if (showLoader) binding!!.feedProgressBar.visibility = View.VISIBLE
                return
            }
            if (feedViewModel?.statusForCommunityVideos == APIStatus.NONE) {
                // The loader stays hidden while the no-loops screen is up, so the two never
                // overlap.
                if (resetPosition && binding!!.llNoCommunityLoops.visibility != View.VISIBLE && showLoader) {
                    binding!!.feedProgressBar.visibility = View.VISIBLE
                }
            } else if (feedViewModel?.statusForCommunityVideos == APIStatus.COMPLETED) {
                val data: String? =
                    feedViewModel?.getResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                if (!TextUtils.isEmpty(data)) {
                    populateDiscoverFeed()
                    feedViewModel?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                    return
                }
            }
            feedViewModel?.feedCommunityVideos(
                context,
                resetPosition,
                feedOptionsManager?.selectedCommunityId ?: ""
            )
        } else {
            val vm: MenuViewModel? =
                feedViewModel?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
            if (vm != null) {
                if (vm.apiStatus == APIStatus.IN_PROGRESS) {
                    if (showLoader) binding!!.feedProgressBar.visibility = View.VISIBLE
                    return
                } else if (vm.apiStatus == APIStatus.NONE) {
                    if (resetPosition && showLoader) {
                        binding!!.feedProgressBar.visibility = View.VISIBLE
                    }
                } else if (vm.apiStatus == APIStatus.COMPLETED) {
                    val data: String? =
                        feedViewModel?.getResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                    if (!TextUtils.isEmpty(data)) {
                        populateDiscoverFeed()
                        feedViewModel?.setEmptyResponse(feedOptionsManager?.feedMenuPosition ?: 0)
                        return
                    }
                }
                feedViewModel?.feedForMenuItem(
                    context,
                    feedOptionsManager?.feedMenuPosition ?: 0,
                    resetPosition,
                    contextualParams = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId,uniqueId)?.contextualParams
                )
            }
        }
    }

    /**
     * Refills the pager from the view model's master array. The latency log is sent once per view
     * model, and an empty array goes through the empty-feed path with no new-feed reset.
     */
    fun populateDiscoverFeed() {
        try {
            binding!!.feedProgressBar.visibility = View.GONE
            feedItems2.clear()
            val discoverViewModels = feedViewModel?.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)
            discoverViewModels?.let { feedItems2.addAll(it) }
            if (feedItems2.isNotEmpty()) {
                setAdapter(0)

                // Logging view load time metrics to datadog
                if(feedViewModel?.isDataDogLogged == false) {
                    feedViewModel?.isDataDogLogged = true
                    Utility.sendDataDogLatencyLogs(
                        requireContext(), "Home Screen Loaded", feedViewModel?.startLaunchMillis ?: 0L, epIdentityModel = epIdentityModel
                    )
                }
                collectLinkOutIds(feedItems2)
                fetchLinkOutDetails()
            } else {
                feedViewModelListener.onEmptyFeedData(false, null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Collects link-out ids for items whose message has an id but no link-out details yet. Id 0 is
     * skipped. If any ids are held, the details request starts.
     */
    fun collectLinkOutIds(models: ArrayList<ExploreViewModel>) {
        for (model: ExploreViewModel in models) {
            try {
                val messageModel: MessageModel? = model.getMessageModel()
                val linkOutsId = messageModel?.getLinkOutsId()
                if(linkOutsId != null) {
                    if (messageModel.getLinkOutsId() == 0) continue
                    if (messageModel.getLinkOuts() == null) linkOutIds.add(messageModel
                        .getLinkOutsId())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        if(linkOutIds.isNotEmpty()) {
            fetchLinkOutDetails()
        }
    }

    /**
     * Cancels the previous request and sends the ids as indexed parameters, such as
     * linkouts_ids[0] = 7 and linkouts_ids[1] = 12; a null id is sent as 0. With no ids, nothing
     * is sent.
     */
    fun fetchLinkOutDetails() {
        try {
            if (linkOutsService != null) {
                linkOutsService!!.cancelCall()
            }
            val params: MutableMap<String, Any> = HashMap()
            for (i in linkOutIds.indices) {
                params["linkouts_ids[$i]"] = linkOutIds[i] ?: 0
            }
            if (params.isEmpty()) {
                return
            }

            linkOutsService = BaseAPIService(
                context, "linkouts", true, params,
                LinkOutDetailsResponseListener(this), "GET_DATA", false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val eventRecordScreen: String
        get() = "feed_embed"

    override fun clearSparkScreenshot() {
        binding!!.ivSparkScreenshot.setImageBitmap(null)
    }

    /**
     * Waits 500 ms before initialising user details, so they are read after the login refresh has
     * started.
     */
    fun postDelayedRefresh() {
        Handler(Looper.getMainLooper()).postDelayed({
            initUserDetails()
        }, 500)
    }

    var activityLauncher2: ActivityResultLauncher<Intent>? = null

    var tapGestureCompleted = false

    val feedMenuListener = object : FeedMenuListInterface {
        override fun onMenuLoaded() {
            feedOptionsManager?.loadFeedMenu()
        }
    }

    /**
     * The wallet is shown only when it is enabled, the user is not a brand profile and the locked
     * action is allowed. The stored balance, or 0.0 without a wallet model, is displayed while a
     * new balance is requested.
     */
    fun updateWalletBalance() {
        if (WalletManager.isWalletEnabled && !WalletManager.isBrandProfile) {
            if (SDKSettings.canPerformLockedAction(requireContext())) {
                context?.let { ctx ->
                    WalletManager.callAPIToGetWalletBalance(ctx)
                }
                binding!!.cvWallet.visibility = View.VISIBLE
                binding!!.cvWallet.contentDescription =
                    context?.resources?.let {
                        it.getString(
                            R.string.acc_wallet,
                            Utility.formatBalance(WalletManager.walletModel?.currentBalance ?: 0.0)
                        )
                    }
                binding!!.tvWalletAmount.text = Utility.formatBalance(WalletManager.walletModel?.currentBalance ?: 0.0)
            }
        }
    }

    /**
     * Resumes an action stored before login, but only in standalone mode and only when embed id,
     * unique id and the current video's convId all match. A null type resumes playback, and REPORT
     * opens the report sheet.
     */
    fun handlePendingVideoAction()
    {
        if(activity is FeedEmbedActivity)
        {
            return
        }
        if(SDKSettings.pendingVideoAction != null)
        {
            // With no item at the current position the action stays pending.
            val position = feedViewPager.currentItem
            // With no item at the current position the action stays pending.
            val convId = feedItems.getOrNull(position)?.convId ?: return
            if(SDKSettings.pendingVideoAction?.embedId == embedId &&
                SDKSettings.pendingVideoAction?.uniqueId == uniqueId &&
                    SDKSettings.pendingVideoAction?.videoId == convId)
            {
                if(SDKSettings.pendingVideoAction?.type == null)
                {
                    checkVideoStateAndResume(PlayBackSource.INTERRUPTION)
                }
                else  if(SDKSettings.pendingVideoAction?.type == VideoActionType.REPORT)
                {
                    openBottomSheetDialogForReport()
                }
            }
        }
    }

    /**
     * Copies onboarding and guideline flags from the stored user JSON into SDKSettings, refreshes
     * the sticky option, cancels any earlier mini-profile call and creates a new request for
     * users/mini_profile.
     */
    fun loadUserMiniProfile() {
        val gson = Gson()
        var userModel = gson.fromJson(SharedPrefUtils.getStringPreference(
            context, "user_object"), UserModel::class.java)
        SDKSettings.cbRequestStatus = userModel.cbRequestStatus
        SDKSettings.isOnboardingTopicSelectionDone = userModel.onboardingTopics
        SDKSettings.isBrandGuidelinesAccept = userModel.isBrandGuidelinesAccept
        SDKSettings.isUsernameGenerated = userModel.isUsernameGenerated
        feedOptionsManager?.prepareStickyOption()
        if (apiService != null) {
            apiService!!.cancelCall()
        }
        val params: MutableMap<String, Any> = HashMap()
        apiService = BaseAPIService(
            context,
            "users/mini_profile",
            true,
            params,
            UserMiniProfileResponseListener(gson, userModel, this),
            "GET_DATA",
            false
        )
    }

    fun setupUserProfileDp() {
        // The avatar is shown only while isShowProfileEnabled is true; otherwise the view is hidden
        // and the popup manager is kept.
        if (isShowProfileEnabled) {
            // A new popup manager is built each time so it is tied to the current llUserDp view
            // and the current user data.
            profilePopupManager = null
            profilePopupManager =
                ProfilePopupManager(requireActivity(), binding!!.llUserDp)

            val userModel = Gson().fromJson(
                SharedPrefUtils.getStringPreference(
                    context, "user_object"
                ), UserModel::class.java
            )

            binding!!.llUserDp.visibility = View.VISIBLE
            binding!!.llUserDp.setDpWithImage(
                context,
                userModel.isAvatar == true,
                userModel.profileImage,
                userModel.profileImage,
                false
            )
        } else {
            binding!!.llUserDp.visibility = View.GONE
        }
    }

    /**
     * The badge is hidden under a host AppNavigator or for a logged-out user. Otherwise the view
     * is shown and the count is requested.
     */
    fun loadNotificationCount() {
        try {
            if (NavigatorRegistry.getAppNavigator() != null || !SDKSettings.isLoggedIn(
                    requireContext()
                )
            ) {
                binding!!.llNotifications.visibility = View.GONE
                return
            }

            binding!!.llNotifications.visibility = View.VISIBLE
            BaseAPIService(
                context,
                "notification_count",
                null,
                true,
                NotificationCountResponseListener(this),
                "GET",
                false
            )
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Results from the launched screen are handed to onPostEditResult.
     */
    fun registerResultLauncher() {
        activityLauncher2 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onPostEditResult(result) }
    }

    /**
     * Turns the placement into a brand feed. It creates FeedOptionsManager, attaches the
     * FeedViewModel if missing and registers all listeners, then loads data. Calling it again
     * replaces the manager and registers the listeners again.
     */
    fun initFeedView() {

        updateGestureSettings()
        updateWalletBalance()
        brandsFeedEnabled = true
        feedOptionsManager = FeedOptionsManager(requireActivity(), requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, FeedDisplayOptionsListener(this), embedId, uniqueId)

        if(EmbedManager.getInstance()?.getFeedViewModel(embedId, uniqueId) == null)
        {
            EmbedManager.getInstance()?.attachFeedViewModel(embedId, uniqueId)
        }
        feedViewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.feedViewModel
        feedViewModel?.setFeedMenuListInterface(feedMenuListener)
        feedViewModel?.setFeedForYouListener(feedViewModelListener)
        feedViewModel?.feedBrandListInterface = brandListInterface
        feedViewModel?.setFeedCommunityVideoListener(feedViewModelListener)

        // A menu that is already cached is loaded into the options right away instead of waiting
        // for a callback.
        if (feedViewModel?.masterMenuArr?.isNotEmpty() == true) {
            feedMenuListener.onMenuLoaded()
        }

        // The loader is allowed only when the list holds no no-internet or shimmer cell, so it
        // does not appear over a placeholder.
        var countNoData = 0
        feedItems.forEach { convModel ->
            if (convModel.type == ExploreVideoType.NO_INTERNET || convModel.type == ExploreVideoType.LAZY_LOADING) {
                countNoData++
            }
        }
        refreshDataIfNeeded(countNoData == 0)
        binding!!.clFeedOptionsContainer.visibility = View.VISIBLE
        binding!!.cvSearch.visibility = View.VISIBLE
        loadNotificationCount()
    }

    /**
     * Rebuilds hint flags from saved preferences and configuration. Auto swipe counts as a
     * finished swipe, and disabled engagement tools or sparks count as a finished double tap. The
     * overlay is hidden once swipe, double tap and the configured tap hint are all done.
     */
    fun updateGestureSettings() {
        isTimerRunning = if (SharedPrefUtils.getBoolPreference(
                requireContext(),
                "swipe_gesture"
            ) || SDKSettings.isFeedVideoAutoSwipeAfterSinglePlay()
        ) true else false
        doubleTapGestureCompleted = if (SharedPrefUtils.getBoolPreference(
                requireContext(),
                "double_tap_gesture"
            ) || !SDKSettings.isEngagementToolsEnable(epIdentityModel) || !SDKSettings.isSparkEnable(epIdentityModel)
        ) true else false
        homeMenuGestureCompleted =
            SharedPrefUtils.getBoolPreference(requireContext(), "home_menu_gesture")
        tapGestureCompleted =
            if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) SharedPrefUtils.getBoolPreference(
                requireContext(), "play_pause_gesture"
            ) else SharedPrefUtils.getBoolPreference(
                requireContext(), "mute_un_mute_gesture"
            )

        if (isTimerRunning && doubleTapGestureCompleted && tapGestureCompleted)
            binding!!.rlGestures.visibility = View.GONE
    }

    /**
     * Sent only for standalone placements with a loaded EmbedModel; sponsorship id and CPM rate
     * are added when present, with CPM as a float.
     */
    fun sendEmbedViewedEvent() {
        if(activity is FeedEmbedActivity)
        {
            return
        }
        val viewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
        if (TextUtils.isEmpty(embedId) || viewModel == null || viewModel.embedModel == null) return
        val eventProps: HashMap<String, Any> = HashMap()
        eventProps["event_record_screen"] = eventRecordScreen
        eventProps["event_target_screen"] = "none"

        epIdentityModel?.addGenericParamsForEvent(eventProps)
        viewModel.embedModel?.let { embedModel ->
            embedModel.sponsorshipId?.let { eventProps["sponsorship_id"] = it }
            embedModel.cpmRate?.let { eventProps["cpm_rate"] = it.toFloat() }
        }
        GenuInApplication.getInstance()?.sendEventLogs(null, "Embed Viewed", eventProps)
    }

    /**link outs*/
    var linkOutsService: BaseAPIService? = null

    /**
     * Skipped when guidance is off, outside brand mode, while paused, behind an ad or with no
     * items. Any open tooltip is closed first, and the new one is dismissed automatically after
     * 6.5 s.
     */
    fun showHomeGestureTooltip() {
        if (SDKSettings.brandConfigs?.mobileConfigs?.gestureGuidance == false
            || !brandsFeedEnabled || isPaused || isAdVisible() || feedItems.isEmpty()
        )
            return

        // Dismiss existing tooltip before showing new one
        if (homeMenuTooltip?.isShowing == true) {
            homeMenuTooltip?.dismiss()
        }
        handler?.removeCallbacks { }

        homeMenuTooltip = SimpleTooltip.Builder(context)
            .anchorView(binding!!.clFeedOptionsContainer)
            .contentView(R.layout.tooltip_home_gesture)
            .gravity(Gravity.BOTTOM)
            .animated(false)
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(true)
            .showArrow(false)
            .margin(0f)
            .ignoreOverlay(true)
            .build()

        homeMenuTooltip?.show()

        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed( {
            dismissHomeMenuTooltip()
        }, 6500)
    }

    /**
     * Aligning after sprakParentView's own post lets it finish layout, so its screen position is
     * correct.
     */
    fun showSprakView() {
        sprakParentView?.post {
            postScreenshotAlignment()
        }
    }

    /**
     * Requests the next page once the position is within five of the end; with 20 items that
     * starts at position 15. Offline, the no-internet cell is added only on the last position.
     * Brand menu feeds past their expiry refresh instead of paging.
     */
    fun checkLoadMore(pos: Int, repeat: Boolean) {
        if (brandsFeedEnabled) {
            feedViewModel?.let { viewModel ->
                if (feedOptionsManager != null && feedOptionsManager?.getFeedMenuPosition() == FeedViewModel.COMMUNITY_FEED_ID) {
                    if (viewModel.statusForCommunityVideos !== APIStatus.IN_PROGRESS && pos >= feedItems2.size - 5 && !isEndOfCommunityFeed) {
                        if (Utility.isNetworkAvailable(context)) {
                            if (repeat) insertShimmerItem()
                            fetchFeedForMenu(false, true)
                        } else {
                            if (pos == feedItems2.size - 1) insertNoInternetItem()
                        }
                    }
                } else {
                    viewModel.getViewModelBaseOnFeedId(feedOptionsManager?.getFeedMenuPosition() ?: 0)
                        ?.let { model ->
                            val expiryMillis = model.expireMillis
                            // an expired feed is refreshed instead of paged, except for feed 4
                            if ((expiryMillis != 0L && expiryMillis * 1000 < System.currentTimeMillis()) && (feedOptionsManager == null || feedOptionsManager?.getFeedMenuPosition() != 4)) {
                                if (Utility.isNetworkAvailable(context)) onFeedRefresh(
                                    feedOptionsManager?.getFeedMenuPosition() ?: 0
                                )
                            } else {
                                if (!model.isEndOfResults && model.apiStatus !== APIStatus.IN_PROGRESS && pos >= feedItems2.size - 5) {
                                    if (Utility.isNetworkAvailable(context)) {
                                        if (repeat) insertShimmerItem()
                                        fetchFeedForMenu(false, true)
                                    } else {
                                        if (pos == feedItems2.size - 1) insertNoInternetItem()
                                    }
                                }
                            }
                        }
                }
            }

        } else {
            // Plain placements page through EmbedManager with the same threshold, unless a request
            // is running or results have ended.
            val embedViewModel =
                EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
            if (embedViewModel != null && embedViewModel.apiStatus !== APIStatus.IN_PROGRESS && !embedViewModel.isEndOfResults && pos >= feedItems2.size - 5) {
                if (Utility.isNetworkAvailable(context)) {
                    if (repeat) insertShimmerItem()
                    EmbedManager.getInstance()?.loadEmbedFeed(
                        requireActivity(), this.embedId, uniqueId, false
                    )
                } else {
                    if (pos == feedItems2.size - 1) insertNoInternetItem()
                }
            }
        }
    }

    /**
     * Opens the current item's share link, adding the access token with "&" or "?" when login deep
     * links are enabled; an empty link opens nothing.
     */
    fun shareCurrentVideo() {
        val viewModel = feedItems2[feedViewPager.getCurrentItem()]
        var url = viewModel.shareURL
        if (!TextUtils.isEmpty(url)) {
            if (isDirectDeepLinkWithLoginEnabled) {
                val accessToken =
                    SharedPrefUtils.getStringPreference(context, "gn-access-token")
                if (!TextUtils.isEmpty(accessToken)) {
                    url += (if (url.contains("?")) "&" else "?") + "token=${accessToken}"
                }
            }
            Utility.openExternalLink(activity, url)
        }
    }

    /**
     * With fromScratch the adapter and list are cleared first, and the view model's latency log is
     * sent once. Items are then appended as a range starting at the old size. On appends the
     * no-internet cell is removed, and link-outs are collected and fetched each time.
     */
    fun addFeedItems(items: ArrayList<ExploreViewModel>?, fromScratch: Boolean) {
        if (fromScratch) {
            // data dog latency logs are sent only once per view model
            feedViewModel?.let { viewModel ->
                if (!viewModel.isDataDogLogged) {
                    viewModel.isDataDogLogged = true
                    Utility.sendDataDogLatencyLogs(
                        requireContext(),
                        "Home Screen Loaded",
                        viewModel.startLaunchMillis,
                        epIdentityModel = epIdentityModel
                    )
                }
            }
            this.adapter = null
            feedItems2.clear()
        }
        val start = feedItems2.size
        // A null list throws here.
        feedItems2.addAll(items!!)
        this.setAdapter(start, items.size)
        if (!fromScratch) {
            this.removeCell(ExploreVideoType.NO_INTERNET)
        }
        collectLinkOutIds(items)
        fetchLinkOutDetails()
    }

    /**
     * Keeps only the last 10 items and shifts previousPos to match before loading again. With 25
     * items, 15 are removed, and a previousPos of 18 becomes 3.
     */
    fun onFeedRefresh(feedId: Int) {
        feedViewModel?.managementForRefreshFeed(feedId)
        // keep only the last 10 items before reloading
        if (feedItems2.size > 10) {
            val removeSize = feedItems2.size - 10
            if (previousPos < 0) previousPos = 0
            getTextureVideoView(previousPos)?.player?.currentPosition
            previousPos -= removeSize
            if (previousPos < 0) previousPos = 0
            val sublist: List<Any> = feedItems2.subList(0, removeSize)
            feedItems2.removeAll(sublist)
            if (adapter != null) {
                adapter?.notifyItemRangeRemoved(0, removeSize)
                adapter?.notifyItemRangeChanged(0, feedItems2.size)
            }
        }
        fetchFeedForMenu(false, true)
    }

    /**
     * Sends a gesture event with the generic identity parameters and "value" set to true.
     */
    fun sendAnalyticsEvent(event: String) {
        val params = hashMapOf<String, Any>()
        epIdentityModel?.addGenericParamsForEvent(params)
        params["value"] = true
        GenuInApplication.instance?.sendEventLogs(null, event, params)
    }

    /**
     * Two factories, one for each mode: position and chained play for the activity, and placement
     * configuration for standalone use.
     */
    companion object {
        @JvmStatic
        fun newInstance(pos: Int, chainedVideoPlay: Boolean): FeedEmbedFragment {
            val fragment = FeedEmbedFragment()
            val args = Bundle().apply {
                putInt("pos", pos)
                putBoolean("chainedVideoPlay", chainedVideoPlay)
            }

            fragment.setArguments(args)
            return fragment
        }
        /**
         * Null Booleans are stored as false, and JvmOverloads gives Java callers shorter overloads
         * that fill in the defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            embedId: String,
            uniqueId: String? = "",
            interactionDeepLink: String? = "",
            isDirectDeepLinkEnabled: Boolean? = false,
            ssoToken: String? = "",
            params: HashMap<String, Any>? = null,
            contextualParams: HashMap<String, Any>? = null,
            isShowProfileEnabled: Boolean? = false,
            isDirectDeepLinkWithLoginEnabled: Boolean? = false,
        ): FeedEmbedFragment {
            val fragment = FeedEmbedFragment()
            val args = Bundle().apply {
                putString("embedId", embedId)
                putString("uniqueId", uniqueId)
                putString("interactionDeepLink", interactionDeepLink)
                putBoolean("isDirectDeepLinkEnabled", isDirectDeepLinkEnabled ?: false)
                putString("ssoToken", ssoToken)
                putSerializable("params", params)
                putSerializable("contextualParams", contextualParams)
                putBoolean("isShowProfileEnabled", isShowProfileEnabled ?: false)
                putBoolean(
                    "isDirectDeepLinkWithLoginEnabled", isDirectDeepLinkWithLoginEnabled ?: false
                )
            }
            fragment.setArguments(args)
            return fragment
        }
    }
}
