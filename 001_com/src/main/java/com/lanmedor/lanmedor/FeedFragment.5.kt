package com.lanmedor.lanmedor

import android.app.Dialog
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.lanmedor.core.ui.customview.CustomTextView
import com.google.android.material.bottomsheet.BottomSheetDialog

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder?>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?>, FeedViewModelListener, OnVideoDownload,
    AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    private var context: FragmentActivity? = null
    private var rootView: View? = null
    private var overlayView: View? = null
    private var deviceId: String = ""
    var displayPictureView: DisplayPictureView? = null
    var tutorialRepostLayout: LinearLayout? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var captionTextView: CustomTextView? = null
    private var overlayLayout: RelativeLayout? = null
    private var feedAnimationView: LottieAnimationView? = null
    private var gestureText: TextView? = null
    private var closeIcon: ImageView? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    var progressDialog: Dialog? = null
    private var exploreItems: List<Any>? = ArrayList()
    private var lastFeedId: String = ""
    private var contentId: String = ""
    private var exploreVideoType: ExploreVideoType? = null
    private var currentPosition: Int = 0
    private var currentIndex: Int = 0
    private var idleStartTime: Long = 0
    private var canSpeedUpPlayback: Boolean = false
    private var feedScrollView: DiscreteScrollView? = null
    private var gestureGuidanceShown2: Boolean = false
    private var feedOptionsManager: FeedOptionsManager? = null
    private var interruptCheckCounter: Int = 0
    private var linkOutTimer: CountDownTimer? = null
    private var isPlaying: Boolean = true
    private var customStartTimer: CountDownTimer? = null
    private var feedCleared: Boolean = false
    var hasLoadedOnce: Boolean = false
    private var doubleTapGestureDone: Boolean = false
    private var homeMenuGestureEnabled: Boolean = false
    var isPlayPauseSeen: Boolean = false
    var currentGesture: GestureType = GestureType.SWIPE_GESTURE
    private var interruptionCounter: Int = -1
    private val update: Animation by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    }

    // Not interested
    private fun onNotInterestedClicked(bottomSheetDialogNotInterested: BottomSheetDialog, feedNIView2: TextView, currentFeedNIPosition: Int, contentId: String, item: ExploreViewModel) {
        // Dismiss, resume and request run before the snackbar, so playback continues while the
        // undo option is on screen.
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        sendNotInterestedRequest(
            contentId,
            currentFeedNIPosition,
            true,
            3,
            feedNIView2.text.toString(),
            ""
        )
        Utility.showNotInterestedSnackBar(context, item.feedThumbnail) { undoNotInterested(contentId, currentFeedNIPosition) }
    }

    private fun undoNotInterested(contentId: String, currentFeedNIPosition: Int) {
        // Undo sends the reverse request with reason 0, then takes the id out of the locally
        // stored not-interested list so the item is no longer filtered.
        sendNotInterestedRequest(contentId, currentFeedNIPosition, false, 0, "", "")
        val array = SharedPrefUtils.getArrayPrefs(context, "not_interested_list")
        array.remove(contentId)
        SharedPrefUtils.setArrayPrefs(context, "not_interested_list", array)
    }

    private fun onOtherReasonNotInterested(bottomSheetDialogNotInterested: BottomSheetDialog, feedNIView: TextView, currentFeedNIPosition: Int, contentId: String, item: ExploreViewModel) {
        bottomSheetDialogNotInterested.dismiss()
        playCurrentVideo()
        sendNotInterestedRequest(
            contentId,
            currentFeedNIPosition,
            true,
            4,
            feedNIView.text.toString(),
            ""
        )
        Utility.showNotInterestedSnackBar(context, item.feedThumbnail) { undoNotInterestedFromSnackBar(contentId, currentFeedNIPosition) }
    }

    private fun undoNotInterestedFromSnackBar(contentId: String, currentFeedNIPosition: Int) {
        // Same steps as undoNotInterested: reverse request first, then removal from the stored
        // list.
        sendNotInterestedRequest(contentId, currentFeedNIPosition, false, 0, "", "")
        val array = SharedPrefUtils.getArrayPrefs(context, "not_interested_list")
        array.remove(contentId)
        SharedPrefUtils.setArrayPrefs(context, "not_interested_list", array)
    }

    // Report section
    private fun onReportSubmitClicked(radioGroup: RadioGroup, reportView: View) {
        try {
            // Guards against double taps submitting the same report twice.
            if (Utility.isMultipleTimeClicked()) return
            bottomSheetDialog!!.dismiss()
            // Stops here if no feed items are loaded; the sheet is already dismissed so it still
            // closes, but no report is sent.
            if (exploreItems == null || exploreItems!!.isEmpty()) return
            val checkedRadioButtonId = radioGroup.checkedRadioButtonId
            // Nothing is checked in the group's ID, so the lookup finds no button and the
            // dereference below throws; the surrounding catch turns that into a silent no-op.
            val selectedRadioButton = reportView.findViewById<RadioButton>(checkedRadioButtonId)
            lastFeedId = selectedRadioButton.text.toString()
            // The button's tag must hold an integer string; it is sent as the report type, and a
            // non-numeric tag throws NumberFormatException into the catch.
            val reportType: Int = selectedRadioButton.tag.toString().toInt()
            // Unchecked cast: indexing below throws ClassCastException, caught here, if the list
            // holds anything other than ExploreViewModel.
            val feedsItem = exploreItems as List<ExploreViewModel>
            // Falls back to the first item when the scroll view is not attached, so the report
            // targets position 0.
            val currentItem = if (feedScrollView != null) feedScrollView!!.currentItem else 0
            contentId = feedsItem[currentItem].convId
            exploreVideoType = feedsItem[currentItem].type
            sendVideoReport(reportType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendSDKLoadedEvent() {
        val map = HashMap<String, Any>()
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "none"
        // Needs the fragment attached, since requireContext throws otherwise; a missing
        // application instance sends nothing.
        GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "SDK Loaded", map)
    }

    private fun showLinkOuts(model: MessageModel) {
        // Cancels any pending reveal first, so switching items quickly leaves at most one timer
        // that can show the view.
        linkOutTimer?.cancel()
        // Only arms the timer when the view exists and is hidden; a view that is already visible
        // is left as it is.
        if (getLinkOutView() != null && getLinkOutView()?.visibility != View.VISIBLE) {
            // Interval equals total duration, so onTick does no useful work and only onFinish
            // matters.
            linkOutTimer = object : CountDownTimer(SDKSettings.linkoutDelay(), SDKSettings.linkoutDelay()) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    // Reveals the link-out area once the configured delay has passed
                    getLinkOutView()?.visibility = View.VISIBLE
                }
            }
            (linkOutTimer as CountDownTimer).start()
        }
    }

    /**
     * Checks restart at 1 and the next interruption point comes from the manager, so
     * profile-completion prompts are spaced from this reset.
     */
    private fun resetInterruptionCounters() {
        interruptCheckCounter = 1
        interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
    }

    /**
     * Toggles playback and sets the icon straight from isPlaying, without clearing a pending
     * custom start timer.
     */
    private fun playPauseManagementForClickablePost() {
        if (isPlaying) {
            isPlaying = false
            pauseCurrentVideo(false)
        } else {
            isPlaying = true
            playCurrentVideo()
        }
        if (isPlaying) {
            iconView?.setImageResource(R.drawable.ic_gen_pause)
        } else {
            iconView?.setImageResource(R.drawable.ic_gen_play)
        }
    }

    private fun playPauseManagement() {
        // The pause path keeps any custom start timer, which can still fire after the pause.
        if (isPlaying) {
            isPlaying = false
            pauseCurrentVideo(false)
        } else {
            // A pending delayed start is cancelled before a manual play, so the timer cannot start
            // playback a second time later.
            customStartTimer?.let {
                it.cancel()
                customStartTimer = null
            }
            isPlaying = true
            playCurrentVideo()
        }
        updatePlayPauseIcon()
    }

    private fun gestureManagement(type: GestureType) {
        // Guidance is skipped entirely once it has been shown, when brand config turns it off, or
        // when shouldSkipGestureGuidance says so; a missing config does not disable it.
        if (gestureGuidanceShown2
            || SDKSettings.brandConfigs?.mobileConfigs?.gestureGuidance == false
            || shouldSkipGestureGuidance()) {
            return
        }
        // Guides form a chain: swipe before first load, then double tap, then play/pause or mute,
        // then home menu, each gated on the previous step's flag.
        when (type) {
            GestureType.SWIPE_GESTURE -> {
                if (!hasLoadedOnce) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.GONE
                    feedAnimationView?.setAnimation(R.raw.intro_swipe_up)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.swp_v_vid)
                    }
                    currentGesture = GestureType.SWIPE_GESTURE
                }
            }
            GestureType.DOUBLE_TAP_GESTURE -> {
                // Requiring a GONE overlay keeps one guide from replacing another that is still
                // showing.
                if (hasLoadedOnce && !doubleTapGestureDone && overlayLayout?.visibility == View.GONE) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.VISIBLE
                    feedAnimationView?.setAnimation(R.raw.intro_double_tap)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.db_tp_r)
                    }
                    // The reaction animation runs only when a reaction layout exists; the
                    // double-tap text and animation are shown either way.
                    getReactionLayout()?.let { layout ->
                        closeIcon?.setImageBitmap(Utility.loadReactionBitmap(layout))
                        animateReactionGuide()
                    }
                    currentGesture = GestureType.DOUBLE_TAP_GESTURE
                }
            }
            GestureType.PLAY_PAUSE_GESTURE -> {
                if (hasLoadedOnce && doubleTapGestureDone && !isPlayPauseSeen && overlayLayout?.visibility == View.GONE) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.GONE
                    feedAnimationView?.setAnimation(R.raw.intro_single_tap)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.tp_pp)
                    }
                    currentGesture = GestureType.PLAY_PAUSE_GESTURE
                }
            }
            GestureType.MUTE_UN_MUTE_GESTURE -> {
                // Uses the same gate and animation as play/pause; only the text and the recorded
                // gesture differ.
                if (hasLoadedOnce && doubleTapGestureDone && !isPlayPauseSeen && overlayLayout?.visibility == View.GONE) {
                    overlayLayout?.visibility = View.VISIBLE
                    closeIcon?.visibility = View.GONE
                    feedAnimationView?.setAnimation(R.raw.intro_single_tap)
                    feedAnimationView?.playAnimation()
                    gestureText?.text = context?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(it, R.string.tp_mum)
                    }
                    currentGesture = GestureType.MUTE_UN_MUTE_GESTURE
                }
            }
            GestureType.HOME_MENU_GESTURE -> {
                if (hasLoadedOnce && doubleTapGestureDone && isPlayPauseSeen && !homeMenuGestureEnabled) {
                    showHomeMenuGuidance()
                    currentGesture = GestureType.HOME_MENU_GESTURE
                }
            }
            else -> {}
        }
    }

    private fun goToTranscriptionShare() {
        val feedsItem = exploreItems!!
        // Uses the scroll view's current item, falling back to 0, while currentPosition is what
        // gets passed to the share screen; the two can differ.
        val currentItem = if (feedScrollView != null) feedScrollView!!.currentItem else 0
        // Throws if exploreItems is null or the current entry is not an ExploreViewModel.
        val item = feedsItem[currentItem] as ExploreViewModel
        val messageModel = item.messageModel
        val community = item.community
        context?.let { activity ->
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
            NavigatorRegistry.uiNavigator?.openTranscriptionShareActivity(
                activity,
                currentPosition,
                "feed",
                messageModel,
                community
            )
        }
    }

    companion object {
        private fun enableButtonOnCheck(tempEditBtn: CustomMaterialButton) = tempEditBtn.setEnableDisable(true)

        private fun onNotInterestedCancelClick(bottomSheetDialogNotInterested: BottomSheetDialog, fragment: FeedFragment) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo()
        }

        private fun handleEditCancelClick(fragment: FeedFragment) {
            // Dismisses only if a sheet was created, and resumes playback either way.
            if (fragment.bottomSheetDialog != null) fragment.bottomSheetDialog!!.dismiss()
            fragment.playCurrentVideo()
        }

        private fun dialogClickEvent(fragment: FeedFragment) {
            fragment.playCurrentVideo()
        }

        private fun dialogDismissEvent(dialogInterface: DialogInterface, fragment: FeedFragment) {
            // Closing the report dialog by any route resumes the video and records the close
            // event.
            fragment.playCurrentVideo()
            fragment.trackEvent("Report Video Closed")
        }

        private fun errorAlertCloseClick(fragment: FeedFragment) {
            if (fragment.progressDialog != null) fragment.progressDialog!!.dismiss()
            fragment.playCurrentVideo()
        }

        private fun onDialogDismiss(dialogInterface: DialogInterface, fragment: FeedFragment) {
            fragment.playCurrentVideo()
        }

        // Clears the selected feed menu and loads it again, unless it is already loading
        private fun reloadFeedForMenu(fragmentObj: FeedFragment) {
            // A feedMenuPosition of 1000 is excluded from reloading; a missing options manager
            // reads as position 0 and does reload.
            if ((fragmentObj.feedOptionsManager?.feedMenuPosition ?: 0) == 1000) {
                return
            }
            val updatedMenuItem = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(fragmentObj.feedOptionsManager?.feedMenuPosition ?: 0)
            // Skips the reload while a request for this menu is in flight, so two loads never
            // append into the same list.
            if (updatedMenuItem == null || updatedMenuItem.apiStatus == APIStatus.IN_PROGRESS) return
            // Items and the page session are reset together so the next request starts from the
            // first page rather than continuing an old cursor.
            updatedMenuItem.feedItems.clear()
            updatedMenuItem.pageSession = ""
            // Cleared before the request starts, so the feed is not treated as already cleared
            // when the reload arrives.
            fragmentObj.feedCleared = false
            FeedViewModel.getInstance()?.feedForMenuItem(fragmentObj.context, fragmentObj.feedOptionsManager?.feedMenuPosition ?: 0, true)
        }
    }
}
