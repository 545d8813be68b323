package com.lanmedor.lanmedor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.LogType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.BrandConfigModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MobileConfigsModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip

@Suppress("DEPRECATION")
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload,
    AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    private var activity: FragmentActivity ? = null
    private var rootView: View? = null
    private var overlayView: View? = null
    private var currentContentId: String = ""
    private var lastActionMillis: Long = 0
    private var profilePictureView: DisplayPictureView? = null

    private var tutorialRepostLayout: LinearLayout ? = null
    private var actionIcon: ImageView? = null
    private var loaderAnimation: LottieAnimationView? = null
    private var rootLayout: ConstraintLayout? = null
    private var infoLayout: LinearLayout? = null
    private var infoText: TextView? = null
    private var secondaryPictureView: DisplayPictureView? = null
    private var secondaryIcon: ImageView? = null
    private var containerLayout: RelativeLayout? = null
    private var exploreItems: MutableList<ExploreViewModel> = ArrayList()
    private var brandModels: ArrayList<Any> = ArrayList()

    private var lastClickTime: Long = 0
    private var lastReportTime: Long = 0

    private var previousVideoProgress: Float = 0f
    private var isTracking: Boolean = false
    private var currentVideoProgress: Float = 0f
    private var elapsedTime: Long = 0
    private var itemCount: Int = 0
    private var customImageView: CustomImageView? = null

    private var feedScrollView: DiscreteScrollView ? = null
    private var feedAdapter: FeedRTAdapter? = null
    private var firstTooltip: SimpleTooltip ? = null
    private var secondTooltip: SimpleTooltip ? = null
    private var isPaused: Boolean = false
    private var currentPosition2: Int = -1

    private var feedOptionsManager: FeedOptionsManager? = null

    fun onRepostClick() {
        // The first tap only shows the repost tutorial, records that it was shown and pauses
        // playback. It does not open the repost screen, so the user has to tap again.
        if (SharedPrefUtils.getBoolPreference(activity, "is_shown_intro_repost").not()) {
            SharedPrefUtils.setBoolPreference(activity, "is_shown_intro_repost", true)
            tutorialRepostLayout?.visibility = View.VISIBLE
            pauseCurrentVideo(false)
            return
        }
        // Taps that come less than 1000 ms after the last accepted one are ignored. This measures
        // with elapsedRealtime, so changing the wall clock cannot affect the check.
        if(SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // With no scroll view this falls back to position 0. An empty exploreItems list will throw
        // here.
        val feedPos = feedScrollView?.currentItem ?: 0
        val feedModel = exploreItems[feedPos]
        activity?.let {
            Utility.checkUISDKAndDisplayToastIfNeeded(it)

            NavigatorRegistry.uiNavigator?.openRepostNewActivity(it, feedModel)
        }
    }

    /**
     * The thresholds are checked independently and are not tracked between calls. For example,
     * progress 0.6 with watchTime 4000 sends Impression, Watched, First Quartile and Midpoint all
     * in one call.
     */
    fun sendVideoProgressEvents(props: Properties, progress: Float, watchTime: Long) {
        if(progress >= 0.02F) {
            sendFeedEvent("Video Impression", props, currentPosition2)
        }
        if(watchTime >= 3000L) {
            sendFeedEvent("Video Watched", props, currentPosition2)
        }
        if (progress >= 0.25F) {
            sendFeedEvent("Video First Quartile", props, currentPosition2)
        }
        if (progress >= 0.5F) {
            sendFeedEvent("Midpoint", props, currentPosition2)
        }
        if (progress >= 0.75F) {
            sendFeedEvent("Video Third Quartile", props, currentPosition2)
        }
    }

    fun sendFeedEvent(eventName: String, props: Properties, position: Int) {
        try {
            // Positions at or past the end of the list are dropped without sending anything. A
            // negative position, such as the initial -1, still throws and is caught below.
            if(exploreItems.size <= position)
                return

            // End-of-feed suggestion items never produce feed events.
            if(exploreItems[position].type == ExploreVideoType.END_OF_FEED_LOOPS)
                return

            // Playback and swipe events are keyed by convId, and every other event is keyed by
            // feedId.
            var contentId = when (eventName) {
                "Swipe Next", "Midpoint", "Video First Quartile",
                "Video Watched", "Video Third Quartile",
                "Swipe Previous", "Video Started", "Video Impression" -> exploreItems[position].convId
                else -> exploreItems[position].feedId
            }
            props.put("content_id", contentId)
            // Only LOOP and CLICKABLE_POST items are tagged "loop". All other types send an empty
            // category.
            val contentCategory = if (exploreItems[position].type == ExploreVideoType.LOOP ||
                exploreItems[position].type == ExploreVideoType.CLICKABLE_POST
            ) "loop" else ""
            props.put("content_category", contentCategory)
            props.put("event_record_screen", "feed")
            props.put("event_target_screen", "none")
            // "Video Saved" is matched case-insensitively and is the only event sent with
            // LogType.EVENT.
            if(eventName.equals("Video Saved", true)) {
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), eventName, props, LogType.EVENT)
            } else {
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), eventName, props)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var gestureTooltipHandler: Handler? = null
    fun showGestureTooltip() {
        val brandConfigs: BrandConfigModel? = SDKSettings.getBrandConfigs()
        val configs: MobileConfigsModel? = brandConfigs?.mobileConfigs
        // The tooltip is suppressed only when gestureGuidance is explicitly false. Missing brand
        // or mobile configs still allow it to show.
        if ((brandConfigs != null && (configs != null && configs.gestureGuidance == false))) {
            return
        }

        if(isLinkOutVisible() || isEndOfFeedShowing() || exploreItems.isEmpty()) {
            // bypass tooltip when link-out or end of feed is showing, or the feed is empty
            return
        }
        // Nothing is shown while the feed is paused or while a child fragment is on the back
        // stack.
        if(isPaused || childFragmentManager.backStackEntryCount > 0) {
            return
        }
        // Any previous gesture tooltip is dismissed first, so at most one stays on screen.
        if(secondTooltip?.isShowing == true)
            secondTooltip?.dismiss()

        gestureTooltipHandler?.removeCallbacks(Companion::noOpPlaceholder)
        secondTooltip = SimpleTooltip.Builder(activity)
            .anchorView(rootLayout)
            .contentView(R.layout.tooltip_home_gesture)
            .gravity(80)
            .animated(false)
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(true)
            .showArrow(false)
            .margin(0f)
            .ignoreOverlay(true)
            .build()
        secondTooltip?.show()
        // A new handler replaces the old one on each call. After 6500 ms it calls
        // onHomeMenuGesture.
        gestureTooltipHandler = Handler(Looper.getMainLooper())
        gestureTooltipHandler?.postDelayed( {
            onHomeMenuGesture(this)
        }, 6500)
    }

    private var feedTooltipHandler: Handler? = null
    fun showRepostTooltip() {
        if(isLinkOutVisible() || isEndOfFeedShowing() || exploreItems.isEmpty()) {
            // bypass tooltip when link-out or end of feed is showing, or the feed is empty
            return
        }

        val popUpView = getRepostIcon()
        // The repost tooltip needs a visible repost icon to anchor to. A null or GONE icon skips
        // it.
        if(isPaused || popUpView == null ||
            popUpView.visibility == View.GONE || childFragmentManager.backStackEntryCount > 0) {
            return
        }
        if(firstTooltip?.isShowing == true)
            firstTooltip?.dismiss()
        feedTooltipHandler?.removeCallbacks(Companion::noOpPlaceholderTwo)
        firstTooltip = SimpleTooltip.Builder(activity)
            .anchorView(popUpView)
            .text(activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.rpst_pst) })
            .gravity(Gravity.START)
            .animated(false)
            .dismissOnOutsideTouch(true)
            .dismissOnInsideTouch(true)
            .arrowHeight(Utility.dpToPx(8F, activity))
            .arrowWidth(Utility.dpToPx(10F, activity))
            .margin(0f)
            .isCustomTextAppearance(true)
            .ignoreOverlay(true)
            .build()
        firstTooltip?.show()
        // The tooltip is dismissed automatically after 2000 ms through dismissFirstTooltip.
        feedTooltipHandler = Handler(Looper.getMainLooper())
        feedTooltipHandler?.postDelayed( {
            dismissFirstTooltip(this)
        }, 2000)
    }


    /**
     * Continue starts startReportLoginFlow, and cancel is passed to onErrorDialogCloseClicked
     * along with the clicked view.
     */
    fun showUnsavedRepostDialog() {
        Utility.showTwoOptionsDialog(
            requireContext(),
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.lg_t_rep_pp_t1
            ),
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.lg_t_rep_pp_st
            ),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cntu),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cancel),
            { startReportLoginFlow(this) },
            { onErrorDialogCloseClicked(this, it) })
    }

    fun showDeletePostDialog() {
        // The three delete dialogs share common_simple_dialog_new. They differ only in their texts
        // and handlers.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_simple_dialog_new)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The transparent background lets the layout draw its own shape, and the window spans the
        // full width.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The views are looked up after show(), once the content view is in the dialog's window.
        dialog.show()
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogText = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancel = dialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogDelete = dialog.findViewById<TextView>(R.id.dialog_btn_yes)
        dialogDelete.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_del)
        dialogTitle.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.del_pst_pp_t1)
        dialogText.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.del_pst_pp_st)
        dialogCancel.setOnClickListener {
            onVideoDeleteCancelClick(dialog, this, it)
        }
        dialogDelete.setOnClickListener {
            onConfirmDeleteVideoClick(dialog, this, it)
        }
        // Back or outside-touch cancellation goes to onErrorDialogDismiss rather than to the
        // cancel button handler.
        dialog.setOnCancelListener {
            onErrorDialogDismiss(this, it)
        }
    }

    fun showDeleteGroupDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_simple_dialog_new)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogText = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancel = dialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogDelete = dialog.findViewById<TextView>(R.id.dialog_btn_yes)
        dialogDelete.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.del_gp)
        dialogTitle.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_pp_t1)
        dialogText.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_pp_st)
        dialogCancel.setOnClickListener {
            onErrorDialogOkClick(dialog, this, it)
        }
        dialogDelete.setOnClickListener {
            onConfirmDeleteLoopClick(dialog, this, it)
        }
        dialog.setOnCancelListener {
            onDeleteDialogDismiss(this, it)
        }
    }

    fun showDeleteErrorDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.common_simple_dialog_new)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogText = dialog.findViewById<TextView>(R.id.dialog_message)
        val dialogCancel = dialog.findViewById<TextView>(R.id.dialog_btn_cancel)
        val dialogDelete = dialog.findViewById<TextView>(R.id.dialog_btn_yes)
        dialogDelete.text = LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_ok)
        dialogTitle.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_err_pp_t1)
        dialogText.text =
            LanguageManager.getStringFromKeyResourceId(resources, R.string.l_psts_del_err_pp_st)
        // The error dialog has a single button, so the cancel button is hidden and OK goes to
        // onErrorDialogRetryClick.
        dialogCancel.visibility = View.GONE
        dialogDelete.setOnClickListener {
            onErrorDialogRetryClick(dialog, this, it)
        }
        dialog.setOnCancelListener {
            onReportDialogDismiss(this, it)
        }
    }

    fun removeExploreItem(convId: String) {
        try {
            val currentPosition = feedScrollView?.currentItem ?: 0
            // convId is matched case-insensitively, and only the first match is removed.
            val matchingItems = exploreItems.filter { it.convId.equals(convId, true) }
            if (matchingItems.isNotEmpty()) {
                val exploreItem = matchingItems[0]
                val index = exploreItems.indexOf(exploreItem)
                // The list scrolls away from the item before it is removed. At the last position
                // it moves back one, otherwise forward one. At position 0 there is no scroll.
                if (currentPosition > 0)
                    if (currentPosition == exploreItems.size - 1)
                        feedScrollView?.scrollToPosition(currentPosition - 1)
                    else
                        feedScrollView?.scrollToPosition(currentPosition + 1)
                exploreItems.remove(exploreItem)
                // The adapter is notified only after the list has changed. The range change
                // refreshes the items that follow, because their positions have shifted. For
                // example, removing index 2 from 5 items refreshes the remaining indices 2 and 3.
                feedAdapter!!.notifyItemRemoved(index)
                feedAdapter!!.notifyItemRangeChanged(index, exploreItems.size - index)
            }
            // This runs even when nothing matched, so an already empty feed is also reported and
            // reset.
            if (exploreItems.isEmpty()) {
                onEmptyFeedData(true, null)
                // refresh on delete of last post.
                FeedViewModel.getInstance()?.resetCurrentFeed(feedOptionsManager?.feedMenuPosition ?: 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
