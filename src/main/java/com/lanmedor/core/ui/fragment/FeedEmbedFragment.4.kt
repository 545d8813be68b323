/*
 * Shows an embed's feed, taking its configuration either from a hosting FeedEmbedActivity,
 * together with items cached by EmbedManager, or from fragment arguments. After either path,
 * onCreate publishes the SSO token and tracking params to SDKSettings. onCreateView inflates the
 * binding, and the base onViewCreated then calls setupCommonViews, which copies the binding's
 * views into the base fields. onDestroyView drops the adapter and then the binding, so any
 * binding-dependent method fails after that point. An end-of-feed suggestion listener routes
 * profile, follow and join clicks through connectivity checks and reloads the feed when an API
 * call completes. Community join events can resume a pending deep link through that same listener.
 */
package com.lanmedor.core.ui.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.AppConstants
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.CommunityViewModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.ui.activity.FeedEmbedActivity
import com.lanmedor.core.ui.customview.ProfilePopupManager

/**
 * Feed fragment for an embed, configured either from a hosting FeedEmbedActivity or from fragment
 * arguments when hosted elsewhere.
 */
class FeedEmbedFragment() : FeedAbstractFragment(), View.OnClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads below throw outside that
     * window.
     */
    private var binding: FragmentFeedEmbedBinding? = null
    /**
     * Taken from the "pos" argument on the host path only; a missing key gives 0.
     */
    private var initialPosition = 0
    /**
     * The community handlers work through this manager. While it is null, create, delete and leave
     * events change nothing.
     */
    private var feedOptionsManager: FeedOptionsManager? = null
    /**
     * Chooses the source for getAllVideoList; false keeps it on feedItems2.
     */
    private var brandsFeedEnabled = false
    private val feedItems2: ArrayList<ExploreViewModel>

    private var profilePopupManager: ProfilePopupManager? = null
    private var embedId: String = ""
    private var uniqueId: String = ""
    private var deeplinkUrl: String = ""
    private var isDirectDeepLinkEnabled: Boolean = false
    private var ssoToken: String = ""
    /**
     * Filled from the host activity or from the "params" argument, then published to
     * SDKSettings.params.
     */
    private var embedTrackingParams: HashMap<String, Any>? = null
    /**
     * Filled only on the arguments path; the host path leaves it null.
     */
    private var contextualParams: HashMap<String, Any>? = null
    var isShowProfileEnabled = false
    var isDirectDeepLinkWithLoginEnabled = false
    /**
     * While this is true, smoothScrollToTop returns without scrolling.
     */
    private var isAdapterReset = false
    /**
     * Compared case-insensitively with the id of a joined community and then set to an empty
     * string, so the resume happens only once.
     */
    private var pendingDeepLinkId: String? = null

    /**
     * While this is null, getAllVideoList copies feedItems2 even when the brands feed is enabled.
     */
    private var feedViewModel: FeedViewModel? = null

    /**
     * Each network action first checks connectivity and shows a short no-internet toast instead of
     * calling the API.
     */
    private val endOfFeedSuggestionPagerEventListener = object : EndOfFeedSuggestionPagerEventListener {
        override fun onProfileClick(model: ExploreViewModel, position: Int) {
            if (Utility.checkInternetConnection(context)) {
                // Opens the profile of the item's user when a connection is available.
                navigateToProfileScreen(model.userViewModel.userId)
            } else {
                Toast.makeText(activity, R.string.sdk_no_internet, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFollowClick(
            model: ExploreViewModel,
            position: Int,
            eventSource: String?
        ) {
            if (Utility.checkInternetConnection(context)) {
                // With a null or empty eventSource, the call is made without a source argument.
                if (eventSource.isNullOrEmpty()) {
                    callFollowUnfollowAPI(model.userViewModel.userId, position)
                } else {
                    callFollowUnfollowAPI(model.userViewModel.userId, position, eventSource)
                }
            } else {
                Toast.makeText(activity, R.string.sdk_no_internet, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onJoinClick(model: ExploreViewModel?, position: Int) {
            if (Utility.checkInternetConnection(context)) {
                // Only community models can be joined; other models are ignored even when online.
                if (model is CommunityViewModel) {
                    joinCommunity(model, position)
                }
            } else {
                Toast.makeText(activity, R.string.sdk_no_internet, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onPrivacyClick() {
            // The privacy URL opens without a connectivity check.
            Utility.showURL(context, AppConstants.DTMLURLS.PRIVACY_URL)
        }

        override fun onSuggestionItemClick(model: ExploreViewModel?) {
            // Selecting a suggestion is handled like the close button, with the chosen model
            // passed on.
            closeButtonClick(model)
        }

        override fun onApiComplete(success: Boolean) {
            // The API callback can arrive after the fragment has left its activity, so loading is
            // skipped once it is detached or has no context.
            if (isDetached || context == null) {
                return
            }
            if (success) {
                // On success the feed reloads from position 0; on failure a default video is added
                // before loading continues.
                loadNextFeeds(0, true)
            } else {
                addDefaultVideoAndLoadNextFeeds()
            }
        }
    }

    init {
        // This runs at construction, so the list exists before onCreate shares it with the base
        // class.
        feedItems2 = ArrayList()
    }

    /**
     * The lint suppression covers the ANDROID_ID read below.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utility.changeWindowStatusBarColor(activity, R.color.secondaryMain)
        Utility.showLog("FeedEmbed", "isStandardWall: ${activity !is FeedEmbedActivity} bundle: $savedInstanceState")
        // Only the paused flag survives recreation; it is written under the same "isPaused" key in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            isPaused = savedInstanceState.getBoolean("isPaused", false)
            Utility.showLog("FeedEmbed", "isStandardWall: ${activity !is FeedEmbedActivity} isPaused: $isPaused")
        }
        // The base class works on the same list instance as feedItems2, so items added to
        // feedItems2 below are visible through feeds.
        feeds = feedItems2
        try {
            // A failure to resolve the top activity is logged and leaves the previous baseActivity
            // in place.
            SDKSettings.baseActivity = Utility.getTopActivity(requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reads the device identifier; a null context gives a null resolver here.
        deviceId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)

        // A FeedEmbedActivity host supplies the configuration directly; any other host must pass
        // it in the arguments.
        if (activity is FeedEmbedActivity) {
           arguments?.let {
               initialPosition = it.getInt("pos")
           }
            // The host's fields are read only once, here in onCreate.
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
            // Playback starts in chained mode only when the arguments ask for it; the default is
            // false.
            isVideoPlay = chainedVideoPlay


            // With no manager instance or no cached view model, nothing is reused and the list
            // stays empty.
            val embedViewModel = EmbedManager.getInstance()
                ?.getViewModelBaseOnEmbedId(embedId, uniqueId)

            // Reuses items already cached for this embed and unique id so the feed can show them
            // without a new fetch.
            if (embedViewModel != null && embedViewModel.feedItems.isNotEmpty()) {
                feedItems2.addAll(embedViewModel.feedItems)
            }
            // Link-out ids are collected even when the list is empty.
            collectLinkOutIds(feedItems2)
        } else {
            // With no arguments every field keeps its empty default, giving an EPIdentityModel of
            // two empty strings only when arguments exist.
            arguments?.let {
                embedId = it.getString("embedId", "")
                uniqueId = it.getString("uniqueId", "")
                epIdentityModel = EPIdentityModel(embedId, uniqueId)
                deeplinkUrl = it.getString("interactionDeepLink", "")
                isDirectDeepLinkEnabled = it.getBoolean("isDirectDeepLinkEnabled", false)
                ssoToken = it.getString("ssoToken", "")
                // From API 33 the typed getSerializable overload is used; older versions fall back
                // to the deprecated untyped call.
                embedTrackingParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The cast is unchecked, and keys and values are taken as String and Any.
                    it.getSerializable("params", HashMap::class.java) as HashMap<String, Any>?
                } else {
                    @Suppress("DEPRECATION") (it.getSerializable("params") as HashMap<String, Any>?)
                }
                contextualParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("contextualParams", HashMap::class.java) as HashMap<String, Any>?
                } else {
                    @Suppress("DEPRECATION")(it.getSerializable("contextualParams") as HashMap<String, Any>?)
                }
                // Both profile flags default to false when the keys are absent.
                isShowProfileEnabled = it.getBoolean("isShowProfileEnabled", false)
                isDirectDeepLinkWithLoginEnabled = it.getBoolean("isDirectDeepLinkWithLoginEnabled",false)
            }
        }
        // Both paths publish the token and tracking params globally, overwriting values set by any
        // earlier embed.
        SDKSettings.clientSSOToken = ssoToken
        SDKSettings.params = embedTrackingParams
    }

    fun onConfigurationChange() {
        // Resetting previousPos to -1 makes the next page selection count as a new position after
        // a configuration change.
        previousPos = -1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("isPaused", isPaused)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFeedEmbedBinding.inflate(inflater, container, false)
        // The returned root is non-null, and the binding stays set until onDestroyView.
        return binding!!.root
    }

    override fun smoothScrollToTop() {
        // Scrolling is ignored while the adapter is in its reset state.
        if (isAdapterReset) return
        // This needs a live binding, so it must not be called after onDestroyView.
        binding!!.feedViewPager.smoothScrollToPosition(0)
    }

    override fun getShowNotInterestedOption(): Boolean {
        // Always true for this fragment, so the not-interested option is offered under every host.
        return true
    }

    override fun getShowReportOptionWithoutLogin(): Boolean {
        // The report option without login is offered only outside FeedEmbedActivity.
        return activity !is FeedEmbedActivity
    }

    /**
     * A new list is built on each call, so callers can change it without touching feedItems2. With
     * the brands feed on, two menus of 3 and 2 items plus 4 community videos give 9 entries in
     * that order.
     */
    override fun getAllVideoList(): ArrayList<ExploreViewModel> {
        val videoList: ArrayList<ExploreViewModel> = ArrayList()
        val model = feedViewModel
        // Without the brands feed or a view model, the list is a copy of feedItems2; otherwise it
        // joins every menu's items followed by the community videos.
        if (!brandsFeedEnabled || model == null) {
            videoList.addAll(feedItems2)
        } else {
            // A null master feed contributes no menu items.
            for (menuViewModel in model.masterFeedArr ?: emptyList<MenuViewModel>()) {
                videoList.addAll(menuViewModel.feedItems)
            }
            if (feedViewModel?.masterCommunityVideosArr?.isNotEmpty() == true) {
                videoList.addAll(feedViewModel?.masterCommunityVideosArr ?: arrayListOf())
            }
        }
        return videoList
    }

    override fun manageCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
       // Leaving the selected community sends the options back to the home feed and clears the
       // selection.
       if (!communityJoinUnJoinEvent.isJoin) {
            val selectedId = communityJoinUnJoinEvent.communityId
           // Only leaving the currently selected community changes the options; leaving any other
           // community does nothing.
           if (selectedId == feedOptionsManager?.selectedCommunityId) {
               feedOptionsManager?.goToHomeFeed()
               // clear the selected community
               feedOptionsManager?.selectedCommunityId = ""
                feedOptionsManager?.selectedCommunity = null
           }
        } else {
            // Joining the community a deep link waited for resumes loading as if the API had
            // succeeded, then clears the pending id so it fires once.
            if (communityJoinUnJoinEvent.communityId.equals(pendingDeepLinkId,true)) {
                endOfFeedSuggestionPagerEventListener.onApiComplete(true)
                pendingDeepLinkId = ""
            }
        }
    }

    override fun manageCommunityCreated(event: CommunityCreateEvent) {
        // New and deleted communities are passed straight to the options manager.
        feedOptionsManager?.addCommunity(event.communityModel)
    }

    override fun manageCommunityDeleted(event: CommunityDeleteEvent) {
        feedOptionsManager?.removeCommunity(event.communityId)
    }

    override fun manageWalletRewardsUpdated(event: WalletPointsEvent) {
        // These events may arrive off the main thread, so UI work is posted to it; with no
        // activity the update is dropped.
        activity?.runOnUiThread {
            updateWalletBalance(this, event)
        }
    }

    override fun manageKSLogin(event: KSLoginFlowEvent) {
        // The base onKSLogin already posts this to the main thread, so posting again defers
        // handleLoginEvent by one more message.
        activity?.runOnUiThread {
            handleLoginEvent(event, this)
        }
    }

    override fun manageLogout(event: KSLogoutEvent) {
        // Logout resets the feed on the main thread.
        activity?.runOnUiThread {
            resetFeed(this)
        }
    }

    override fun manageProfileUpdate(event: ProfileUpdateEvent) {
        // Runs on the calling thread, refreshing the profile picture and then the popup's user.
        setupUserProfileDp()
        profilePopupManager?.updateUser()
    }

    override fun onDetach() {
        try {
            // If the pager was never set, this read throws and the catch below skips the player
            // cleanup.
            val currentPosition = feedViewPager.currentItem
            // Players within five pages either side of the current one are stopped and cleared.
            // With current 2 and 20 items the range is 0..7; with no items end is -1 and the loop
            // does nothing.
            val start = (currentPosition - 5).coerceAtLeast(0)
            val end = (currentPosition + 5).coerceAtMost(feedItems2.size - 1)

            for (i in start..end) {
                val textureVideoView = getTextureVideoView(i)
                // Positions without a video view or without a player are skipped.
                if (textureVideoView != null && textureVideoView.player != null) {
                    textureVideoView.player?.stop()
                    textureVideoView.player?.clearMediaItems()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleanup errors are logged so super.onDetach always runs.
        super.onDetach()
    }

    override fun onDestroyView() {
        // The adapter is detached before the binding is released so the pager does not hold it
        // past the view's life.
        adapter = null
        // This runs before super, so the base class removes the volume observer after the binding
        // is already cleared.
        binding!!.feedViewPager.adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Adds nothing to the base class teardown.
     */
    override fun onDestroy() { super.onDestroy() }

    /**
     * Binds the shared views the base class uses; it needs a live binding and fails after
     * onDestroyView.
     */
    override fun setupCommonViews() {
        // Must run while the binding is live; the base onViewCreated calls it after onCreateView.
        feedViewPager = binding!!.feedViewPager
        tutorialRepost = binding!!.tutorialRepost
        llClickablePostMuteUnMute = binding!!.llClickablePostMuteUnMute
        rlTop = binding!!.rlTop
        llPlaybackSpeed = binding!!.llPlaybackSpeed
        ivClickableMuteUnMute = binding!!.ivClickableMuteUnMute
        ivTapIcon = binding!!.ivTapIcon
        // The base llTopShadow field is bound to the layout's normal top gradient.
        llTopShadow = binding!!.llNormalTopGradient
    }

}
