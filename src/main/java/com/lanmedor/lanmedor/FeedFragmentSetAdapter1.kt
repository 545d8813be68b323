/*
 * Implements the feed adapter's callback interface by forwarding each cell event to the owning
 * FeedFragment, which holds all the shared state: the discoverList of items, the feedViewPager
 * whose currentItem marks the active position, playback flags, overlay views and the idle timer.
 * Most handlers find the active item by indexing discoverList with the pager's current item,
 * falling back to 0 when there is no pager, and then call a fragment method. Many tap handlers
 * first debounce, either through Utility.isMultipleTimeClicked or a one-second window on
 * fragment.lastClickTime, and restart the idle timer before acting. Ad callbacks change overlays
 * only when the reported position is the page on screen.
 */
package com.lanmedor.lanmedor

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.lanmedor.core.R
import com.lanmedor.core.common.CommunityMembershipManager
import com.lanmedor.core.common.GroupSubscriptionManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.interfaces.FeedAdapterListener
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.other.NavigatorRegistry

/**
 * Keeps no state of its own, so every decision reads the fragment's fields at the moment of the
 * call.
 */
class FeedFragmentSetAdapter1(private val fragment: FeedFragment) : FeedAdapterListener {

    override fun onCloseCaptionClicked() {
        fragment.goToTranscriptionShare()
    }

    override fun onCommunityClicked() {
        fragment.goToCommunity()
    }

    override fun onCustomCTAClick(position: Int) {
    }

    override fun onFollowCTAClick(position: Int) {
    }

    override fun onCustomInfoClick(view: String) {
    }

    override fun onLinkOutClick(link: String, openInApp: Boolean) {
        Utility.handleDeepLinkNavigation(
            fragment.requireActivity(),
            link,
            openInApp,
            EPIdentityModel("", "")
        )
    }

    override fun onCommunityJoin(pos: Int) {
        // The safe call covers only a null list, so an index outside the list throws. A missing
        // item or community returns without joining.
        val data = fragment.discoverList?.get(pos) ?: return
        val community = data.community ?: return
        // Joins only when the user's role equals NONE's value, so existing members of any role are
        // skipped.
        if (community.loggedInUserRole != CommunityMemberRole.NONE.value) return

        CommunityMembershipManager.joinCommunity(
            fragment.requireActivity(),
            data.community ?: CommunityModel(),
            "feed",
            EPIdentityModel(),
            fragment.isPlaying,
            false,
            false
        )
    }

    override fun onGroupSubscribe(pos: Int) {
        val loops = fragment.discoverList?.get(pos)?.loopsModel ?: return

        // Marks every feed item with the same chatId as subscribing, so other cells of the group
        // show the pending state before the request finishes. A null chatId also matches items
        // whose chatId is null.
        val sameGroupVideos = fragment.getAllFeedItems().filter { it.loopsModel?.chatId == loops.chatId }
        sameGroupVideos.forEach { it.loopsModel?.isSubscribing = true }
        // Set directly as well, in case this item is not among getAllFeedItems.
        loops.isSubscribing = true

        // A null chatId is sent as an empty string.
        GroupSubscriptionManager.callApiForSubscribe(
            fragment.requireActivity(),
            loops.chatId ?: "",
            true,
            true
        )
    }

    override fun onPlayPauseIH(){

    }

    override fun tryAgain() {
        // Shows the try-again loader on the pager before reloading.
        fragment.feedViewPager?.let { pager ->
            fragment.feedViewAdapter?.manageTryAgainLoader(pager, true)
        }

        // With exactly one item the whole feed is reloaded. Otherwise the next page is requested
        // around the current index, e.g. size 5 at page 4 calls loadMoreIfNearEnd(4). A null list
        // counts as size 0 and takes the else path.
        if ((fragment.discoverList?.size ?: 0) == 1) {
            fragment.loadFeed(false)
        } else {
            fragment.loadMoreIfNearEnd(getCurrentPosition())
        }
    }

    override fun shouldAutoSwipe(onSwipeAttempt: (Boolean) -> Unit) {
        val nextPosition = getCurrentPosition() + 1
        // Example: 10 items on page 9 gives nextPosition 10, which is not below 10, so it reports
        // false without scrolling. A null list always reports false.
        if (nextPosition < (fragment.discoverList?.size ?: 0)) {
            fragment.feedViewPager?.smoothScrollToPosition(nextPosition)
            onSwipeAttempt(true)
        } else {
            onSwipeAttempt(false)
        }
    }

    override fun shouldPauseVideo() {
        // The link-out timer is cancelled even when nothing is playing.
        fragment.linkOutTimer?.cancel()
        if (fragment.isPlaying) {
            val pos = getCurrentPosition()
            val data = fragment.discoverList?.get(pos)
            // Clickable posts have their own play/pause toggle. A null item uses the regular one.
            if (data?.type == ExploreVideoType.CLICKABLE_POST) {
                fragment.playPauseManagementForClickablePost()
            } else {
                fragment.playPauseManagement()
            }
        }
    }

