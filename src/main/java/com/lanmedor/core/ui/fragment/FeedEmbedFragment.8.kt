/*
 * Builds the embed's feed chrome and user-facing extras. initFeedView creates the options manager,
 * attaches or reuses the shared FeedViewModel for the embedId and uniqueId pair, and wires the
 * menu, feed and brand listeners. It then triggers a data refresh and shows the options, search
 * and notification views. Other methods load the wallet balance, avatar, mini profile,
 * notification count and link-out details through BaseAPIService, and the latest mini-profile and
 * link-out requests are kept in fields so they can be cancelled. Gesture flags read from
 * preferences and SDK settings decide whether the gesture overlay hides and whether the home
 * tooltip may show.
 */
package com.lanmedor.core.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.data.viewmodel.WalletManager
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.activity.FeedEmbedActivity
import com.lanmedor.core.ui.customview.ProfilePopupManager
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.gson.Gson
import java.util.HashMap

class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {

    var binding: FragmentFeedEmbedBinding? = null
    /**
     * Replaced by a new instance on every initFeedView call.
     */
    var feedOptionsManager: FeedOptionsManager? = null
    /**
     * Becomes true in initFeedView and is never reset here; showHomeGestureTooltip returns early
     * until it is true.
     */
    var brandsFeedEnabled = false
    val feedItems = ArrayList<ExploreViewModel>()
    /**
     * Rebuilt on each setupUserProfileDp call while the profile is enabled, anchored to llUserDp.
     */
    var profilePopupManager: ProfilePopupManager? = null
    /**
     * Holds the latest mini-profile request so that the next loadUserMiniProfile can cancel it.
     */
    var apiService: BaseAPIService? = null

    var embedId: String = ""
    var uniqueId: String = ""
    /**
     * Read by setupUserProfileDp to choose between showing and hiding the avatar.
     */
    var isShowProfileEnabled = false
    /**
     * Set by registerResultLauncher; each result is passed to handleActivityResult together with
     * this fragment.
     */
    var activityLauncher2: ActivityResultLauncher<Intent>? = null
    var feedViewModel: FeedViewModel? = null
    /**
     * Holds the handler from the latest tooltip call, which posted that call's auto-dismiss.
     */
    var handler: Handler? = null

    // Gesture guidance state
    var isTimerRunning = false
    /**
     * Each flag true means that gesture's guidance no longer needs to show; updateGestureSettings
     * recomputes all four.
     */
    var doubleTapGestureCompleted = false
    var homeMenuGestureCompleted = false
    var tapGestureCompleted = false

    /**
     * When the menu loads, the options manager rebuilds its menu entries from it.
     */
    val feedMenuListener = object : FeedMenuListInterface {
        override fun onMenuLoaded() {
            feedOptionsManager?.loadFeedMenu()
        }
    }

    override fun updateWalletBalance() {
        // The balance shows only when the wallet is on, the profile is not a brand profile and the
        // locked action is allowed; otherwise the card keeps its visibility.
        if (WalletManager.isWalletEnabled && !WalletManager.isBrandProfile) {
            if (SDKSettings.canPerformLockedAction(requireContext())) {
                context?.let { ctx ->
                    WalletManager.callAPIToGetWalletBalance(ctx)
                }
                binding!!.cvWallet.visibility = View.VISIBLE
                // The content description uses the same formatted balance as the visible text,
                // with a missing wallet model read as 0.0.
                binding!!.cvWallet.contentDescription =
                    context?.resources?.let {
                        it.getString(
                            R.string.acc_wallet,
                            Utility.formatBalance(WalletManager.walletModel?.currentBalance ?: 0.0)
                        )
                    }
                // A missing wallet model shows as a zero balance.
                binding!!.tvWalletAmount.text = Utility.formatBalance(WalletManager.walletModel?.currentBalance ?: 0.0)
            }
        }
    }

