/*
 * Serves as the base fragment for a swipeable feed: it keeps the list of feed items shown by a
 * DiscreteScrollView and its adapter, builds the more-options and report bottom sheets for the
 * item under the pager, removes a deleted item while moving the pager, and assembles analytics
 * properties for feed and link events. Subclasses supply the abstract flags and the screen name,
 * which decide which menu options appear and what every event records as its screen. feedItems is
 * the shared state: the sheets, the deletion and the logging all index it, either by the pager's
 * current item or by a given position. feedViewPager must therefore be assigned before any of them
 * runs. Menu taps go to external handler functions that receive this fragment along with the
 * captured item.
 */
package com.lanmedor.core.ui.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.LogType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.lanmedor.core.ui.customview.CustomTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanmedor.core.customscrollview.DiscreteScrollView
import java.util.HashMap

/**
 * Lint warnings for restricted APIs, non-constant resource ids and unflagged receiver registration
 * are silenced for the whole class.
 */
@SuppressLint("RestrictedApi", "NonConstantResourceId", "UnspecifiedRegisterReceiverFlag")
abstract class FeedAbstractFragment : Fragment(), RefreshListener, RequestListener {

    /**
     * Subclasses supply this and the abstract values below.
     */
    abstract val isEnableViewPagerScroll: Boolean
    /**
     * Written as event_record_screen by both logging methods, so every event from this screen
     * carries the subclass's name.
     */
    abstract val eventRecordScreen: String
    abstract val rootLayout: LinearLayout?
    abstract val showReportOptionWithoutLogin : Boolean
    /**
     * Read only while the more-options sheet is built, and only when the delete option is
     * unavailable.
     */
    abstract val showNotInterestedOption : Boolean
    abstract val userId: String?
    var feedItems: ArrayList<ExploreViewModel> = ArrayList()
    private var clickedPosition = -1
    private var repostModel: RepostBottomSheetFragment? = null
    private var deleteRongServerLoopPosition: Int? = null
    var identityModel: EPIdentityModel? = null
    private var defaultScreenOrientationSettings = 0
    var rlTop: RelativeLayout? = null
    var bottomInnerLayout: LinearLayout? = null
    var customContainer: CustomLinearLayout? = null
    var isPaused = false
    private var screenViewRect: Rect? = null
    /**
     * Nullable flags: null is treated the same as not registered by any check that compares
     * against true.
     */
    private var isShareReceiverRegistered: Boolean? = false
    private var isDeleteReceiverRegistered: Boolean? = false
    private var repostReceiver: BroadcastReceiver? = null
    private var eventListener: EventListener? = null
    private var countDownTimer: CountDownTimer? = null
    private var remoteConfigModel: RemoteConfigModel? = null
    private var failedMessageModel: FailedMessageModel? = null
    /**
     * While this is null, every adapter call here is skipped through safe calls, and the delete
     * option never appears.
     */
    private var feedAdapter: FeedRTAdapter? = null
    /**
     * Compared with the loop owner id. String.equals with a null argument returns false, so a null
     * value makes no loop count as owned.
     */
    var loggedInUserId: String? = null
    private var currentScreenHeight = 0
    private var shimmerLoader: CustomShimmerLoaderLayout? = null
    private var rlLoopEnded: RelativeLayout? = null
    private var currentContentId: String? = null

    private var repostReceiverForShare: BroadcastReceiver? = null
    /**
     * Shared by both sheets; each open replaces it with a freshly inflated view.
     */
    private var bottomSheetView: View? = null
    private var moreOptionsDialog: BottomSheetDialog? = null
    private var reportDialog: BottomSheetDialog? = null


    /**
     * Reading this before it is assigned throws. In the sheet and delete methods, the surrounding
     * catch absorbs that throw.
     */
    lateinit var feedViewPager: DiscreteScrollView

    abstract fun retryLoadFeeds()
    abstract fun loadFeeds(source:String)
    abstract fun onError(request: String, error: VolleyError)
    abstract fun drawerStateChanged(state: Int)
    abstract fun selectTab()


    /**
     * Collapses only when the expanded, single-line and overlay layouts all exist at that
     * position; otherwise nothing changes.
     */
    fun collapseDescLayout(pos: Int) {
        val descLayout = getDescLayout(pos)
        val singleDescLayout = getSingleDescLayout(pos)
        val overlayLayout = getOverlayLayout(pos)
        if (descLayout != null && singleDescLayout != null && overlayLayout != null) {
            overlayLayout.visibility = View.GONE
            descLayout.visibility = View.GONE
            singleDescLayout.visibility = View.VISIBLE
        }
    }


