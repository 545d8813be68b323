/*
 * Turns raw touch events on the feed into taps, double taps, long presses and swipes in
 * onFeedTouch. It shares timing state with handleTapGesture through longPressHandler,
 * longPressRunnable, lastTouchDownTime and isLinkoutPending. Helpers add or remove lazy-loading
 * and no-internet placeholder cells in feedItems and notify feedAdapter in the same step, so the
 * list and the pager agree on positions. Playback starts only after a player surface is prepared,
 * and only when pause, autoplay, profile-interruption and audio state allow it. The protected
 * more-options handlers reject repeated clicks and dismiss moreOptionsDialog before they navigate
 * or log, and handleCtaClick applies its own 1000 ms window before following a deeplink.
 */
package com.lanmedor.core.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.abs

// Base fragment for the feed screens. It covers the feed's tooltip handling,
// call-to-action clicks, cell insertion and removal, playback start on a surface,
// touch and long-press gestures, and the more-options actions.
abstract class FeedAbstractFragment: Fragment() {
    /**
     * Indexed by pager position. Cells are added and removed here together with the matching
     * feedAdapter notification, so both stay in step.
     */
    protected var feedItems: ArrayList<ExploreViewModel> = ArrayList<ExploreViewModel>()
    protected var identityModel: EPIdentityModel? = null
    protected var rlTop: RelativeLayout? = null
    protected var bottomInnerLayout: LinearLayout? = null
    protected var bottomLayout: LinearLayout? = null
    protected var overlayView: View? = null
    protected var customContainer: CustomLinearLayout? = null
    protected var customTextView: CustomTextView? = null
    protected var isLoading: Boolean = false
    /**
     * While true, playVideoAtPosition skips surface preparation and leaves the current page
     * untouched.
     */
    protected var isDownloadPending: Boolean = false
    /**
     * When false, playVideoAtPosition returns before starting the current page.
     */
    protected var canAutoPlay: Boolean = true
    /**
     * Both playVideoAtPosition and schedulePlaybackOnSurface return early while this is true.
     */
    protected var isPaused: Boolean = false
    /**
     * Elapsed-realtime ms of the last accepted CTA click. It starts at 0, so the first click is
     * judged against the time since boot.
     */
    protected var lastClickTime: Long = 0

    protected var feedAdapter: FeedRTAdapter? = null
    protected var deviceId: String? = ""
    /**
     * Passed to the edit-post navigation so that the result returns through this launcher. It may
     * be null.
     */
    protected var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Each more-options handler dismisses this dialog before it acts.
     */
    protected var moreOptionsDialog: BottomSheetDialog? = null
    protected var repostTooltip: SimpleTooltip? = null

    /**
     * Edge width in px used by onFeedTouch. It is read on every DOWN, so a change takes effect on
     * the next touch.
     */
    protected var dragOffset: Float = 0f

    // ✅ for gesture input
    private var longPressHandler: Handler? = null
    /**
     * Holds the runnable that calls handleTapGesture. It is null until onFeedTouch handles its
     * first event, and afterwards it is replaced after every event.
     */
    private var longPressRunnable: Runnable? = null
    /**
     * Main-looper handler for the 500 ms long-press timeout. Unlike longPressHandler, it is kept
     * for the fragment's lifetime.
     */
    private val delayHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The same instance is reused for every touch, so removeCallbacks on MOVE, UP and CANCEL
     * matches exactly the runnable posted on DOWN.
     */
    private val gestureTimeoutRunnable: Runnable = Runnable { isLongPressActive = true }

    /**
     * Elapsed-realtime ms when the last single tap was scheduled. It is 0 until then.
     */
    private var lastTouchDownTime = 0L
    /**
     * Y position of the last DOWN. It is compared with the UP position to tell taps from swipes.
     */
    private var lastScrollPosition = 0f

    private var isLongPressActive = false
    private var isLongPressBlocked = false
    /**
     * True when the DOWN landed within dragOffset of either side. It is cleared once speed and
     * overlay are reset, or once movement rules out a long press.
     */
    private var isEdgeTouch = false
    /**
     * True between a single tap's UP and its deferred action. A double tap clears it, and
     * handleTapGesture then returns without acting.
     */
    private var isLinkoutPending = false