    override fun onVideoCompleted() {
        // Guidance runs in stages. Before the first load, show the swipe hint. Then, while double
        // tap is undone or play/pause has been seen, show only the home-menu hint, and only if
        // play/pause was seen and neither that menu nor guidance is already shown. Otherwise show
        // the mute hint for non-clickable items when the tap behavior is mute/unmute.
        if (!fragment.hasLoadedOnce) {
            fragment.gestureManagement(GestureType.SWIPE_GESTURE)
        } else if (!fragment.doubleTapGestureDone || fragment.isPlayPauseSeen) {
            if (fragment.isPlayPauseSeen && !fragment.homeMenuGestureEnabled && !fragment.gestureGuidanceShown) {
                fragment.gestureManagement(GestureType.HOME_MENU_GESTURE)
            }
        } else if (!fragment.gestureGuidanceShown &&
            SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE
        ) {
            val pos = getCurrentPosition()

            val data = fragment.discoverList?.get(pos)
            if (data?.type != ExploreVideoType.CLICKABLE_POST) {
                fragment.gestureManagement(GestureType.MUTE_UN_MUTE_GESTURE)
            }
        }
        // Runs after every branch, so completion always stops the link-out timer.
        fragment.linkOutTimer?.cancel()
    }

    override fun onAdStarted(messageModel: MessageModel?, pos: Int) {
        try {
            // Ads in off-screen cells are ignored; only the page on screen hides its overlays.
            if (fragment.feedViewPager != null && pos == fragment.feedViewPager?.currentItem) {
                fragment.dismissRepostTooltipIfVisible()
                fragment.actionOverlayLayout?.visibility = View.GONE
                fragment.overlayLayout?.visibility = View.GONE
                // The speed-up flag is cleared before resetPlayback, and the pending idle runnable
                // is removed so it cannot fire during the ad.
                if (fragment.canSpeedUpPlayback) {
                    fragment.canSpeedUpPlayback = false
                    fragment.resetPlayback()
                    if (fragment.idleRunnable != null && fragment.handler != null)
                        fragment.handler?.removeCallbacks(fragment.idleRunnable!!)
                }
            }
        } catch (ex: Exception) {
            // Any exception is printed and swallowed, so ad callbacks never propagate errors to
            // the caller.
            ex.printStackTrace()
        }
    }

    override fun onAdPaused(pos: Int) {

    }

