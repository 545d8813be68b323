/*
 * Embeds the feed screen and keeps it in step with login, logout and spark reactions. Login events
 * run the identity and socket setup when needed, refresh the avatar, wallet and brand data, and
 * reset the interruption counter; feed resets clear the view model or clear spark flags. Feed
 * items come from the view model's masterFeedArr when brandsFeedEnabled and a view model exist,
 * otherwise from feedItems2, and user details are loaded from whichever is chosen. A spark
 * screenshot is captured into ivSparkScreenshot and then placed over sprakParentView after layout.
 */
package com.lanmedor.core.ui.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.FeedUserDetailsManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.model.DiscoverCommunityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.data.viewmodel.WalletManager
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.customview.ProfilePopupManager

class FeedEmbedFragment() : FeedAbstractFragment(), View.OnClickListener {

    /**
     * Backing field for the view binding; the binding getter throws when it is null, so members
     * that use binding may only run while the view exists.
     */
    private var _binding: FragmentFeedEmbedBinding? = null
    private val binding get() = _binding!!
    private var feedOptionsManager: FeedOptionsManager? = null
    /**
     * Together with a non-null feedViewModel, decides whether items come from the view model's
     * feeds or from feedItems2.
     */
    private var brandsFeedEnabled = false
    private val feedItems2 = ArrayList<ExploreViewModel>()
    private var profilePopupManager: ProfilePopupManager? = null
    private var feedViewModel: FeedViewModel? = null
    private var interruptionCount = 0
    private var doubleTapGestureCompleted = false
    /**
     * Stays -1 until a login or feed reset asks InterruptProfileCompletionManager for the next
     * value.
     */
    private var interruptCounter = -1

    /**
     * Login runs the full refresh. Logout only schedules a wallet refresh, and only when the event
     * reports brand guidelines accepted.
     */
    private fun handleLoginFlowEvent(event: KSLoginFlowEvent) {
        if (event.isLogin) {
            // This flag tells us whether identity and socket flow is already done or not
            if (!event.isIdentityAndSocketDone) {
                // With no activity the socket call is skipped, but setIdentity still runs.
                activity?.let { NavigatorRegistry.uiNavigator?.socketConnectDisconnect(it) }
                GenuInApplication.getInstance()?.setIdentity()
            }
            setupUserProfileDp()
            if (SDKSettings.isBrandGuidelinesAccept) {
                handlePendingVideoAction()
            }
            if (brandsFeedEnabled) {
                updateWalletBalance()
                loadNotificationCount()
                feedViewModel?.feedBrandsList(context)
            }
            feedOptionsManager?.prepareStickyOption()
            val isBrandProfile = context?.let { Utility.isCurrentUserBrandProfile(it) } != null
            WalletManager.setBrandProfile(isBrandProfile)
            postDelayedRefresh()
            // Reads the property once so the null check and the API call use the same context.
            val context = context
            if (WalletManager.isWalletEnabled() && !WalletManager.isBrandProfile()) {
                if (context != null) {
                    WalletManager.callAPIToGetWalletBalance(context)
                }
            }
            interruptionCount = 1
            // requireActivity throws if the fragment is no longer attached when the event arrives.
            interruptCounter =
                InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
        } else {
            if (event.isBrandGuidelineAccept) {
                // Runs onWalletUpdateRefresh on the main thread 300 ms after the event.
                Handler(Looper.getMainLooper()).postDelayed({
                    onWalletUpdateRefresh()
                }, 300L)
            }
        }
    }

    /**
     * Hands itself back to FeedUserDetailsManager.init, so each refresh re-registers the same
     * callback.
     */
    private val loginRefreshCallback = object : FeedUserDetailsManager.LoginRefreshCallback {
        override fun onLoginRefresh() {
            if (brandsFeedEnabled && feedViewModel != null) {
                // Builds a fresh flat list on every call, for example feeds of 3 and 2 items give
                // a list of 5.
                val list = ArrayList<ExploreViewModel>()
                feedViewModel?.masterFeedArr?.forEach {
                    list.addAll(it.feedItems)
                }
                context?.let { FeedUserDetailsManager.init(it, list, this) }
            } else {
                context?.let { FeedUserDetailsManager.init(it, feedItems2, this) }
            }
        }
    }

