package com.lanmedor.core.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.media3.ui.PlayerView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip

abstract class FeedAbstractFragment : Fragment(), FeedClipReportListener {
    @JvmField
    var rlTop: RelativeLayout? = null

    @JvmField
    var bottomInnerLayout: LinearLayout? = null

    @JvmField
    var bottomLayout: LinearLayout? = null

    @JvmField
    var overlayView: View? = null

    @JvmField
    var ivTapIcon: ImageView? = null

    @JvmField
    var muteIcon: ImageView? = null

    @JvmField
    var customContainer: CustomLinearLayout? = null

    @JvmField
    var canAutoPlay: Boolean = true

    @JvmField
    var isPaused: Boolean = false

    @JvmField
    var lastClickTime: Long = 0

    @JvmField
    var identityModel: EPIdentityModel? = null

    @JvmField
    var feedAdapter: FeedRTAdapter? = null

    @JvmField
    var permissionLauncher: ActivityResultLauncher<String>? = null

    @JvmField
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var currentVideoPlayDuration: Int = 0

    /** Counts repost tooltip opportunities; the tooltip is shown on every fifth one. */
    @JvmField
    var repostTooltipCount: Int = 0

    @JvmField
    var homeMenuTooltip: SimpleTooltip? = null

    @JvmField
    var isOpeningLoop: Boolean = false

    /** Feed position used for the video logs and the custom bio reset. */
    @JvmField
    var playingPosition: Int = 0

    /**
     * Initializes [permissionLauncher] and [activityLauncher].
     */
    fun registerActivityLaunchers() {
        activityLauncher =
            registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onPostEditResult(
                    result
                )
            }