    /**
     * Each call inflates a new view and creates a new dialog, replacing the stored references. Any
     * exception is caught and printed, so nothing is shown. That includes indexing an empty
     * feedItems.
     */
    override fun openBottomSheetDialog() {
        try {

            // The view is inflated with a null parent, so the dialog becomes its only container.
            bottomSheetView = layoutInflater.inflate(R.layout.alert_more_options, null)
            val txtReport = bottomSheetView?.findViewById<TextView>(R.id.txtReport)
            val txtRTDetails = bottomSheetView?.findViewById<TextView>(R.id.tvRTDetails)
            val viewDivider = bottomSheetView?.findViewById<View>(R.id.viewDivider)
            val tvDownloadVideo = bottomSheetView?.findViewById<TextView>(R.id.tvDownloadVideo)
            val viewDividerDownload = bottomSheetView?.findViewById<View>(R.id.viewDividerDownload)
            val txtDelete = bottomSheetView?.findViewById<TextView>(R.id.txtDelete)
            val viewDividerDelete = bottomSheetView?.findViewById<View>(R.id.viewDividerDelete)
            val tvEditPost = bottomSheetView?.findViewById<CustomTextView>(R.id.tvEditPost)
            val viewDividerEditPost = bottomSheetView?.findViewById<View>(R.id.viewDividerEditPost)
            val btnCancel = bottomSheetView?.findViewById<CardView>(R.id.cardCancel)
            val txtNotInterested = bottomSheetView?.findViewById<TextView>(R.id.txtNotInterested)
            val viewDividerNotInterested = bottomSheetView?.findViewById<View>(R.id.viewDividerNotInterested)
            // Both the menu options and the click handlers below act on the item under the pager
            // at the moment the sheet opens, captured once here.
            val exploreViewModel = feedItems[feedViewPager.currentItem]
            // Reassigned from the stored list further down. This initial value never reaches the
            // click handler.
            var isNotInterested = false
            // For non-video items this whole block is skipped, so details, report, download and
            // edit keep whatever visibility the layout gives them.
            if(Utility.isVideoType(exploreViewModel)) {
                val currentLoopModel = exploreViewModel.loopsModel
                val messageModel = exploreViewModel.messageModel
                if (txtRTDetails != null) {
                    txtRTDetails.visibility = View.VISIBLE
                } 
                // The report, download and edit options are decided only when reporting is allowed
                // without login or the user can perform locked actions; otherwise report is
                // hidden.
                if (showReportOptionWithoutLogin || SDKSettings.canPerformLockedAction(requireContext())) { 
                    viewDivider?.visibility = View.VISIBLE
                    // Ownership is a case-insensitive id match; a missing loop model or owner id
                    // counts as not owned.
                    val isOwnerOfLoop = currentLoopModel?.ownerId?.equals(loggedInUserId, ignoreCase = true) ?: false
                    // For an owner, download and edit replace report; a non-owner sees only report
                    // among these three.
                    if(isOwnerOfLoop){ 
                        tvDownloadVideo?.visibility = View.VISIBLE
                        viewDividerDownload?.visibility = View.VISIBLE 
                        txtReport?.visibility = View.GONE
                        
                        
                        // Reposts cannot be edited, so the edit option shows only for original
                        // posts.
                        if(messageModel?.repostModel == null){
                            tvEditPost?.visibility = View.VISIBLE
                            viewDividerEditPost?.visibility = View.VISIBLE
                        }else{
                            tvEditPost?.visibility = View.GONE
                            viewDividerEditPost?.visibility = View.GONE
                        } 
                    }else{ 
                        txtReport?.visibility = View.VISIBLE
                        tvDownloadVideo?.visibility = View.GONE
                        viewDividerDownload?.visibility = View.GONE 
                        tvEditPost?.visibility = View.GONE
                        viewDividerEditPost?.visibility = View.GONE
                    } 
                } else {
                    txtReport?.visibility = View.GONE
                }
            }
            // Delete option when the adapter allows it, otherwise the not-interested option
            val canPerformLockedAction = SDKSettings.canPerformLockedAction(requireContext())
            if (canPerformLockedAction) {
                // Delete and not-interested never show together; not-interested appears only when
                // delete is unavailable and the subclass enables it.
                if (feedAdapter?.isDeleteVideoEnable(exploreViewModel) == true) {
                    txtDelete?.visibility = View.VISIBLE
                    // The delete divider separates delete from report, so it is shown only when
                    // report is visible.
                    if(txtReport?.visibility == View.VISIBLE){
                        viewDividerDelete?.visibility = View.VISIBLE
                    }
                }else if(showNotInterestedOption){
                    txtNotInterested?.visibility = View.VISIBLE
                    viewDividerNotInterested?.visibility = View.VISIBLE
                }
            }


            // Each handler receives the exploreViewModel captured above, not whatever item the
            // pager shows when the tap happens.
            tvEditPost?.setOnClickListener { onEditPostClicked(this, exploreViewModel, it) }
            txtRTDetails?.setOnClickListener { onLoopClicked(this, exploreViewModel, it) }
            btnCancel?.setOnClickListener { onMoreOptionCancelClicked(this, it) }
            txtReport?.setOnClickListener { onReportVideoClicked(this, it) }
            tvDownloadVideo?.setOnClickListener { onDownloadVideoClicked(this, exploreViewModel, it) }
            txtDelete?.setOnClickListener { onDeleteVideoClicked(this, exploreViewModel, it) }
            // The same index is read again, so this is the item captured as exploreViewModel.
            val feedItem = feedItems[feedViewPager.currentItem]
            val contentId: String
            val contentType: Int
            // Non-video items get an empty content id and type 0, so the not-interested lookup
            // matches only if an empty id was stored.
            if (Utility.isVideoType(feedItem)) {
                // A video whose messageId is null falls back to an empty id.
                contentId = feedItem.messageModel?.messageId ?: ""
                contentType = SparkContentType.CONVERSATION_VIDEO.value
            }else{
                contentId = ""
                contentType = 0
            }
            // The stored list decides the current state; the state is passed to the handler so the
            // same tap can toggle it off.
            isNotInterested = (SharedPrefUtils.getArrayPrefs(context, "not_interested_list").any { it == contentId })
            // The label is swapped only for items already in the list; otherwise it keeps the
            // layout's text.
            if(isNotInterested)
                txtNotInterested?.text = context?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.uno_n_int) }
            txtNotInterested?.setOnClickListener { onNotInterestedClicked(this, isNotInterested, contentId, contentType, it) }