    fun handlePendingVideoAction()
    {
        // The activity host is excluded here, and in sendEmbedViewedEvent, so both run only for
        // other hosts.
        if(activity is FeedEmbedActivity)
        {
            return
        }
        if(SDKSettings.pendingVideoAction != null)
        {
            // This assumes feedItems holds at least currentItem + 1 entries; an empty list throws
            // here.
            val position = feedViewPager.currentItem
            // The pending action is matched against this conversation id.
            val convId = feedItems[position].convId
            // The pending action applies only when embed, unique id and the visible conversation
            // all match, so another embed's action is left untouched.
            if(SDKSettings.pendingVideoAction?.embedId == embedId &&
                SDKSettings.pendingVideoAction?.uniqueId == uniqueId &&
                    SDKSettings.pendingVideoAction?.videoId == convId)
            {
                // A null type means playback was interrupted and only needs resuming; only REPORT
                // opens a sheet, and any other type does nothing.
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
     * Reads the stored user JSON, copies four onboarding and consent flags into SDKSettings and
     * prepares the sticky option, then starts the mini-profile request. The callback built for
     * that request receives this Gson and the parsed user model.
     */
    fun loadUserMiniProfile() {
        val gson = Gson()
        // Assumes "user_object" holds valid JSON; if it is missing, fromJson yields null and the
        // reads below throw.
        var userModel = gson.fromJson(SharedPrefUtils.getStringPreference(
            context, "user_object"), UserModel::class.java)
        SDKSettings.cbRequestStatus = userModel.cbRequestStatus
        SDKSettings.isOnboardingTopicSelectionDone = userModel.onboardingTopics
        SDKSettings.isBrandGuidelinesAccept = userModel.isBrandGuidelinesAccept
        SDKSettings.isUsernameGenerated = userModel.isUsernameGenerated
        feedOptionsManager?.prepareStickyOption()
        // Cancelling the earlier request keeps a slow older mini-profile reply from landing after
        // a newer one.
        if (apiService != null) {
            apiService!!.cancelCall()
        }
        // The request carries no parameters.
        val params: MutableMap<String, Any> = HashMap()
        // Kept in apiService, so this request is the one the next call cancels.
        apiService = BaseAPIService(
            context,
            "users/mini_profile",
            true,
            params,
            callAPIForUserMiniProfile(gson, userModel),
            "GET_DATA",
            false
        )
    }

    fun setupUserProfileDp() {
        // The avatar is shown only while isShowProfileEnabled is true; otherwise the view is hidden
        // and the popup manager is kept.
        if (isShowProfileEnabled) {
            // The old popup manager is released before a new one is built for the current
            // activity.
            profilePopupManager = null
            profilePopupManager =
                ProfilePopupManager(requireActivity(), binding!!.llUserDp)

            val userModel = Gson().fromJson(
                SharedPrefUtils.getStringPreference(
                    context, "user_object"
                ), UserModel::class.java
            )

            binding!!.llUserDp.visibility = View.VISIBLE
            // A null isAvatar counts as false, and the same profileImage value fills both image
            // arguments.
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

    fun loadNotificationCount() {
        try {
            // Notifications are hidden when an app navigator is registered or the user is logged
            // out; nothing is fetched then.
            if (NavigatorRegistry.getAppNavigator() != null || !SDKSettings.isLoggedIn(
                    requireContext()
                )
            ) {
                binding!!.llNotifications.visibility = View.GONE
                return
            }

            binding!!.llNotifications.visibility = View.VISIBLE
            // The count reply is handled by the callback from getNotificationCount().
            BaseAPIService(
                context,
                "notification_count",
                null,
                true,
                getNotificationCount(),
                "GET",
                false
            )
        } catch (ignore: Exception) {
            // An exception is printed, and whatever visibility was already set stays.
            ignore.printStackTrace()
        }
    }

    override fun registerResultLauncher() {
        // AndroidX expects this registration during fragment initialization, before the fragment
        // is created, so this method has to be called early in the lifecycle.
        activityLauncher2 = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(this, result) }
    }

    override fun initFeedView() {

        // Gesture flags and the wallet card are refreshed before the options manager and data are
        // set up.
        updateGestureSettings()
        updateWalletBalance()
        brandsFeedEnabled = true
        // The options manager is built from the activity's layout inflater and the embed pair.
        feedOptionsManager = FeedOptionsManager(requireActivity(), requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, initFeedDisplayOptions(), embedId, uniqueId)

        // The view model is attached once per embedId/uniqueId pair, so re-entering this method
        // reuses the existing one and its loaded data.
        if(EmbedManager.getInstance()?.getFeedViewModel(embedId, uniqueId) == null)
        {
            EmbedManager.getInstance()?.attachFeedViewModel(embedId, uniqueId)
        }
        // The feed view model is always taken from the shared embed view model, so it is null when
        // no embed view model exists for the pair.
        feedViewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.feedViewModel
        feedViewModel?.setFeedMenuListInterface(feedMenuListener)
        // The same feedViewModelListener receives both for-you and community-video results, so
        // both are routed by API id in one place.
        feedViewModel?.setFeedForYouListener(feedViewModelListener)
        feedViewModel?.feedBrandListInterface = brandListener
        feedViewModel?.setFeedCommunityVideoListener(feedViewModelListener)

        // If the menu already loaded before this listener was set, the callback never fires again,
        // so it is invoked by hand here.
        if (feedViewModel?.masterMenuArr?.isNotEmpty() == true) {
            feedMenuListener.onMenuLoaded()
        }

        // Counts placeholder rows; the refresh receives true only when no NO_INTERNET or
        // LAZY_LOADING entry remains, e.g. 3 real rows gives 0 and true.
        var countNoData = 0
        feedItems.forEach { convModel ->
            if (convModel.type == ExploreVideoType.NO_INTERNET || convModel.type == ExploreVideoType.LAZY_LOADING) {
                countNoData++
            }
        }
        refreshDataIfNeeded(countNoData == 0)
        // The options container and search card are shown whether or not the refresh found data.
        binding!!.clFeedOptionsContainer.visibility = View.VISIBLE
        binding!!.cvSearch.visibility = View.VISIBLE
        // The notification count is loaded last, after the header views are visible.
        loadNotificationCount()
    }

    override fun updateGestureSettings() {
        // Swipe guidance counts as done when its flag is stored or auto-swipe after single play is
        // on.
        isTimerRunning = if (SharedPrefUtils.getBoolPreference(
                requireContext(),
                "swipe_gesture"
            ) || SDKSettings.isFeedVideoAutoSwipeAfterSinglePlay()
        ) true else false
        // Double-tap guidance counts as done when engagement tools or spark are off, since the
        // gesture is unavailable then.
        doubleTapGestureCompleted = if (SharedPrefUtils.getBoolPreference(
                requireContext(),
                "double_tap_gesture"
            ) || !SDKSettings.isEngagementToolsEnable(epIdentityModel) || !SDKSettings.isSparkEnable(epIdentityModel)
        ) true else false
        // Read directly from the stored flag; no SDK setting can mark it done.
        homeMenuGestureCompleted =
            SharedPrefUtils.getBoolPreference(requireContext(), "home_menu_gesture")
        // Which tap flag counts depends on the tap behavior: play/pause or mute/unmute.
        tapGestureCompleted =
            if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) SharedPrefUtils.getBoolPreference(
                requireContext(), "play_pause_gesture"
            ) else SharedPrefUtils.getBoolPreference(
                requireContext(), "mute_un_mute_gesture"
            )

        // The home menu gesture is left out here; the overlay hides once the other three are done,
        // and is never made visible again by this method.
        if (isTimerRunning && doubleTapGestureCompleted && tapGestureCompleted)
            // With all three flags true the overlay is set to GONE.
            binding!!.rlGestures.visibility = View.GONE
    }

    fun sendEmbedViewedEvent() {
        if(activity is FeedEmbedActivity)
        {
            return
        }
        val viewModel = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
        // An empty embedId or a missing embed model means no event is sent.
        if (TextUtils.isEmpty(embedId) || viewModel == null || viewModel.embedModel == null) return
        // Each event carries the record screen and a target screen of "none", plus the identity
        // model's generic params when that model is present.
        val eventProps: MutableMap<String, Any> = HashMap()
        eventProps["event_record_screen"] = eventRecordScreen
        eventProps["event_target_screen"] = "none"

        epIdentityModel?.addGenericParamsForEvent(eventProps)
        viewModel.embedModel?.let { embedModel ->
            embedModel.sponsorshipId?.let { eventProps["sponsorship_id"] = it }
            // The CPM rate is sent as a Float, whatever numeric type it comes in as.
            embedModel.cpmRate?.let { eventProps["cpm_rate"] = it.toFloat() }
        }
        // The event is sent as "Embed Viewed" with null as the first argument.
        GenuInApplication.getInstance()?.sendEventLogs(null, "Embed Viewed", eventProps)
    }
    /**link outs*/
    var linkOutsService: BaseAPIService? = null
    /**
     * Ids queued for the link-out detail request; fetchLinkOutDetails reads them but does not
     * clear them.
     */
    val linkOutIds = ArrayList<Int?>()


    fun fetchLinkOutDetails() {
        try {
            // Cancelling first leaves at most one link-out request in flight.
            if (linkOutsService != null) {
                linkOutsService!!.cancelCall()
            }
            val params: MutableMap<String, Any> = HashMap()
            for (i in linkOutIds.indices) {
                // Ids are sent as indexed keys; a null id becomes 0, e.g. [5, null] gives
                // linkouts_ids[0]=5 and linkouts_ids[1]=0.
                params["linkouts_ids[$i]"] = linkOutIds[i] ?: 0
            }
            // With no ids there is no request, and the cancelled earlier request is not replaced.
            if (params.isEmpty()) {
                return
            }

            // The new request is stored so the next call can cancel it before sending again.
            linkOutsService = BaseAPIService(
                context, "linkouts", true, params,
                callGetLinkOutDetails(), "GET_DATA", false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showHomeGestureTooltip() {
        // Only an explicit false in the brand config stops the tooltip; a null config chain still
        // lets it show.
        if (SDKSettings.brandConfigs?.mobileConfigs?.gestureGuidance == false
            || !brandsFeedEnabled || isPaused || isAdVisible || feedItems.isEmpty()
        )
            return

        // Dismiss existing tooltip before showing new one
        if (homeMenuTooltip?.isShowing == true) {
            // Only a tooltip that is still showing is dismissed.
            homeMenuTooltip?.dismiss()
        }
        // removeCallbacks is given a fresh empty lambda, which matches no posted runnable, so the
        // 6500 ms dismiss queued by an earlier call stays on the old handler even though this
        // field is replaced below.
        handler?.removeCallbacks { }

        // The tooltip sits below the options container with no arrow, margin or animation, and a
        // touch inside or outside closes it.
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

        // A new main-looper handler is created on every call, and the field then refers only to
        // the latest one.
        handler = Handler(Looper.getMainLooper())
        // The tooltip closes itself after 6500 ms unless an outside or inside touch dismisses it
        // first.
        handler?.postDelayed( {
            // The delayed dismiss passes this fragment to dismissHomeMenuTooltip.
            dismissHomeMenuTooltip(this)
        }, 6500)
    }

    override fun showSprakView() {
        // Posting defers the alignment until the view has been laid out.
        sprakParentView?.post {
            // The alignment is handed this fragment once the posted runnable runs.
            postScreenshotAlignment(this)
        }
    }

    }
