package com.lanmedor.lanmedor

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.CommunityMembershipManager
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.CBRequestStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.ProfilePopupManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder?>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?>
    , FeedViewModelListener, OnVideoDownload,
    AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener,
    BrandListInterface, FeedMenuListInterface {
    lateinit var fragmentActivity: FragmentActivity
    var rootView: View? = null
    var overlayView: View? = null
    var lastActionMillis: Long = 0
    var loadingAnimation: LottieAnimationView? = null
    var actionCard: CardView? = null
    var rootLayout: ConstraintLayout? = null
    var cardView: CustomCardView? = null
    var bottomActionsLayout: LinearLayout? = null
    var avatarView: DisplayPictureView? = null
    var emptyStateCard: CustomCardView? = null
    var walletCard: CustomCardView? = null
    var bottomSheetDialog2: BottomSheetDialog? = null
    var progressDialog: Dialog? = null

    var exploreItems: MutableList<ExploreViewModel> = mutableListOf()
    var feedScrollView: DiscreteScrollView? = null
    var feedAdapter: FeedRTAdapter? = null
    var feedTooltipHandler: Handler? = null
    var idleRunnable: Runnable? = null
    var feedOptionsManager: FeedOptionsManager? = null
    // Activity Launchers
    var categoryLauncher: ActivityResultLauncher<Intent>? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var profilePopupManager: ProfilePopupManager? = null
    var apiService: BaseAPIService? = null
    var isPlaying: Boolean = true

    var isAutoPlay: Boolean = true
    var autoplayTimer: CountDownTimer? = null
    var hasPendingLoad: Boolean = false
    var isCommunityJoinPending: Boolean = false
    var joinedCommunityId: String? = null

    override fun onCommunityJoinClick(model: CommunityModel, isJoin: Boolean) {
        if (isJoin) {
            CommunityMembershipManager.joinCommunity(
                requireActivity(),
                model,
                loopName = "",
                isPrivate = null,
                isVideoPlay = isPlaying,
                isLoader = false
            )

            joinedCommunityId = model.communityId

            // The flag is set once and cleared only in the leave or unsubscribe branches once
            // nothing joined remains.
            if (!isCommunityJoinPending) {
                isCommunityJoinPending = true
            }

            // Scrolling is locked and autoplay stopped so the user stays on the join card until
            // the join settles or the autoplay timer runs out.
            feedScrollView?.setScrollConfig(DSVScrollConfig.DISABLED)
            isAutoPlay = false
            restartAutoplayTimer()
        } else {
            CommunityMembershipManager.leaveCommunity(
                requireActivity(),
                model,
                "",
                null,
                false,
                false
            )

            val feedRTAdapter: FeedRTAdapter? = feedAdapter
            // Autoplay and scrolling come back only once no joined communities remain in the
            // end-of-feed list; while any remain, the timer is only restarted so the pending join
            // keeps control.
            if (feedRTAdapter != null && feedRTAdapter.eofJoinedCommunities.isEmpty()) {
                autoplayTimer?.cancel()
                feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
                isAutoPlay = true

                // The loader view is looked up by the tag "ll_loader" plus the current item index,
                // so the adapter must tag each page's loader with that exact pattern or this hide
                // does nothing.
                feedScrollView?.let {
                    val loader = it.findViewWithTag<View>("ll_loader${it.currentItem}")
                    if (loader != null) {
                        loader.visibility = View.GONE
                    }
                }
                hasPendingLoad = false
                isCommunityJoinPending = false
                // Cancelling the in-flight menu call and resetting its status to NONE lets a later
                // load for this feed start fresh instead of being skipped as already running.
                val menuViewModel: MenuViewModel? = FeedViewModel.getInstance()
                    ?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
                if (menuViewModel != null) {
                    menuViewModel.apiService?.cancelCall()
                    menuViewModel.apiStatus = APIStatus.NONE
                }
            } else {
                restartAutoplayTimer()
            }
        }
    }

    override fun onLoopSubscribeClick(isSubscribe: Boolean) {
        if (isSubscribe) {
            if (!isCommunityJoinPending) {
                isCommunityJoinPending = true
            }

            feedScrollView?.setScrollConfig(DSVScrollConfig.DISABLED)
            isAutoPlay = false
            restartAutoplayTimer()
        } else {
            val feedRTAdapter = feedAdapter
            // Mirrors the community leave path: scrolling is re-enabled only when the subscribed
            // loop count drops to zero.
            if (feedRTAdapter != null && feedRTAdapter.eofSubscribedLoopCount == 0) {

                autoplayTimer?.cancel()
                feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
                isAutoPlay = true
                feedScrollView?.let {
                    val loader = it.findViewWithTag<View>("ll_loader${it.currentItem}")
                    if (loader != null) {
                        loader.visibility = View.GONE
                    }
                }
                hasPendingLoad = false
                isCommunityJoinPending = false
                val menuViewModel: MenuViewModel? = FeedViewModel.getInstance()
                    ?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
                if (menuViewModel != null) {
                    menuViewModel.apiService?.cancelCall()
                    menuViewModel.apiStatus = APIStatus.NONE
                }
            } else {
                restartAutoplayTimer()
            }
        }
    }

    override fun onItemScroll() {
        // While a join or subscribe is pending, each user scroll pushes the autoplay deadline
        // back, so the feed does not advance under the user.
        if (isCommunityJoinPending) {
            restartAutoplayTimer()
        }
    }

    override fun onApiComplete(isSuccess: Boolean) {
        val handler = Handler(Looper.getMainLooper())
        // The feed reloads one second after the API finishes whether it succeeded or failed, since
        // isSuccess is not checked.
        handler.postDelayed({
            reloadFeedForMenu(this)
        }, 1000L)
    }

    override fun onGoToFeedClicked() {
    }

    override fun onCreateCommunityClicked() {
        Utility.checkUISDKAndDisplayToastIfNeeded(requireActivity())
        NavigatorRegistry.uiNavigator?.openCreateCommunityActivity(requireActivity())
    }

    override fun onCustomiseInterestsClicked() {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)

            NavigatorRegistry.uiNavigator?.openCategorySelectionActivityWithLauncher(
                activity, true, categoryLauncher
            )
        }

        // Cleanup
        if (autoplayTimer != null) autoplayTimer!!.cancel()
        if (feedScrollView != null) {
            val loader: View? = feedScrollView!!.findViewWithTag("ll_loader" + feedScrollView!!.currentItem)
            if (loader != null) loader.visibility = View.GONE
        }

        FeedViewModel.getInstance()?.allAPICancelCall()
    }

    override fun onWatchAgainClicked() {
        val feedId = feedOptionsManager?.feedMenuPosition ?: 0

        // Feed id 1000 is excluded from Watch Again, and no event is logged for it either.
        if (feedId != 1000) {
            val feed: MenuViewModel? = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedId)
            // A feed whose request is still IN_PROGRESS is left alone to avoid two overlapping
            // loads for the same menu item.
            if (feed != null && feed.apiStatus != APIStatus.IN_PROGRESS) {
                feed.feedItems.clear()
                // Clearing the page session makes the next request start from the first page
                // rather than continuing the old cursor.
                feed.pageSession = ""

                hasPendingLoad = true

                FeedViewModel.getInstance()?.feedForMenuItem(fragmentActivity, feedId, true, true)

                // Reset adapter
                exploreItems.clear()
                // The adapter reference is dropped before initFeedAdapter(0) so a new adapter is
                // built over the emptied item list, starting at position 0.
                feedAdapter = null

                // Reset UI
                initFeedAdapter(0)
                loadingAnimation?.visibility = View.VISIBLE
            }

            val eventMap = HashMap<String, String>().apply {
                put("event_record_screen", "feed")
                put("event_target_screen", "none")
            }

            GenuInApplication.getInstance()
                ?.sendEventLogs(null, "Watch Again Clicked", eventMap)
        }
    }

    override fun onMenuLoaded() {
        if ((FeedViewModel.getInstance()?.masterMenuArr?.size ?: 0) > 0) {
            if (SDKSettings.isLoggedIn(requireContext())) {
                // Setup popup manager
                profilePopupManager = null
                avatarView?.let {
                    profilePopupManager = ProfilePopupManager(requireActivity(), it)
                }
                setUserProfilePic()
                getNotificationCount()
            } else {
                // Guest state
                avatarView?.visibility = View.GONE
                cardView?.visibility = View.GONE
            }
            // Setup Feed Options
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            feedOptionsManager = FeedOptionsManager(
                requireActivity(), inflater, FeedDisplayOptionsListener(this)
            )

            emptyStateCard?.setBgTintList(BEColorType.PRIMARY_MAIN.value)
            actionCard?.visibility = View.VISIBLE

        } else {
            // An empty master menu hides the action card but keeps its space in the layout, and
            // loadFeedMenu still runs on a manager that may be null.
            actionCard?.visibility = View.INVISIBLE
        }
        // Runs in both branches; with an empty menu this acts only on a manager from an earlier
        // call, if there is one.
        feedOptionsManager?.loadFeedMenu()
    }

    fun restartFeed() {
        FeedViewModel.getInstance()?.reset()
        FeedViewModel.getInstance()?.setStartLaunchMillis(System.currentTimeMillis())
        FeedViewModel.getInstance()?.initializeFeedData(fragmentActivity)
    }

    fun loadBrandConfig() {
        // Without a brand API key nothing is fetched; the user gets a toast and the feed never
        // starts.
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            Utility.showToast(fragmentActivity, "API Key is missing")
            return
        }

        // Brand configuration is fetched once; when it is already present the token check and feed
        // start run right away.
        if (SDKSettings.brandConfigs == null) {
            BrandAssetsManager.getInstance().fetchBrandConfiguration(
                requireContext(),
                FeedLoadCallback(this)
            )
        } else {
            verifyTokenAndStartFetchFeed(false)
        }
    }

    fun verifyTokenAndStartFetchFeed(isRetryFetch: Boolean) {
        if (SDKSettings.isLoggedIn(requireContext())) {
            val gson = Gson()

            // Recover user & status
            val user: UserModel = gson.fromJson(
                SharedPrefUtils.getStringPreference(fragmentActivity, "user_object"),
                UserModel::class.java
            )

            // Copies the stored onboarding state into SDKSettings before the checks below, so
            // other code reads the same values.
            SDKSettings.cbRequestStatus = user.cbRequestStatus
            SDKSettings.isOnboardingTopicSelectionDone = user.onboardingTopics
            SDKSettings.isBrandGuidelinesAccept = user.isBrandGuidelinesAccept
            SDKSettings.isUsernameGenerated = user.isUsernameGenerated

            // Check onboarding state
            if (user.isUsernameGenerated || !user.isBrandGuidelinesAccept || !user.onboardingTopics || user.cbRequestStatus != CBRequestStatus.REQUEST_APPROVED.value) {
                val options = HashMap<String, String>()
                // Cancels any earlier verification call so only one response listener is active at
                // a time.
                apiService?.cancelCall()
                apiService = BaseAPIService(
                    fragmentActivity,
                    "users/mini_profile",
                    true,
                    options,
                    VerifyTokenResponseListener(gson, user, this, isRetryFetch),
                    "GET_DATA",
                    false
                )
            } else {
                feedOptionsManager?.prepareStickyOption()
                // NO_INTERNET placeholder items are not counted, so a feed holding only such
                // placeholders is restarted instead of re-selecting the current tab.
                val realCount: Int = exploreItems.count { it.type != ExploreVideoType.NO_INTERNET }

                if (realCount == 0) {
                    restartFeed()
                } else {
                    selectFeedTab(feedOptionsManager?.feedMenuPosition ?: 0, null)
                }
            }
        } else {
            val realCount = exploreItems.count { (it.type !== ExploreVideoType.NO_INTERNET) }

            if (realCount == 0) {
                restartFeed()
            } else {
                selectFeedTab(feedOptionsManager?.feedMenuPosition ?: 0, null)
            }
        }
    }

    /**
     * Also toggles the notification card's visibility; an exception from the request is printed
     * and ignored.
     */
    fun getNotificationCount() {
        try {
            if (SDKSettings.isLoggedIn(requireContext())) {
                cardView?.visibility = View.VISIBLE
                BaseAPIService(
                    fragmentActivity,
                    "notification_count",
                    null,
                    true,
                    NotificationCountListener(this),
                    "GET",
                    false
                )
            } else {
                cardView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun registerPermissionAndActivityLaunchers() {
        // registerForActivityResult must run before the fragment reaches the started state, so
        // these registration methods belong in early lifecycle setup.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                onStoragePermissionResult(this, isGranted)
            }

        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onPostEditedResult(this, result)
            }
    }

    fun registerAllLaunchers() {
        registerPermissionAndActivityLaunchers()
        categoryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                onSuggestCommunitiesResult(this, activityResult)
            }
    }

    fun refreshFeedDelayed() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // Waits half a second before reloading user details.
            initUserDetails(this) }, 500L)
    }
}