            // Building the dialog requires an attached activity; a detached fragment throws here
            // and the exception is swallowed below, so no sheet appears.
            moreOptionsDialog = BottomSheetDialog(activity as Context, R.style.BottomSheetDialogStyle)
            moreOptionsDialog?.setContentView(bottomSheetView as View)
            moreOptionsDialog?.setCancelable(true)
            moreOptionsDialog?.setOnCancelListener { onMoreOptionCancelled(this, it) }
            moreOptionsDialog?.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Unlike openBottomSheetDialog, this has no try/catch, so exceptions from inflation or from
     * creating the dialog reach the caller.
     */
    fun openBottomSheetDialogForReport() {

        bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_report_video, null)
        val rgComments = bottomSheetView?.findViewById<RadioGroup>(R.id.radioGroup)
        val btnContinue = bottomSheetView?.findViewById<CustomMaterialButton>(R.id.btnContinue)
        // Continue stays disabled until a report reason is checked.
        btnContinue?.setEnableDisable(false)
        // The button is handed to the handler together with the checked id, so the handler can
        // change its enabled state.
        rgComments?.setOnCheckedChangeListener { group, checkedId -> onReportOptionChecked(btnContinue, group, checkedId) }
        // The whole radio group is passed, so the submit handler reads the selection itself when
        // Continue is tapped.
        btnContinue?.setOnClickListener { submitReport(this, rgComments, it) }