    private fun resetFeed() {
        profilePopupManager = null
        binding.llUserDp.visibility = View.GONE
        feedOptionsManager?.prepareStickyOption()
        // With a view model the whole feed is rebuilt and the progress bar is shown. Without one,
        // the items are kept and only their spark flags are cleared.
        if (feedViewModel != null) {
            feedOptionsManager?.goToHomeFeed()
            binding.cvWallet.visibility = View.GONE
            resetFeedState()
            setAdapter(0)
            feedViewModel?.reset()
            // Sends an empty list so brand listeners drop the brands they were showing.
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
                // Any exception while clearing flags or notifying is printed, not thrown.
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun captureSparkScreenshot() {
        try {
            // Nothing is captured once the double-tap gesture is done or while there is no spark
            // view.
            if (!doubleTapGestureCompleted && sprakParentView != null) {
                val bitmap = Utility.loadReactionBitmap(sprakParentView!!)
                binding.ivSparkScreenshot.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initUserDetails() {
        // Same source choice as loginRefreshCallback, but requireContext throws if the fragment is
        // detached.
        val list = if (brandsFeedEnabled && feedViewModel != null) {
            ArrayList<ExploreViewModel>().apply {
                feedViewModel?.masterFeedArr?.forEach {
                    addAll(it.feedItems)
                }
            }
        } else feedItems2
        FeedUserDetailsManager.init(requireContext(), list, loginRefreshCallback)
    }

    private val registerPermissionLauncherForDownload =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val homeFeedsModel = feedViewModel?.let {
                    // Falls back to position 0 when there is no options manager.
                    val pos = feedOptionsManager?.getFeedMenuPosition() ?: 0
                    it.getViewModelBaseOnFeedId(pos)
                }
                if (homeFeedsModel != null) {
                    ContentSuggestionsViewModel.suggestCommunities(
                        requireContext(),
                        homeFeedsModel,
                        object : DownloadPermissionCallback {
                            override fun onCommunitiesLoaded(communities: ArrayList<DiscoverCommunityModel>) {
                                // update suggest communities to adapter
                                if (adapter?.suggestedCommunities?.isNotEmpty() == true) {
                                    // Empties and refills the adapter's own list rather than
                                    // replacing it, so the adapter keeps the same reference.
                                    adapter?.suggestedCommunities?.clear()
                                }
                                adapter?.suggestedCommunities?.addAll(communities)
                            }
                        }, true, adapter?.suggestedCommunities
                    )
                }
            }
        }

    private fun doNothing2() {
        //no implementation
    }

    private fun dismissHomeMenuTooltip() {
        // Does nothing once the fragment is detached. The gesture is marked completed even if the
        // tooltip was not showing.
        if (!isAdded) return
        if (homeMenuTooltip?.isShowing == true) {
            homeMenuTooltip?.dismiss()
        }
        markGestureCompleted(GestureType.HOME_MENU_GESTURE)
    }

    private fun alignScreenshotView(
        binding: FragmentFeedEmbedBinding
    ) {
        // Moves the screenshot so it sits at the spark view's on-screen spot, relative to its
        // parent. For example, a spark view at (100, 400) and a parent at (0, 150) give x = 100
        // and y = 250. With no spark view, sparkLoc stays (0, 0).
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

    private fun postScreenshotAlignment() {
        binding.apply {
            // Posting waits for the view to be laid out, so getLocationOnScreen returns real
            // coordinates.
            ivSparkScreenshot.post {
                alignScreenshotView(this)
            }
        }
    }

    private fun resetPreviousPos() {
        // Sets previousPos to -1, which no adapter position can equal.
        previousPos = -1
    }

    private fun initProfileDisplay() {
        val binding = binding
        // With no activity, nothing is shown or hidden.
        activity?.let {
            if (SDKSettings.isLoggedIn(it)) {
                setupUserProfileDp()
            } else {
                binding.llUserDp.visibility = View.GONE
            }
        }
    }

}