        permissionLauncher =
            registerForActivityResult<String, Boolean>(ActivityResultContracts.RequestPermission()) { granted: Boolean? ->
                onStoragePermissionResult(
                    granted!!
                )
            }
    }

    @JvmField
    var feedItems: ArrayList<Any> = ArrayList()

    /**
     * iHeart variant: swaps the play/pause icon of the current item and, where applicable,
     * of the previous and next items.
     */
    fun updatePlayIcons() {
        val currentPosition = feedViewPager.currentItem
        val currentIHPlayIconIv = getIHPlayIconIv(currentPosition)
        val currentLLIHPlayIconIv = getLLIHPlayIconIv(currentPosition)
        val hasImage: Boolean
        // When autoplay is off, the current item shows the play icon and the paused description;
        // otherwise it shows the pause icon.
        if (!canAutoPlay) {
            hasImage = true
            currentIHPlayIconIv?.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_iheart_play, null)
            )
            getLLIHPlayIconIv(currentPosition)?.contentDescription =
                resources.getString(R.string.clip_paused_p)
        } else {
            hasImage = false
            currentIHPlayIconIv?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_iheart_pause,
                    null
                )
            )
            getLLIHPlayIconIv(currentPosition)?.contentDescription =
                resources.getString(R.string.clip_paused_np)
        }
        // Positions can be -1 or one past the last item; the icon lookups are null-safe and the
        // neighbour updates sit inside a try block.
        val prevIHPlayIconIv = getIHPlayIconIv(currentPosition - 1)
        val nextIHPlayIconIv = getIHPlayIconIv(currentPosition + 1)
        // only update next/prev icons if autoplay is not always enabled or in iHeart mode
        if (SDKSettings.feedAutoplayConfig() != FeedAutoplayType.ALWAYS || this.isIhr) {
            try {
                if (hasImage) {
                    prevIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_play,
                            null
                        )
                    )
                    nextIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_play,
                            null
                        )
                    )
                } else {
                    prevIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_pause,
                            null
                        )
                    )
                    nextIHPlayIconIv?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_iheart_pause,
                            null
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets playback speed to 1x (normal) and hides the speed widget overlay.
     */
    fun resetPlaybackSpeedAndHideOverlay() {
        // The speed is reset on the current item's player only; players of other items keep their
        // speed.
        val videoPlayer: PlayerView? = getTextureVideoView(feedViewPager.currentItem)
        val currentPlayer = videoPlayer?.player
        currentPlayer?.setPlaybackSpeed(1.0f)
        bottomLayout?.visibility = View.GONE
    }

    final override fun hideControlsForPlayback() {
        if (isIhr) {
            llRTBottomInnerLayout?.visibility = View.GONE
            llRTOptions?.visibility = View.GONE
        } else {
            llRTAnimLayout?.visibility = View.GONE
            rlTop?.visibility = View.GONE
            rlTopAdditional?.visibility = View.GONE
        }
        muteIconIv?.visibility = View.GONE
        manageSwipeToRefresh(false)
    }

    private fun goToTranscriptionShare() {
        if (!goToInteractionDeeplinkIfApplicable()) {
            val feedModel = feedItems[feedViewPager.currentItem] as ExploreViewModel
            val messageModel = feedModel.messageModel
            val community = feedModel.community
            val hostActivity = activity
            if (hostActivity != null) {
                Utility.checkUISDKAndDisplayToastIfNeeded(hostActivity)
                NavigatorRegistry.uiNavigator?.openTranscriptionShareActivity(
                    hostActivity,
                    currentVideoPlayDuration,
                    eventRecordScreen,
                    messageModel,
                    community,
                    identityModel
                )
            }
        }
    }

    private fun goToCommunity() {
        // Ignores clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L && !goToInteractionDeeplinkIfApplicable()) {
            lastClickTime = SystemClock.elapsedRealtime()
            // Without a UI navigator nothing opens and the helper may show a toast instead.
            if (NavigatorRegistry.uiNavigator != null) {
                val feedModel = feedItems[feedViewPager.currentItem] as ExploreViewModel
                val loopsModel = feedModel.loopsModel
                val hostActivity = activity
                val uiNavigator = NavigatorRegistry.uiNavigator
                if (Utility.isVideoType(feedModel)
                    && loopsModel?.community != null
                    && hostActivity != null
                    && uiNavigator != null
                ) {
                    // An absent community id is passed as an empty string.
                    uiNavigator.openCommunityDetailsActivity(
                        hostActivity,
                        loopsModel.community?.communityId ?: "",
                        identityModel
                    )
                }
            } else {
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            }
        }
    }

    private fun goToLoop() {
        // Ignores clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L && !goToInteractionDeeplinkIfApplicable()) {
            lastClickTime = SystemClock.elapsedRealtime()
            // The flag is set before the navigator check, so it is true even when no loop screen
            // opens.
            isOpeningLoop = true
            if (NavigatorRegistry.uiNavigator != null) {
                val currentItem = feedViewPager.currentItem
                val feedModel = feedItems[currentItem] as ExploreViewModel
                if (Utility.isVideoType(feedModel)) {
                    val loopsModel = feedModel.loopsModel
                    val hostActivity = activity
                    val uiNavigator = NavigatorRegistry.uiNavigator
                    if (hostActivity != null && uiNavigator != null) {
                        uiNavigator.openFeedLoopActivityFromFeed(
                            hostActivity,
                            (feedItems[currentItem] as ExploreViewModel).feedId,
                            (feedItems[currentItem] as ExploreViewModel).convId,
                            loopsModel,
                            canAutoPlay,
                            identityModel
                        )
                    }
                }
            } else {
                Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            }
        }
    }

    private fun postClickManage() {
        // Ignores clicks that come within a second of the previous one
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L && !goToInteractionDeeplinkIfApplicable()) {
            lastClickTime = SystemClock.elapsedRealtime()
            // The empty check prevents an index lookup on an empty feed; the cast still assumes
            // the current item is an ExploreViewModel.
            if (feedItems.isNotEmpty()) {
                val loopsModel = (feedItems[feedViewPager.currentItem] as ExploreViewModel).loopsModel
                if (loopsModel != null) {
                    Utility.goToCameraForReply(
                        activity,
                        loopsModel.chatId,
                        loopsModel.community?.communityId,
                        loopsModel.group,
                        loopsModel.actionList,
                        loopsModel.settings,
                        loopsModel.community,
                        "feed_embed"
                    )
                }
            }
        }
    }

    private fun dismissHomeTooltipIfVisible() {
        if (homeMenuTooltip?.isShowing == true) {
            homeMenuTooltip?.dismiss()
        }
    }

    private fun pauseVideoAfterAd() {
        // This only stops the current item's player; the tap icon is then restored if needed.
        getTextureVideoView(feedViewPager.currentItem)?.player?.setPlayWhenReady(false)
        restoreTapIconIfNeeded()
    }

    private fun manageLastVideoDelete() {
        try {
            val feedModel = feedItems[feedViewPager.currentItem] as ExploreViewModel
            // When loop delete is enabled for the current item, the loop path runs instead of the
            // single-video delete.
            if (feedAdapter?.isDeleteLoopEnable(feedModel) == true) {
                manageLoopDelete()
                return
            }
            manageVideoDelete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playVideo(view: PlayerView?, source: PlayBackSource) {
        // Playback is requested before audio focus and event logging, so the logged start position
        // reads the player that was just told to play.
        view?.player?.setPlayWhenReady(true)
        GenuinAudioManager.manageAudioFocus(true, false)
        resetIdleTimeCounter()
        logPlayCallBackEvent(source)
        val params = HashMap<String, Any?>()
        addIHEventParams(params)
        params["feed_size"] = identityModel?.viewModel?.noOfVideos
        // The player position is in milliseconds; dividing by 1000 and truncating gives whole
        // seconds, so 12 750 ms is logged as 12.
        val startPosition =
            getTextureVideoView(feedViewPager.currentItem)?.player?.currentPosition?.toFloat() ?: 0.0f
        params["start_position"] = (startPosition / 1000).toInt()
        // Any source other than a user action counts as a start via autoplay.
        ihrEventHandler.setTrackStartViaAutoPlay(source != PlayBackSource.USER)
        ihrEventHandler.logTrackStart(params)
    }

    private fun clearTapIconAnim() {
        ivTapIcon?.let { Utility.clearTapIconAnimation(it) }
    }

    private fun resetTextviewProperties() {
        try {
            // A negative position means no item is playing, so nothing is reset.
            if (playingPosition >= 0) {
                getTvCustomBio(playingPosition)?.setMaxLines(2)
                getLLCustomTypeProfile(playingPosition)?.setGravity(Gravity.CENTER_VERTICAL)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each threshold is checked on its own, so one call can send several logs; for example a
     * fraction of 0.6 with 4000 ms watched sends "Video Impression", "Video Watched", "Video First
     * Quartile" and "Midpoint", but not "Video Third Quartile".
     */
    private fun sendVideoWatchedLogs(properties: Properties, watchedFraction: Float, watchedDuration: Long) {
        // The fraction is compared as a 0..1 value, so 0.02f means 2% of the clip.
        if (watchedFraction >= 0.02f) {
            sendDataDogLogs("Video Impression", properties, playingPosition)
        }
        // The duration is in milliseconds, so 3000L is three seconds of watching regardless of
        // clip length.
        if (watchedDuration >= 3000L) {
            sendDataDogLogs("Video Watched", properties, playingPosition)
        }
        if (watchedFraction >= 0.25f) {
            sendDataDogLogs("Video First Quartile", properties, playingPosition)
        }
        if (watchedFraction >= 0.5f) {
            sendDataDogLogs("Midpoint", properties, playingPosition)
        }
        if (watchedFraction >= 0.75f) {
            sendDataDogLogs("Video Third Quartile", properties, playingPosition)
        }
    }

    /**
     * Play source is chosen in priority order: the first play of the identity model wins, then the
     * first play event of this fragment, and every later change of item counts as a scroll.
     */
    private fun playVideoFromOnCurrentItemChanged(view: PlayerView?) {
        val viewModel = identityModel?.viewModel
        if (viewModel != null && !viewModel.isPlayStarted) {
            // The model is marked started before playback, so the first-time source is reported
            // once per identity model, not once per fragment.
            identityModel?.setPlayStarted()
            // Setting this flag in both first branches keeps later calls on the scroll source.
            isFirstPlayEventSent = true
            manageVideoStart(PlayBackSource.FIRST_TIME, view)
        } else if (!isFirstPlayEventSent) {
            isFirstPlayEventSent = true
            if (!chainedVideoPlay) {
                manageVideoStart(PlayBackSource.NAVIGATION, view)
            } else {
                manageVideoStart(PlayBackSource.FEED_CONTINUE, view)
            }
        } else {
            manageVideoStart(PlayBackSource.SCROLL, view)
        }
    }

    private fun clearVideoPlayCount(position: Int) {
        // -1 marks no position; other out-of-range values or non-ExploreViewModel items are caught
        // below.
        if (position != -1) {
            try {
                val feedModel = feedItems[position] as ExploreViewModel
                if (Utility.isVideoType(feedModel)) {
                    val messageModel = feedModel.messageModel
                    // Resets the play count and linkout timer state so the clip starts fresh the
                    // next time it plays.
                    messageModel?.setVideoPlayCount(0)
                    messageModel?.setLinkoutTimerInitiated(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun manageRepostTooltip() {
        // Any visible repost tooltip is dismissed first, so the four calls out of five that do not
        // show one still leave none on screen.
        dismissRepostTooltipIfVisible()
        if (feedItems.isNotEmpty() && repostLayout != null) {
            // The check runs before the increment, so the tooltip shows on counts 0, 5, 10 and so
            // on; the first opportunity always shows it.
            if (repostTooltipCount % 5 == 0) {
                showRepostTooltip(repostLayout)
            }
            // The count only advances when there are feed items and a repost layout, so skipped
            // calls do not use up a slot in the five-step cycle.
            repostTooltipCount++
        }
    }

    companion object {
        /**
         * The cancel, dismiss and show handlers all resume the current video with the interruption
         * source.
         */
        @JvmStatic
        fun resumeOnDialogCancel(fragment: FeedAbstractFragment, dialog: DialogInterface?) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        @JvmStatic
        fun resumeOnDialogDismiss(fragment: FeedAbstractFragment, dialog: DialogInterface?) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        @JvmStatic
        fun resumeOnDialogShow(fragment: FeedAbstractFragment, dialog: DialogInterface?) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        @JvmStatic
        fun dismissErrorDialogAndPlay(
            errorDialog: Dialog,
            fragment: FeedAbstractFragment,
            v: View?
        ) {
            errorDialog.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        @JvmStatic
        fun dismissErrorDialogAndResume(
            errorDialog: Dialog,
            fragment: FeedAbstractFragment,
            v: View?
        ) {
            errorDialog.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        @JvmStatic
        fun deleteChatConversation(dialog: Dialog, fragment: FeedAbstractFragment, v: View?) {
            // The dialog is closed before the request, so it closes even if the lookup or cast
            // below throws.
            dialog.dismiss()
            try {
                val feedObj = fragment.feedItems[fragment.feedViewPager.currentItem]
                val feedConversationModel = feedObj as ExploreViewModel

                val params = HashMap<String?, Any?>()
                params["chat_id"] = feedConversationModel.feedId
                // The request sends the item's feedId as "chat_id" to the "conversation" endpoint
                // using the DELETE_WITH_QUERY method, and the callback receives the deleted model.
                BaseAPIService(
                    fragment.context,
                    "conversation",
                    true,
                    params,
                    CallDeleteLoopCallback(feedConversationModel, fragment),
                    "DELETE_WITH_QUERY",
                    true
                )
            } catch (e: Exception) {
                Utility.showLogException(e)
            }
        }
    }
}