    /**
     * Acts only while the fragment is added, so a late call after removal does nothing.
     */
    private fun dismissRepostTooltip() {
        if (isAdded && repostTooltip?.isShowing() == true) {
            repostTooltip?.dismiss()
        }
    }

    private fun handleTapGesture() {
        // Runs only for a single tap that survived the double-tap window. An empty feed would make
        // the index lookup below throw.
        if (!isLinkoutPending || feedItems.isEmpty()) return
        // Reads the page that is current when the delayed runnable fires, 100 ms after the
        // release.
        val currentItem = feedItems[feedViewPager.currentItem]
        when (currentItem.type) {
            ExploreVideoType.LOOP, ExploreVideoType.ADS -> {
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    markGestureCompleted(GestureType.PLAY_PAUSE_GESTURE)
                    // For LOOP and ADS posts, the SDK setting decides whether a tap toggles
                    // play/pause or mute.
                    playPauseManagement(isFromTabChange = true)
                } else {
                    markGestureCompleted(GestureType.MUTE_UN_MUTE_GESTURE)
                    // MUTED_BY_AUDIO_FOCUS counts as muted, so a tap while focus-muted unmutes the
                    // audio.
                    if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED && GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.MUTED_BY_AUDIO_FOCUS)
                        muteAudio(false)
                    else unMuteAudio()
                }
            }
            // On a clickable post, a tap opens the link dialog instead of touching playback. An
            // item without a message does nothing.
            ExploreVideoType.CLICKABLE_POST -> {
                val messageModel = currentItem.messageModel
                if (messageModel != null) {
                    Utility.showLinkOpenDialog(activity, messageModel)
                }
            }
            else -> {}
        }
    }

    /**
     * Tap-versus-long-press handling for the feed. A touch held 500 ms without moving sets
     * isLongPressActive. A short release schedules the tap action debounceDelayMs later. A second
     * release inside that window cancels the pending tap and is treated as a double tap.
     */
    private fun onFeedTouch(v: View, event: MotionEvent): Boolean {
        val screenWidth = v.width
        val minGestureDistance = 10
        // The labelled run block lets each branch return its consumed flag early, so the handler
        // and runnable reset below still happens on every event.
        val consumed = run gesture@{
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Finds the current page's player by its video tag. When it is null or has no
                    // player, the touch is handled as normal.
                    val textureVideoView = getTextureVideoView(feedViewPager.currentItem)
                    val isAdPlaying: Boolean = textureVideoView != null  && textureVideoView.player != null
                            && textureVideoView.player?.isPlayingAd == true

                    // Ignore the touch while an ad is playing
                    if (isAdPlaying) {
                        // Returning false here leaves the touch to the ad player, and no
                        // long-press timer is started.
                        return@gesture false
                    }
                    lastScrollPosition = event.y
                    val touchX = event.x
                    // Touches within dragOffset of either side edge count as edge touches. With
                    // dragOffset 0, only x <= 0 or x >= width qualify.
                    val isLeftEdge = touchX <= dragOffset
                    val isRightEdge = touchX >= screenWidth - dragOffset

                    isLongPressActive = false
                    isEdgeTouch = isLeftEdge || isRightEdge
                    // If no MOVE or UP arrives within 500 ms, gestureTimeoutRunnable marks the
                    // press as a long press.
                    delayHandler.postDelayed(gestureTimeoutRunnable, 500)
                    // DOWN has to be consumed, otherwise the view would not receive the later MOVE
                    // and UP events of this gesture.
                    true
                }

                MotionEvent.ACTION_UP -> {
                    isLongPressBlocked = false
                    // Positive when the finger moved down and negative when it moved up; only the
                    // size is used. Example: DOWN at y 400 and UP at y 406 give 6, which is under
                    // 10, so it is a tap or hold. UP at y 430 gives 30 and counts as a swipe.
                    val scrollDelta = event.y - lastScrollPosition
                    // The release came before 500 ms, so the pending long-press flag must not fire
                    // after the finger is already up.
                    delayHandler.removeCallbacks(gestureTimeoutRunnable)

                    // Vertical travel under 10 px is treated as a tap or hold rather than a swipe.
                    if (abs(scrollDelta) < minGestureDistance) {
                        // lastTouchDownTime is only set when a tap is scheduled (below), so this
                        // measures the time since the previous tap's release, not this touch's
                        // press.
                        val touchDuration = SystemClock.elapsedRealtime() - lastTouchDownTime
                        // A second tap within 100 ms of the previous one is a double tap. Clearing
                        // isLinkoutPending and removing the runnable stops the single-tap action
                        // from also running.
                        if (touchDuration < debounceDelayMs) {
                            // Example: a previous tap scheduled at 5000 ms and this release at
                            // 5080 ms give 80 ms. That is under the 100 ms window, so this is a
                            // double tap.
                            isLinkoutPending = false
                            longPressRunnable?.let { runnable ->
                                longPressHandler?.removeCallbacks(runnable)
                            }
                            // This check comes after the pending tap is cancelled, so on an empty
                            // feed the tap is still cleared.
                            if (feedItems.isEmpty()) {
                                return@gesture false
                            }
                            // When an interaction deeplink applies, it takes the double tap and no
                            // spark is sent.
                            if (goToInteractionDeeplinkIfApplicable()) {
                                return@gesture false
                            }
                            // A double tap sparks the current post, unless an interaction deeplink
                            // handled it above.
                            manageSparkUnSpark(true)
                            return@gesture false
                        }
                        // A long press is ending. Edge long presses change playback speed and show
                        // an overlay, so both are restored before playback resumes.
                        if (isLongPressActive) {
                            isLongPressActive = false
                            // With an ad visible, the long press ends here. The edge speed is not
                            // reset and playback does not resume.
                            if (isAdVisible()) return@gesture false
                            if (isEdgeTouch) {
                                isEdgeTouch = false
                                resetPlaybackSpeedAndHideOverlay()
                            }
                            // Cancels any tap still queued on the current handler, so releasing a
                            // long press does not also run the tap action.
                            longPressRunnable?.let { longPressHandler?.removeCallbacks(it) }
                            refreshFeedOnUiThread()
                            // Playback resumes with LONG_PRESS as its source, which lets the
                            // player tell this apart from a scroll.
                            playCurrentVideo(PlayBackSource.LONG_PRESS)
                        } else {
                            // A single tap is deferred by debounceDelayMs so a following tap can
                            // turn it into a double tap. handleTapGesture only acts while
                            // isLinkoutPending is still true.
                            isLinkoutPending = true
                            longPressRunnable?.let {
                                longPressHandler?.postDelayed(it, debounceDelayMs)
                            }
                            // Recorded only after the tap is scheduled. This is the only place
                            // where lastTouchDownTime changes.
                            lastTouchDownTime = SystemClock.elapsedRealtime()
                            return@gesture false
                        }
                    } else {
                        // 🛡️ Scroll detected → it’s a swipe
                        isLongPressActive = false
                        // As with a long press, a visible ad ends swipe handling before the feed
                        // refreshes.
                        if (isAdVisible()) return@gesture false
                        if (isEdgeTouch) {
                            isEdgeTouch = false
                            resetPlaybackSpeedAndHideOverlay()
                        }
                        refreshFeedOnUiThread()
                        // Playback is skipped on an empty feed, since playCurrentVideo would have
                        // no item to play.
                        if (feedItems.isNotEmpty()) {
                            playCurrentVideo(PlayBackSource.SCROLL)
                        }
                    }
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    // Any movement rules out a long press, unless the 500 ms timeout has already
                    // fired.
                    isLongPressBlocked = true
                    if (!isLongPressActive) {
                        isEdgeTouch = false
                        delayHandler.removeCallbacks(gestureTimeoutRunnable)
                    }

                    false // ❗️Important: Don't consume the scroll gesture
                }

                // The gesture was taken by a parent (for example the pager). State is reset and
                // the current video resumes as if after a scroll.
                MotionEvent.ACTION_CANCEL -> {
                    isLongPressActive = false
                    isEdgeTouch = false
                    delayHandler.removeCallbacks(gestureTimeoutRunnable)
                    refreshFeedOnUiThread()
                    playCurrentVideo(PlayBackSource.SCROLL)
                    false
                }

                else -> false
            }
        }
        // The tap handler and its runnable are recreated after every touch event
        longPressHandler = Handler(Looper.getMainLooper())
        // Because these are replaced after each event, a runnable posted on an earlier UP stays on
        // its old handler. Clearing isLinkoutPending is what stops that runnable from acting on a
        // double tap.
        longPressRunnable = Runnable { this.handleTapGesture() }
        return consumed
    }

    /**
     * Shared by the single-tap delay and the double-tap test. Raising it delays every single tap
     * by the same amount.
     */
    private val debounceDelayMs  = 100L


    /**
     * Makes the current page's bottom layouts and top bars visible. The options row appears only
     * when engagement tools are enabled or isIhr is true. Swipe-to-refresh is switched back on at
     * the end.
     */
    private fun showOverlayViews() {
        llRTAnimLayout?.visibility = View.VISIBLE
        llRTBottomInnerLayout?.visibility = View.VISIBLE
        if (SDKSettings.isEngagementToolsEnable(identityModel) || isIhr) {
            llRTOptions?.visibility = View.VISIBLE
        }
        rlTop?.visibility = View.VISIBLE
        rlTopAdditional?.visibility = View.VISIBLE
        restoreTapIconIfNeeded()
        manageSwipeToRefresh(true)
    }

    /**
     * Example: with 5 items, the cell lands at index 5, and the adapter is notified of an insert
     * at position 5.
     */
    private fun addNoInternetCell() {
        val exploreViewModel = ExploreViewModel()
        exploreViewModel.type = ExploreVideoType.NO_INTERNET
        feedItems.add(exploreViewModel)
        // The cell is appended, so its index is size - 1 after the add.
        feedAdapter?.notifyItemInserted(feedItems.size - 1)
    }

    /**
     * Swaps the lazy-loading placeholder for a no-internet placeholder in two steps.
     */
    private fun replaceLazyLoadingWithNoInternet() {
        removeCell(ExploreVideoType.LAZY_LOADING)
        // The insert is posted so it runs after the removal has been applied to the pager.
        feedViewPager.post {
            addNoInternetCell()
        }
    }

    /**
     * Appends without checking for an existing placeholder, so two calls add two loading cells.
     */
    private fun addLazyLoadingCell() {
        val exploreViewModel = ExploreViewModel()
        exploreViewModel.type = ExploreVideoType.LAZY_LOADING
        feedItems.add(exploreViewModel)
        feedAdapter?.notifyItemInserted(feedItems.size - 1)
    }

    /**
     * posts add lazy loading cell into the viewpager and list
     *
     */
    private fun postAddLazyLoadingCell() {
        // Deferred to the pager's message queue, so the insert runs after the current layout or
        // scroll pass instead of inside it.
        feedViewPager.post {
            addLazyLoadingCell()
        }
    }

    /**
     * remove cell at the given position from the viewpager and list,
     * moving to the next cell first when the removed one is on screen
     *
     */
    private fun removeCellAt(items: ArrayList<ExploreViewModel>, position: Int) {
        // If the removed cell is on screen and a later one exists, the pager scrolls forward first
        // so the current page does not fall onto a stale index.
        if (items.size > position + 1 && feedViewPager.currentItem == position) {
            // Example: with 4 items and position 1 on screen, the pager moves to 2 before the
            // removal. Removing position 3 skips the scroll, because no later item exists.
            feedViewPager.scrollToPosition(position + 1)
        }
        items.removeAt(position)
        feedAdapter?.notifyItemRemoved(position)
        // Positions after the removed cell shift down by one. The "update_tags" payload rebinds
        // every cell without a full rebind.
        feedAdapter?.notifyItemRangeChanged(
            0,
            items.size, "update_tags"
        )
    }

    /**
     * Acts only when position is the pager's current item; calls for any other page do nothing.
     */
    private fun playVideoAtPosition(position: Int, view: PlayerView, playBackSource: PlayBackSource) {
        if (position == feedViewPager.currentItem) {
            // Runs before any early return, so the resume players are refreshed even when autoplay
            // is then skipped.
            feedAdapter?.updateResumePlayers()
            val exoPlayer: Player? = view.player

            // Autoplay is skipped while paused, during profile interruption, when there is no
            // player, or when the player is already set to play, so playback is never started
            // twice.
            if (!shouldPlayVideo() || !canAutoPlay || isPaused ||
                InterruptProfileCompletionManager.isInterruptionFlowActive() ||
                exoPlayer == null || exoPlayer.playWhenReady ) {
                return
            }

            // With a download pending, no surface is prepared and playback is not started.
            if (!isDownloadPending) {
                // ✅ Defensive check
                Utility.prepareSurfaceTextureView(view, object : Utility.SurfaceTextureCallback {
                    override fun onSurfaceReady() {
                        if (isAdded) {
                            // getOrNull is used because the list may have changed before the
                            // surface became ready.
                            val targetFeed = feedItems.getOrNull(position)
                            // Ad items go to adViewManager with the ad's media URL and
                            // lastPlayedAdCountIndex. A missing item falls to the else branch with
                            // a null targetFeed.
                            if (targetFeed?.type == ExploreVideoType.ADS) {
                                val adview = view  as? PlayerView
                                if (adview != null) {
                                    adViewManager.playAdVideoInFeed(adview, targetFeed.adData?.mediaUrl, adsManger?.mAdsLoader, lastPlayedAdCountIndex)
                                }
                            } else  {
                                // A player already in the resume map is reused. Otherwise a new
                                // player is set up, with isLast true when position is the final
                                // item.
                                if (feedAdapter?.resumePlayersMap?.containsValue(view.getPlayer()) ?: false) {
                                    manageExoPlayer(position, view, playBackSource)
                                } else {
                                    // isLast compares position with the final index. Example: with
                                    // 6 items, position 5 gives true and position 4 gives false.
                                    setUpVideoPlayer(
                                        targetFeed,
                                        view,
                                        feedItems.size - 1 == position,
                                        lifecycle.currentState,
                                        playBackSource = playBackSource,
                                        isLoadFromSeek = false
                                    )
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private fun updateAudioControlCells() {
        feedAdapter?.updateCellAudioControl()
    }

    /**
     * Shows the icon only while the audio is muted, including muted by audio focus. Any other
     * status sets GONE, which also frees the icon's space.
     */
    private fun setAudioIconVisibility(ivAudioControl: ImageView?) {
        // Logic for video items to set the audio icon visibility based on the mute status
        ivAudioControl?.let {
            GenuinAudioManager.getCurrentAudioStatus().let { status ->
                if (status == FeedAudioStatus.MUTED || status == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

        }
    }


    private fun schedulePlaybackOnSurface(
        playerView: PlayerView,
    ) {
        // Playback is not scheduled while paused, blocked, or during an audio interruption such as
        // a call.
        if(!isPaused && shouldPlayVideo()
        && !GenuinAudioManager.isAudioCurrentlyInterrupted()
        ) {
            // Posting defers surface preparation until after the view's current layout pass.
            playerView.post {
                onPlayerSurfaceReady(playerView)
            }
        }
    }

    /**
     * Unlike playVideoAtPosition, this never creates a player. It sets playWhenReady on the view's
     * existing player and leaves a view without one alone.
     */
    private fun onPlayerSurfaceReady(
        playerView: PlayerView
    ) {
        feedAdapter?.updateResumePlayers()
        Utility.prepareSurfaceTextureView(playerView, object : Utility.SurfaceTextureCallback {
            override fun onSurfaceReady() {
                // Ensure the fragment is still added and view is valid
                if (isAdded && playerView.player != null) {
                    playerView.player?.playWhenReady = true
                }
            }
        })
    }

    /**
     * Returns a scrolled text view to its first line and left edge.
     */
    private fun resetScrollPosition(textView: TextView) {
        textView.scrollTo(0, 0)
    }

    /**
     * Opens the edit screen for the loop's last message. An item without loopsModel, or a fragment
     * with no activity, does nothing beyond closing the dialog.
     */
    protected fun onEditPostClicked(
        exploreViewModel: ExploreViewModel
    ) {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        moreOptionsDialog?.dismiss()
        exploreViewModel.loopsModel?.let { loopsModel ->
            val messages = loopsModel.messages
            // Uses the last message of the loop. An empty list would throw on index -1.
            val messageModel = messages?.get(messages.size - 1)
            activity?.let { activity ->
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
                NavigatorRegistry.uiNavigator?.openEditPostActivityWithLauncher(activity, loopsModel, messageModel, eventRecordScreen, activityLauncher,  identityModel)
            }
        }
    }

    protected fun onLoopClicked(
        exploreViewModel: ExploreViewModel
    ) {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        moreOptionsDialog?.dismiss()
        // Only video items with a loopsModel can be welcome loops. Every other item, and a null
        // flag, counts as false.
        val isWelcomeLoop = if (Utility.isVideoType(exploreViewModel) && exploreViewModel.loopsModel != null) {
            exploreViewModel.loopsModel?.isWelcomeLoop ?: false
        } else {
            false
        }
        // The details screen is opened with feedId as it is, even when that is null.
        val grId: String? = exploreViewModel.feedId

        if (NavigatorRegistry.uiNavigator != null) {
            val activity: FragmentActivity? = this.activity
            val navigator = NavigatorRegistry.uiNavigator
            // Opens details only when both redirection settings allow it. Otherwise the click does
            // nothing here.
            if (SDKSettings.isRedirectionEnable(identityModel) && SDKSettings.isGroupRedirectionEnable(identityModel) && activity != null && navigator != null) {
                navigator.openLoopDetailsActivity(activity, grId, isWelcomeLoop, identityModel)
            }
        } else {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            // Without a navigator, only a toast is shown, and playback resumes since the dialog
            // interrupted it.
            playCurrentVideo(PlayBackSource.INTERRUPTION )
        }
    }

    /**
     * Resumes playback before closing the dialog, then logs the cancel. Without identityModel, the
     * map is sent empty.
     */
    protected fun onMoreOptionCancelClicked() {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        playCurrentVideo(PlayBackSource.INTERRUPTION)
        moreOptionsDialog?.dismiss()
        val map = HashMap<String, Any>()
        identityModel?.addGenericParamsForEvent(map)
        Utility.sendSegmentMoreOptionCancelClicked(null, eventRecordScreen, map)
    }

    protected fun onReportVideoClicked() {
        if (Utility.isMultipleTimeClicked()) {
            return
        }
        moreOptionsDialog?.dismiss()
        // Taken from the pager at click time and passed to the log call below.
        val currentPos: Int = feedViewPager.currentItem

        // The click is logged before either dialog opens, with empty Properties.
        sendDataDogLogs("Report Video Clicked", Properties(), currentPos)
        // Users who are not logged in and have no app navigator get a confirmation dialog instead
        // of the report sheet.
        if (NavigatorRegistry.appNavigator == null && !SDKSettings.isLoggedIn(requireContext())) {
            showReportConfirmDialog()
        } else {
            openBottomSheetDialogForReport()
        }
    }

    /**
     * Example: a click accepted at 10000 ms blocks clicks until 11000 ms. A click at 10500 ms
     * returns, and one at 11000 ms passes, because 1000 is not less than 1000.
     */
    private fun handleCtaClick(messageModel: MessageModel, messageContentModel: LinkOutModel?, isTextPost: Boolean, v: View) {
        // Ignores CTA clicks within 1000 ms of the last accepted one. The time is recorded only
        // after the deeplink check passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        if (goToInteractionDeeplinkIfApplicable()) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // The click is logged before navigation starts, with the message and its link-out model.
        sendCTAClickLogs(messageModel, messageContentModel)
        // A null CTA link is passed as an empty string.
        Utility.handleDeepLinkNavigation(requireActivity(), messageContentModel?.ctaLink ?: "", isTextPost, identityModel)
    }
}
