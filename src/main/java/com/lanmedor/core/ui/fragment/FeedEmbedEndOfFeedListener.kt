/*
 * Reacts to end-of-feed suggestion events for a FeedEmbedFragment by reading and writing many of
 * its fields. Joining a community or subscribing to a loop disables pager scrolling, marks
 * discover content as loaded and restarts the fragment's five-second timer. Removing the last join
 * or subscription reverses that, hides the current page's loader and cancels the selected feed's
 * pending request. reloadFeedItems is reached one second after an API completes, or is called
 * directly. It clears and refetches the selected non-community feed unless a request for it is
 * already running.
 */
package com.lanmedor.core.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.common.CommunityMembershipManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.other.NavigatorRegistry
import java.util.HashMap

/**
 * Thin event listener for end-of-feed events: community join/leave, loop subscribe/unsubscribe,
 * scroll actions, and navigation from end-of-feed UI.
 */
class FeedEmbedEndOfFeedListener(private val feedFragment: FeedEmbedFragment) :
    EndOfFeedSuggestionPagerEventListener {

    /**
     * isJoin picks join or leave. A join always restarts the timer. A leave either stops it or
     * restarts it, depending on what remains joined.
     */
    override fun onCommunityJoinClick(model: CommunityModel, isJoin: Boolean) {
        if (isJoin) { // when user has clicked join button
            CommunityMembershipManager.joinCommunity(
                feedFragment.requireActivity(), model, feedFragment.eventRecordScreen,
                feedFragment.epIdentityModel, feedFragment.isVideoPlay,
                true, false
            )
            feedFragment.pendingDeepLinkId = model.communityId
            if (!feedFragment.isDiscoverLoaded) {
                feedFragment.isDiscoverLoaded = true
            }
            // Scrolling stays disabled and isAdapterReset stays false until a leave finds no
            // joined communities left and restores both.
            feedFragment.feedViewPager.setScrollConfig(DSVScrollConfig.DISABLED)
            feedFragment.isAdapterReset = false
            feedFragment.start5SecTimer()
        } else {
            CommunityMembershipManager.leaveCommunity(
                feedFragment.requireActivity(),
                model, feedFragment.eventRecordScreen, feedFragment.epIdentityModel, false, false
            )
            // The reset runs only when the adapter exists and its eofJoinedCommunities list is
            // empty after this leave. A null adapter falls to the else branch and just restarts
            // the timer.
            if (feedFragment.adapter != null && feedFragment.adapter!!.eofJoinedCommunities.isEmpty()) {
                feedFragment.countDownTimer?.cancel()
                feedFragment.feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
                feedFragment.isAdapterReset = true
                // Loader views are found by the tag "ll_loader" plus the current pager index, e.g.
                // "ll_loader3" on page 3. If no such view exists, nothing is hidden.
                feedFragment.feedViewPager.findViewWithTag<View>("ll_loader" + feedFragment.feedViewPager.currentItem)
                    ?.visibility = View.GONE
                feedFragment.isFeedReloadPending = false
                feedFragment.isDiscoverLoaded = false
                // stop eof data loading when user has unsubscribed all joined communities
                val selectedViewModel =
                    feedFragment.feedViewModel?.getViewModelBaseOnFeedId(feedFragment.feedOptionsManager?.getFeedMenuPosition() ?: 0)
                // The view model is looked up by feed menu position, using 0 when
                // feedOptionsManager is null. Its call is cancelled and its status is set to NONE,
                // so reloadFeedItems and onWatchAgainClicked are no longer blocked by IN_PROGRESS.
                if (selectedViewModel != null) {
                    selectedViewModel.apiService?.cancelCall()
                    selectedViewModel.apiStatus = APIStatus.NONE
                }
            } else { // unsubscribe one of them but reset the timer when there are other joined communities
                feedFragment.start5SecTimer()
            }
        }
    }

    /**
     * Mirrors onCommunityJoinClick for loops, but makes no membership call here. The reset depends
     * on eofSubscribedLoopCount being 0.
     */
    override fun onLoopSubscribeClick(isSubscribe: Boolean) {
        if (isSubscribe) {
            if (!feedFragment.isDiscoverLoaded) feedFragment.isDiscoverLoaded = true
            feedFragment.feedViewPager.setScrollConfig(DSVScrollConfig.DISABLED)
            feedFragment.isAdapterReset = false
            feedFragment.start5SecTimer()
        } else {
            if (feedFragment.adapter != null && feedFragment.adapter!!.eofSubscribedLoopCount == 0) {
                feedFragment.countDownTimer?.cancel()
                feedFragment.feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
                feedFragment.isAdapterReset = true
                feedFragment.feedViewPager.findViewWithTag<View>("ll_loader" + feedFragment.feedViewPager.currentItem)
                    ?.visibility = View.GONE
                feedFragment.isFeedReloadPending = false
                feedFragment.isDiscoverLoaded = false
                // stop eof data loading when user has unsubscribed all subscribed loops
                val selectedViewModel =
                    feedFragment.feedViewModel?.getViewModelBaseOnFeedId(feedFragment.feedOptionsManager?.getFeedMenuPosition() ?: 0)
                if (selectedViewModel != null) {
                    selectedViewModel.apiService?.cancelCall()
                    selectedViewModel.apiStatus = APIStatus.NONE
                }
            } else {
                feedFragment.start5SecTimer()
            }
        }
    }

    /**
     * The timer restarts only while discover content is marked loaded, so scrolling before any
     * join or subscribe does nothing here.
     */
    override fun onItemScroll() {
        if (feedFragment.isDiscoverLoaded) {
            feedFragment.start5SecTimer()
        }
    }

    override fun onApiComplete(isSuccess: Boolean) {
        // The reload runs for success and failure alike, posted to the main looper after 1000 ms
        // with the fragment captured in the closure.
        Handler(Looper.getMainLooper()).postDelayed({
            reloadFeedItems(feedFragment)
        }, 1000)
    }

    override fun onGoToFeedClicked() {
        // Any exception from goToHomeFeed is caught and printed rather than passed to the caller.
        try {
            feedFragment.feedOptionsManager?.goToHomeFeed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateCommunityClicked() {
        Utility.checkUISDKAndDisplayToastIfNeeded(feedFragment.requireActivity())
        NavigatorRegistry.getUiNavigator()?.openCreateCommunityActivity(feedFragment.requireActivity(), feedFragment.epIdentityModel)
    }

    override fun onCustomiseInterestsClicked() {
        // Navigation happens only when the fragment has an activity. The timer cancel, loader hide
        // and cancelling of all view-model calls below run either way.
        feedFragment.activity?.let {
            Utility.checkUISDKAndDisplayToastIfNeeded(it)
            NavigatorRegistry.getUiNavigator()?.openCategorySelectionActivityWithLauncher(it, true, feedFragment.activityLauncher2, feedFragment.epIdentityModel)
        }
        feedFragment.countDownTimer?.cancel()
        feedFragment.feedViewPager.findViewWithTag<View>("ll_loader" + feedFragment.feedViewPager.currentItem)?.visibility = View.GONE
        feedFragment.feedViewModel?.allAPICancelCall()
    }

    override fun onWatchAgainClicked() {
        // When the community feed is selected, nothing happens, not even the event log.
        if (feedFragment.feedOptionsManager?.getFeedMenuPosition() != FeedViewModel.COMMUNITY_FEED_ID) {
            val selectedViewModel = feedFragment.feedViewModel?.getViewModelBaseOnFeedId(feedFragment.feedOptionsManager?.getFeedMenuPosition() ?: 0)
            // The refetch is skipped while this feed's request is IN_PROGRESS, but the click is
            // still logged below.
            if (selectedViewModel != null && selectedViewModel.apiStatus != APIStatus.IN_PROGRESS) {
                selectedViewModel.feedItems.clear()
                selectedViewModel.pageSession = ""
                feedFragment.isFeedReloadPending = true
                // Paging restarts from an empty list and a blank pageSession. isFeedReloadPending
                // marks the reload, the adapter is rebuilt at position 0 and the progress bar is
                // shown.
                feedFragment.feedViewModel?.feedForMenuItem(feedFragment.context, feedFragment.feedOptionsManager?.getFeedMenuPosition() ?: 0, true,
                    true, contextualParams = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(feedFragment.embedId, feedFragment.uniqueId)?.contextualParams)
                feedFragment.resetFeedState()
                feedFragment.setAdapter(0)
                feedFragment.binding.feedProgressBar.visibility = View.VISIBLE
            }
            val eventLogs = HashMap<String, String>()
            eventLogs["event_record_screen"] = feedFragment.eventRecordScreen
            eventLogs["event_target_screen"] = "none"
            feedFragment.epIdentityModel?.addGenericParamsForEvent(eventLogs)
            GenuInApplication.getInstance()?.sendEventLogs(null, "Watch Again Clicked", eventLogs)
        }
    }

    companion object {
        /**
         * Unlike onWatchAgainClicked, this also runs when feedOptionsManager is null, using feed
         * position 0. It resets isCommunityLoaded and leaves the adapter and the pending-reload
         * flag untouched.
         */
        fun reloadFeedItems(feedFragment: FeedEmbedFragment) {
            if (feedFragment.feedOptionsManager == null || feedFragment.feedOptionsManager?.getFeedMenuPosition() != FeedViewModel.COMMUNITY_FEED_ID) {
                val selectedViewModel =
                    feedFragment.feedViewModel?.getViewModelBaseOnFeedId(feedFragment.feedOptionsManager?.getFeedMenuPosition() ?: 0)
                // Returns with no change if no view model exists for the position or if its
                // request is still running.
                if (selectedViewModel == null || selectedViewModel.apiStatus === APIStatus.IN_PROGRESS) {
                    return
                }
                selectedViewModel.feedItems.clear()
                selectedViewModel.pageSession = ""
                feedFragment.isCommunityLoaded = false
                feedFragment.feedViewModel?.feedForMenuItem(feedFragment.context, feedFragment.feedOptionsManager?.getFeedMenuPosition() ?: 0, true,
                    contextualParams = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(feedFragment.embedId, feedFragment.uniqueId)?.contextualParams)
            }
        }
    }
}