    override fun onAdCompleted(pos: Int) {
        try {
            if (fragment.feedViewPager != null && pos == fragment.feedViewPager?.currentItem) {
                // Restores only the action overlay; overlayLayout, hidden when the ad started, is
                // left as it is.
                fragment.actionOverlayLayout?.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onAdResumed(pos: Int) {
        try {
            if (fragment.feedViewPager != null && pos == fragment.feedViewPager?.currentItem) {
                fragment.dismissRepostTooltipIfVisible()
                fragment.actionOverlayLayout?.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onAdClicked(pos: Int) {
        try {
            if (fragment.feedViewPager != null && pos == fragment.feedViewPager?.currentItem) {
                // pos equals the current page here, so this is the on-screen item's message.
                var exploreViewModel: ExploreViewModel? = fragment.discoverList?.get(pos)
                fragment.redirectThroughAdTapped(exploreViewModel?.messageModel)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onSparkClicked() {
        fragment.startIdleTimer()
        fragment.manageSparkUnSpark(false)
    }

    override fun onScrubStart() {
        // Scrubbing hides the action overlay and mute icon; onScrubEnd restores both and resumes
        // playback.
        fragment.actionOverlayLayout?.visibility = View.GONE
        fragment.getMuteIcon()?.visibility = View.GONE
        Utility.sendSeekBarScrubStarted(fragment.requireContext(), "feed")
    }

    override fun onScrubEnd() {
        fragment.actionOverlayLayout?.visibility = View.VISIBLE
        fragment.updateMuteIcon()
        fragment.playCurrentVideo()
        Utility.sendSeekBarScrubEnded(fragment.requireContext(), "feed")

    }

    override fun onProfileClick(pos: Int) {
        if (Utility.isMultipleTimeClicked()) return
        fragment.startIdleTimer()
        // The !! throws when discoverList is null. An item without an owner does nothing.
        val messageOwner = fragment.discoverList!![pos].loopsModel?.messageOwner?: return
        fragment.goToProfileActivity(messageOwner)
    }

    override fun onLoadPreview(currentPosition: Long, max: Long) {
        // Only the current position is used; max is ignored.
        fragment.showSeekPreview(currentPosition)
    }

    override fun onShareClick() {
        if (Utility.isMultipleTimeClicked()) return
        fragment.startIdleTimer()
        fragment.shareClickManage()
    }

    override fun onLinkClick() {
        // Prevent accidental rapid taps
        if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 1000) return
        fragment.startIdleTimer()
        // Stamped before the empty-list check, so even a tap that does nothing opens a new
        // one-second window.
        fragment.lastClickTime = SystemClock.elapsedRealtime()
        if (fragment.discoverList == null || fragment.discoverList!!.isEmpty()) return
        // When offline, a localized toast is shown and nothing opens.
        if (!Utility.isNetworkAvailable(fragment.context)) {
            Utility.showToast(
                fragment.context,
                LanguageManager.getStringFromKeyResourceId(fragment.context!!.resources,
                    R.string.n_net_st
                )
            )

        } else {
            val position = fragment.feedViewPager?.currentItem ?: 0
            var link = fragment.discoverList!![position].link
            var act: Activity? = fragment.activity
            // The web view opens only with an attached activity and a registered navigator.
            if (act != null) {
                Utility.checkUISDKAndDisplayToastIfNeeded(act)
                NavigatorRegistry.uiNavigator?.openWebViewActivity(act, link)
            }
            // The click event is logged for LOOP and CLICKABLE_POST items even when no activity
            // was available.
            fragment.discoverList?.get(position)?.let {
                if(it.type == ExploreVideoType.LOOP ||
                    it.type == ExploreVideoType.CLICKABLE_POST
                ) {
                    GenuInApplication.getInstance()?.sendEventLogs(fragment.requireContext(), "Link Clicked", hashMapOf(
                        "content_id" to it.convId,
                        "event_record_screen" to "feed",
                        "event_target_screen" to "web_view"))
                }

            }
        }
    }

    /**
     * Returns 0 when there is no pager, which is why callers index item 0 in that case.
     */
    override fun getCurrentPosition(): Int = fragment.feedViewPager?.currentItem ?: 0

    override fun onMoreOptionsClicked() {
        if (Utility.isMultipleTimeClicked()) return
        fragment.startIdleTimer()
        fragment.pauseCurrentVideo(false)
        fragment.openBottomSheetDialog()
    }

    override fun onCommentsClicked() {
        // Prevent accidental rapid taps
        if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 1000) return // Debounce taps
        // Stamped before the navigator check, so taps are debounced even when only the toast is
        // shown.
        fragment.lastClickTime = SystemClock.elapsedRealtime()
        if(NavigatorRegistry.uiNavigator != null) {
            fragment.startIdleTimer()
            val pagerModel = fragment.discoverList!![fragment.feedViewPager?.currentItem ?: 0]
            // Comments open only for LOOP and CLICKABLE_POST; other types do nothing.
            if (pagerModel.type == ExploreVideoType.LOOP || pagerModel.type == ExploreVideoType.CLICKABLE_POST) {
                val loopsModel = pagerModel.loopsModel
                val messageModel = pagerModel.messageModel
                NavigatorRegistry.uiNavigator?.openCommentsNewActivity(
                    fragment.requireActivity(),
                    loopsModel,
                    messageModel,
                    false
                )
            }
        } else {
            Utility.checkUISDKAndDisplayToastIfNeeded(fragment.requireActivity())
        }
    }

    override fun onDescriptionClicked() {
        if (fragment.discoverList == null || fragment.discoverList!!.isEmpty()) return
        fragment.startIdleTimer()
        // toggleDescription receives true when the description is showing and false when it is
        // hidden.
        val isVisible = fragment.getSingleDescLayout()?.visibility == View.VISIBLE
        fragment.toggleDescription(isVisible)
    }

    override fun onOverlayClicked() {
        if (fragment.discoverList == null || fragment.discoverList!!.isEmpty()) return
        fragment.startIdleTimer()
        // An overlay tap always passes false, unlike onDescriptionClicked.
        fragment.toggleDescription(false)
    }

    override fun onUnlistedClicked() {
        fragment.startIdleTimer()
        val pagerModel = fragment.discoverList!![fragment.feedViewPager?.currentItem ?: 0]
        // The else pairs with the ownership check: owners get the privacy sheet for the current
        // page, others the not-interested sheet. Other item types do nothing.
        if (pagerModel.type == ExploreVideoType.LOOP || pagerModel.type == ExploreVideoType.CLICKABLE_POST)
            if (fragment.isOwner(pagerModel)) fragment.openBottomSheetDialogForPrivacyOptions(
                fragment.feedViewPager?.currentItem ?: 0
            )
            else fragment.showNotInterestedSheet()
    }

    override fun onMentionsClicked(obj: Any?) {
        Utility.handleMentionsClick(fragment.requireActivity(), obj)
    }

    override fun onRepostClicked() {
        if (Utility.isMultipleTimeClicked()) return
        fragment.startIdleTimer()
        fragment.onRepostClick()
    }

    override fun onPostClicked() {
        fragment.postClickManage()
    }

    override fun onRepostOwnerClicked(pos: Int) {
        fragment.startIdleTimer()
        // Unlike onProfileClick, there is no debounce. A missing repost owner does nothing.
        val messageOwner = fragment.discoverList!![pos].loopsModel?.repostOwner
        messageOwner?.let { UserIdentityModel->
            fragment.goToProfileActivity(UserIdentityModel)
        }

    }

    override fun onCellMuteUnmute() {

    }

    override fun onLoopClicked() {
        fragment.goToLoop()
    }

}
