package com.lanmedor.lanmedor

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.VideoActionModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import java.util.HashMap

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener,
    OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    private var activity: FragmentActivity? = null
    private var rootView: View? = null
    private var overlayView: View? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    private var videoDownloader: DownloadVideo? = null
    private var pendingDownloadUrl: String? = null
    private var loadingAnimation: LottieAnimationView? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetDialog2: BottomSheetDialog? = null
    private fun onMoreOptionCancelClick(view: View) {
        if (Utility.isMultipleTimeClicked()) return
        playCurrentVideo()
        bottomSheetDialog2?.dismiss()
        Utility.sendSegmentMoreOptionCancelClicked(requireContext(), "feed")
    }

    private fun onReportVideoClick(view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        sendFeedEvent("Report Video Clicked", Properties(), if(feedScrollView !=null) feedScrollView!!.currentItem else 0)
        if(NavigatorRegistry.getAppNavigator() == null && !SDKSettings.isLoggedIn(requireContext())) {
            showUnsavedRepostDialog()
        }
        else{
            showReportVideoSheet()
        }
    }

    private fun onOpenLoopDetailsClick(exploreVideoModel: ExploreViewModel, view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        // Only loop and clickable-post items carry a welcome-loop flag; a null loopsModel falls
        // back to false so the navigator always gets a value.
        val isWelcomeLoop = if ((exploreVideoModel.type == ExploreVideoType.LOOP || exploreVideoModel.type == ExploreVideoType.CLICKABLE_POST)&&exploreVideoModel.loopsModel != null) exploreVideoModel.loopsModel.isWelcomeLoop else false
        val uiNavigator = NavigatorRegistry.getUiNavigator()
        if (uiNavigator != null) {
            activity?.let { act ->
                uiNavigator.openLoopDetailsActivity(act, exploreVideoModel.feedId, isWelcomeLoop)
            }
        } else {
            // Without a UI navigator the loop screen cannot open, so the toast explains why and
            // playback resumes in place of the dismissed sheet.
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            playCurrentVideo()
        }
    }

    private fun onDownloadLoopClick(exploreVideoModel: ExploreViewModel, view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        // Reset before each click so a URL from an earlier item is never reused; other item types
        // leave it empty and nothing is downloaded.
        pendingDownloadUrl = ""
        if (exploreVideoModel.type == ExploreVideoType.LOOP || exploreVideoModel.type == ExploreVideoType.CLICKABLE_POST) pendingDownloadUrl = exploreVideoModel.loopsModel?.getMp4Url()

        // A fresh downloader per click keeps the listener bound to the current activity.
        videoDownloader = DownloadVideo(activity, null)
        videoDownloader?.setDownloadListener(object : DownloadVideo.LanmeDorVideoDownloadListener {
            override fun onProgressChange(value: Int) {

            }

            override fun onFinish() {

            }

            override fun showToast() {
                Utility.showCustomToast(activity, getString(R.string.text_video_cannot_download))
            }

        })

        // The URL stays in pendingDownloadUrl so the permission result can start the download once
        // storage access is granted.
        if (!TextUtils.isEmpty(pendingDownloadUrl)) {
            if (videoDownloader?.isPermissionGranted() == false) {
                // request permission if not granted
                permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                // permission already granted → download directly
                videoDownloader?.saveDownloadedLoopVideoToGallery(pendingDownloadUrl)
            }
        }
    }

    private fun onSecondaryOptionClick(view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        showDeletePostDialog()
    }

    private fun onEditPostClick(exploreVideoModel: ExploreViewModel, view: View) {
        if (Utility.isMultipleTimeClicked()) return
        bottomSheetDialog2?.dismiss()
        exploreVideoModel.loopsModel?.let { loop ->
            val lastMessageModel = loop.messages?.get(loop.messages?.size!! - 1)
            getActivity()?.let { act ->
                Utility.checkUISDKAndDisplayToastIfNeeded(act)
                val uiNavigator = NavigatorRegistry.getUiNavigator()
                if (uiNavigator != null) {
                    uiNavigator.openEditPostActivityWithLauncher(
                        act,
                        loop,
                        lastMessageModel,
                        "feed",
                        activityLauncher
                    )
                }
            }
        }
    }

    /**
     * The flag says whether the item is already marked, so one menu entry both marks and unmarks
     * it.
     */
    private fun onNotInterestedToggleClick(isCurrentlyNotInterested: Boolean, contentId: String, position: Int, view: View) {
        bottomSheetDialog2?.dismiss()
        if (isCurrentlyNotInterested) {
            // undo
            this.playCurrentVideo()
            // False with type 0 and empty reason and id clears the mark on the server.
            sendNotInterestedRequest(contentId, position, false, 0, "", "")
            // also remove from SharedPrefs
            val arrayPrefs = SharedPrefUtils.getArrayPrefs(activity, "not_interested_list")
            arrayPrefs.remove(contentId)
            SharedPrefUtils.setArrayPrefs(activity, "not_interested_list", arrayPrefs)
        } else {
            // fresh mark
            showNotInterestedSheet()
        }
    }

    /**
     * Dismissing the sheet by any route resumes playback and is logged the same as an explicit
     * cancel.
     */
    private fun onMoreOptionsDismiss(dialog: DialogInterface) {
        playCurrentVideo()
        Utility.sendSegmentMoreOptionCancelClicked(requireContext(), "feed")
    }

    private fun onLoginToReportClick() {
        // With no scroll view the first item is used; a missing item gives an empty conversation
        // id.
        val convId = exploreItems?.get(feedScrollView?.currentItem ?: 0)?.convId ?: ""
        // The report is stored as a pending action so it can be replayed after login succeeds.
        SDKSettings.pendingVideoAction = VideoActionModel(VideoActionType.REPORT, convId, "", "")
        KSLoginFlow(activity as Activity, object : KSLoginFlow.OnLoginListener {
            override fun onLoginSuccess() {
            }
        }, "feed", "", "", null)
    }

    private fun onLoginToReportDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onDeleteVideoCancelClick(videoDeleteDialog: Dialog, view: View) {
        videoDeleteDialog.dismiss()
        playCurrentVideo()
    }

    private fun onDeleteVideoConfirmClick(videoDeleteDialog: Dialog, view: View) {
        videoDeleteDialog.dismiss()
        try {
            val map = HashMap<String, Any?>()
            // The current item is read at confirm time, so a scroll while the dialog was open
            // changes which video is deleted; errors here are only logged.
            val model = exploreItems!![feedScrollView?.currentItem ?: 0]
            val convId = model.convId
            // The video is identified by its conversation id and the loop by its feed id.
            map["videoId"] = convId
            map["chat_id"] = model.feedId
            BaseAPIService(activity, "conversation/video", true, map, object : ResponseListener {
                override fun onSuccess(response: String) {
                }

                override fun onFailure(error: String) {
                }
            }, "DELETE_WITH_QUERY", true)
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    private fun onDeleteVideoDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onDeleteLoopCancelClick(errorDialog: Dialog, view: View) {
        errorDialog.dismiss()
        playCurrentVideo()
    }

    private fun onDeleteLoopConfirmClick(errorDialog: Dialog, view: View) {
        errorDialog.dismiss()
        try {
            // Deleting a loop sends only the feed id, unlike video deletion which also sends the
            // video id.
            val model = exploreItems!![feedScrollView?.currentItem ?: 0]
            val map = HashMap<String, Any?>()
            map["chat_id"] = model.feedId
            BaseAPIService(activity, "conversation", true, map, object : ResponseListener {
                override fun onSuccess(response: String) {
                }

                override fun onFailure(error: String) {
                }
            }, "DELETE_WITH_QUERY", true)
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    private fun onDeleteLoopDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    private fun onErrorDialogCloseClick(errorDialog: Dialog, view: View) {
        errorDialog.dismiss()
        playCurrentVideo()
    }

    private fun onErrorDialogDismiss(dialog: DialogInterface) {
        playCurrentVideo()
    }

    /**
     * Both undo paths clear the server mark and the local not-interested list in the same way.
     */
    private fun onUndoNotInterestedUserClick(contentId: String, position: Int, view: View) {
        sendNotInterestedRequest(contentId, position, false, 0, "", "")
        val arrayPrefs = SharedPrefUtils.getArrayPrefs(activity, "not_interested_list")
        arrayPrefs.remove(contentId)
        SharedPrefUtils.setArrayPrefs(activity, "not_interested_list", arrayPrefs)
    }

    private fun onNotInterestedUserClick(
        bottomSheetDialogNotInterested: BottomSheetDialog,
        contentId: String,
        position: Int,
        reasonView: TextView,
        userId: String,
        model: ExploreViewModel,
        view: View
    ) {
        bottomSheetDialogNotInterested.dismiss()
        // Playback resumes before the request so the feed does not stay paused waiting on the
        // network.
        playCurrentVideo()
        // Type 1 marks by user; the reason text and user id go with the request.
        sendNotInterestedRequest(contentId, position, true, 1, reasonView.text.toString(), userId)
        Utility.showNotInterestedSnackBar(activity, model.feedThumbnail) { undoView ->
            onUndoNotInterestedUserClick(contentId, position, undoView)
        }
    }

    private fun onUndoNotInterestedCommunityClick(contentId: String, position: Int, view: View) {
        sendNotInterestedRequest(contentId, position, false, 0, "", "")
        val arrayPrefs = SharedPrefUtils.getArrayPrefs(activity, "not_interested_list")
        arrayPrefs.remove(contentId)
        SharedPrefUtils.setArrayPrefs(activity, "not_interested_list", arrayPrefs)
    }

    private fun onNotInterestedCommunityClick(
        bottomSheetDialogNotInterested: BottomSheetDialog,
        contentId: String,
        position: Int,
        reasonView: TextView,
        communityId: String,
        model: ExploreViewModel,
        view: View
    ) {
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        // Type 2 marks by community; the community id replaces the user id.
        sendNotInterestedRequest(contentId, position, true, 2, reasonView.text.toString(), communityId)
        Utility.showNotInterestedSnackBar(activity, model.feedThumbnail) { undoView ->
            onUndoNotInterestedCommunityClick(contentId, position, undoView)
        }
    }

    /**
     * Starts empty rather than null so index lookups work before data arrives.
     */
    private var exploreItems: List<ExploreViewModel>? = ArrayList()
    private var scrollOffset = 0F
    private var bottomActionsLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var avatarView: DisplayPictureView? = null
    private var bottomBarLayout: LinearLayout? = null
    private var displayPictureView: DisplayPictureView? = null
    private var overlayLayout : RelativeLayout? = null
    private var actionCard : CardView? = null

    private var actionOverlayLayout : RelativeLayout? = null
    private var counterView: TextView? = null
    private var iconView: ImageView? = null
    private var deviceId = ""
    private var isPlaying = true
    /**
     * Stores a time in milliseconds; zero means no action has happened yet.
     */
    private var lastActionMillis = 0L
    private var canSpeedUpPlayback = false
    private var previousVideoProgress = 0f

    private var tapIconView: CustomImageView? = null
    private var feedScrollView: DiscreteScrollView? = null
    private var firstTooltip: SimpleTooltip? = null
    private var secondTooltip: SimpleTooltip? = null
    private var gestureGuidanceShown2 = false

    /* ---------------- Helpers ---------------- */
    private fun updateMuteIcon(muteIcon: ImageView?) {
        // Both a user mute and a mute caused by losing audio focus show the icon; any other state
        // hides it.
        muteIcon?.visibility = if (
            GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED ||
            GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS
        ) View.VISIBLE else View.GONE
    }

    /* ---------------- Gestures ---------------- */

    // Long press: hides the overlays and plays at double speed when allowed, otherwise pauses
    private fun onLongPressDetected() {
        // Set before the playing check, so a long press counts as seen even while paused.
        gestureGuidanceShown2 = true
        // A paused video ignores long press, which keeps it from being resumed at double speed.
        if (isPlaying) {
            getBottomLayout()?.visibility = View.GONE
            actionOverlayLayout?.visibility = View.GONE
            getMuteIcon()?.visibility = View.GONE
            // Double speed needs the remote config, the per-item permission, no visible overlay
            // and no open second tooltip; in any other case the video pauses instead.
            if (SDKSettings.mobileConfigs().playBackSpeedEnabled && canSpeedUpPlayback
                && overlayLayout?.visibility != View.VISIBLE
                && secondTooltip?.isShowing != true
            ) {
                val textureVideoView = getTextureVideoView(feedScrollView?.currentItem ?: 0)
                // If the current item has no video view, nothing happens: no vibration and no
                // speed change.
                if (textureVideoView != null) {
                    bottomBarLayout?.visibility = View.VISIBLE
                    Utility.vibrateDevice(requireActivity())
                    // Long press leaves playback at 2.0; resetting to normal speed on release is
                    // handled elsewhere.
                    textureVideoView.player?.setPlaybackSpeed(2.0f)
                }
            } else {
                pauseCurrentVideo(false)
            }
        }
    }

    private fun onHomeMenuGesture() {
        // Tooltips and hints need an attached fragment; this guard stops calls after detach.
        if (!isAdded) return
        // The second tooltip is closed first so it does not overlap the home-menu hint.
        if (secondTooltip != null && secondTooltip?.isShowing == true) secondTooltip?.dismiss()

        showGestureHint(GestureType.HOME_MENU_GESTURE)
    }

    private fun dismissFirstTooltip(){
        if (isAdded && firstTooltip != null && firstTooltip?.isShowing == true) { firstTooltip?.dismiss() }
    }


    companion object {

        fun resetScroll(view: TextView) {
            // Returns the text to its first line so a reused view does not open part-way down.
            view.scrollTo(0, 0)
        }

        fun noOpPlaceholder() {
            // Intentionally empty
        }
        fun noOpPlaceholderTwo() {
            // Intentionally empty

        }
    }

}