        reportDialog = BottomSheetDialog(activity as Context, R.style.AppBottomSheetDialogTheme)
        reportDialog?.setContentView(bottomSheetView as View)
        reportDialog?.setCancelable(true)
        // Cancelling by swipe or back tap goes to a separate handler from the submit path.
        reportDialog?.setOnCancelListener { onReportDialogClosed(this, it) }
        reportDialog?.show()
    }


    fun deleteVideoFromScreen(messageId: String, isFromSocket: Boolean) {
        try {
            // Captured before removal, so the scroll decision below uses the old indices and size.
            val currentScrollIndex = feedViewPager.currentItem
            // Matching is by convId, so the messageId argument is compared against conversation
            // ids; only the first match is removed and no match leaves the feed unchanged.
            val loopsModel = feedItems.firstOrNull { it.convId == messageId }
            if (loopsModel != null) {
                // indexOf is taken before remove, giving the adapter the position the item had
                // while still present.
                val deletedIndex = feedItems.indexOf(loopsModel)
                // Scroll away from the removed item unless the removal came from a socket event
                if (!isFromSocket) {
                    // Example with 5 items: on index 4 the pager moves to 3, and on index 1 it
                    // moves to 2.
                    if (currentScrollIndex > 0) {
                        // On the last item there is no next one, so the pager steps back;
                        // otherwise it steps forward. At index 0 it stays at 0.
                        if (currentScrollIndex == feedItems.size - 1) {
                            feedViewPager.scrollToPosition(currentScrollIndex - 1)
                        } else {
                            feedViewPager.scrollToPosition(currentScrollIndex + 1)
                        }
                    } else {
                        feedViewPager.scrollToPosition(0)
                    }
                }
                // The item is removed only after the pager has been moved, so the scroll target is
                // computed against the old size.
                feedItems.remove(loopsModel)
                // Removal is announced first, so the adapter can animate the row out before the
                // following rows are refreshed.
                feedAdapter?.notifyItemRemoved(deletedIndex)
                // Rebinds every row from the removed index to the end so their positions match the
                // shortened list; e.g. removing index 2 of 6 leaves 4 items and rebinds indices 2
                // through 5... actually 2 through 3, a count of feedItems.size - 2 = 2.
                feedAdapter?.notifyItemRangeChanged(deletedIndex, feedItems.size - deletedIndex)
                // An empty feed closes the screen, using a slide transition that reverses the
                // usual forward animation.
                if (feedItems.isEmpty()) {
                    activity?.onBackPressed()
                    activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Fills in content, category and screen properties for the item at pos, then sends the event
     * under key. Any exception is caught and printed.
     */
    fun sendDataDogLogs(key: String, properties: Properties, pos: Int) {
        try {
            var position = pos
            // Stale or out-of-range positions are dropped silently rather than logged with wrong
            // content.
            if (feedItems.size <= position) {
                // Example: with 3 items, pos 3 or higher returns here. A negative pos passes this
                // check, then the index throws inside the try.
                return
            }
            val feedItem = feedItems[position]
            // These playback and swipe events identify content by convId; every other event uses
            // feedId.
            if (key == "Swipe Next"
                || key == "Midpoint"
                || key == "Video First Quartile"
                || key == "Video Delete Clicked"
                || key == "Video Watched"
                || key == "Video Deleted"
                || key == "Video Paused By User"
                || key == "Video Third Quartile"
                || key == "Swipe Previous"
                || key == "Video Started"
                || key == "Video Played By User"
                || key == "Video Impression"
            ) {
                properties.put("content_id", feedItem?.convId)
            } else {
                properties.put("content_id", feedItem.feedId)
            }
            // Category and target screen are fixed for every feed event sent here.
            properties.put("content_category", "loop")
            properties.put("event_record_screen", eventRecordScreen)
            properties.put("event_target_screen", "none")
            // When identityModel is null, the generic parameters are not added and the event is
            // still sent.
            identityModel?.addGenericParamsForEvent(properties, feedItem?.messageModel)
            // Only "Video Saved" is sent with LogType.EVENT, compared without regard to case; the
            // other keys use the default log type.
            if (key.equals("Video Saved", ignoreCase = true)) {
                GenuInApplication.instance?.sendEventLogs(null, key, properties, LogType.EVENT)
            } else {
                GenuInApplication.instance?.sendEventLogs(null, key, properties)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike sendDataDogLogs, this is not wrapped in a try/catch and takes no position; it logs
     * only the given message and link-out data.
     */
    fun sendCTAClickLogs(messageModel: MessageModel, linkOutModel: LinkOutModel?) {
        val properties = HashMap<String, Any?>()
        properties["content_id"] = messageModel.messageId ?: ""
        properties["content_category"] = "loop"
        // Missing values are filled with 0 or an empty string so every key is always present in
        // the event.
        properties["linkout_id"] = messageModel.linkOutsId?:0
        properties["no_of_links"] = linkOutModel?.links?.size ?: 0
        properties["link"] = linkOutModel?.ctaLink ?: ""
        // link and cta_url always carry the same value.
        properties["cta_url"] = linkOutModel?.ctaLink ?: ""
        properties["cta_name"] = linkOutModel?.ctaText ?: ""
        // Always "Yes", since this event is sent only for a button click.
        properties["cta_button"] = "Yes"

        // Thumbnail and text flags are reported only for a single link; with zero or several links
        // these keys are left out.
        val size = linkOutModel?.links?.size ?: 0
        // Example: with two links, neither thumbnail nor text is added. With one link, an image
        // and an empty title give thumbnail "Yes" and text "No".
        if(size == 1){
            val linkModel = linkOutModel?.links?.get(0)
            // TextUtils.isEmpty treats null as empty, so a missing link model or image gives "No".
            if (!TextUtils.isEmpty(linkModel?.image))
                properties["thumbnail"] = "Yes"
            else
                properties["thumbnail"] = "No"

            if (!TextUtils.isEmpty(linkModel?.title))
                properties["text"] = "Yes"
            else
                properties["text"] = "No"
        }

        properties["event_record_screen"] = eventRecordScreen
        // Unlike feed events, the target screen here is "web".
        properties["event_target_screen"] = "web"
        identityModel?.addGenericParamsForEvent(properties, messageModel)
        // The event name is fixed, and no log type is passed, so the default is used.
        GenuInApplication.instance?.sendEventLogs(null, "Link CTA Button Clicked", properties)
    }


}
