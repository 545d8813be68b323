package com.lanmedor.core.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinString
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.SparkView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONException
import org.json.JSONObject

abstract class FeedAbstractFragment : Fragment() {
    var epIdentityModel: EPIdentityModel? = null
    var feeds = ArrayList<ExploreViewModel>()
    lateinit var feedViewPager: DiscreteScrollView
    var rlTop: RelativeLayout? = null
    var bottomInnerLayout: LinearLayout? = null
    var bottomLayout: LinearLayout? = null
    var overlayView: View? = null
    var ivTapIcon: ImageView? = null
    var muteIcon: ImageView? = null
    var isLoading: Boolean = false

    var isDownloadPending: Boolean = false
    var currentContentId: String? = null

    private var reportDialog: BottomSheetDialog? = null

    var commonDialog: Dialog? = null

    /**
     * Posts to the UI thread; when the fragment has no activity, nothing runs.
     */
    fun refreshFeedOnUiThread() {
        activity?.runOnUiThread { showOverlayViews(this) }
    }

    /**
     * Needs feedViewPager to be set before the call, since it is a lateinit property.
     */
    fun setFeedTouchListener() {
        feedViewPager.setOnTouchListener { v: View, event: MotionEvent ->
            onFeedTouch(
                this,
                v,
                event
            )
        }
    }

    // While an ad is playing on the current item, runs a delayed update of its player view.
    fun checkAdPlayback() {
        try {
            // The lookup can give null, and a view without a player also ends the check early.
            val currentPlayerView = getTextureVideoView(feedViewPager.currentItem)
            val exoPlayer = currentPlayerView?.player ?: return

            // Nothing is scheduled unless an ad is playing at this moment.
            if (exoPlayer.isPlayingAd) {
                // Posting on the main looper keeps the player view update on the UI thread after
                // the 300 ms wait.
                Handler(Looper.getMainLooper()).postDelayed({
                    schedulePlaybackOnSurface(this, currentPlayerView)
                }, 300)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNotInterestedSheet() {
        val bottomSheet =
            layoutInflater.inflate(R.layout.bottom_sheet_not_interested, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val tvUserIssue = bottomSheet.findViewById<TextView>(R.id.tvUserIssue)
        val tvCommunityIssue = bottomSheet.findViewById<TextView>(R.id.tvCommunityIssue)
        val viewDividerCommunity = bottomSheet.findViewById<View>(R.id.viewDividerCommunity)
        val tvTopicIssue = bottomSheet.findViewById<TextView>(R.id.tvTopicIssue)
        val tvOtherIssue = bottomSheet.findViewById<TextView>(R.id.tvOtherIssue)
        val ivClose = bottomSheet.findViewById<ImageView>(R.id.ivClose)
        // Reads the item under the pager's current position, so feeds must hold an entry at that
        // index when the sheet opens.
        val curExploreModel = feeds[feedViewPager.currentItem]
        tvUserIssue.setText(
            GenuinString.formatSpannableBuilder(
                activity,
                LanguageManager.getStringFromKeyResourceId(resources, R.string.dn_sug_pst),
                BEFontType.DEMI_BOLD,
                null,
                false,
                "@" + curExploreModel.getNickName()
            )
        )
        val userId = curExploreModel.getUserId()
        // Stays empty unless the current item is a video whose loop has a community.
        var communityId = ""
        val messageId: String
        val type: Int
        if (Utility.isVideoType(curExploreModel)) {
            val loopsModel = curExploreModel.getLoopsModel()
            val messageModel = curExploreModel.getMessageModel()
            messageId =
                messageModel?.getMessageId() ?: ""
            type = SparkContentType.CONVERSATION_VIDEO.getValue()
            val communityModel = loopsModel?.getCommunity()
            if (communityModel != null) {
                tvCommunityIssue.visibility = View.VISIBLE
                viewDividerCommunity.visibility = View.VISIBLE
                tvCommunityIssue.setText(
                    GenuinString.formatSpannableBuilder(
                        activity,
                        LanguageManager.getStringFromKeyResourceId(
                            resources,
                            R.string.dn_sug_pst
                        ),
                        BEFontType.DEMI_BOLD,
                        null,
                        false,
                        communityModel.getName()
                    )
                )
                // An absent community id falls back to an empty string.
                communityId = communityModel.getCommunityId() ?: ""
            } else {
                // Hides the community option and its divider so a previous item's state never
                // shows for an item without a community.
                tvCommunityIssue.visibility = View.GONE
                viewDividerCommunity.visibility = View.GONE
            }
        } else {
            // For non-video items the type is 0 and the message id is empty; the listeners below
            // still receive both.
            type = 0
            messageId = ""
        }

        // Every option handler gets the same dialog, ids and model captured here, so values are
        // those of the item current when the sheet opened.
        tvUserIssue.setOnClickListener { v: View ->
            onNotInterestedUserClicked(
                dialog, this,
                messageId, type, tvUserIssue, userId, curExploreModel, v
            )
        }
        tvCommunityIssue.setOnClickListener { v: View ->
            onNotInterestedCommunityClicked(
                dialog, this,
                messageId, type, tvCommunityIssue, communityId, curExploreModel, v
            )
        }
        tvTopicIssue.setOnClickListener { v: View ->
            onNotInterestedContentClicked(
                dialog, this,
                messageId, type, tvTopicIssue, curExploreModel, v
            )
        }
        tvOtherIssue.setOnClickListener { v: View ->
            onNotInterestedOtherClicked(
                dialog, this,
                messageId, type, tvOtherIssue, curExploreModel, v
            )
        }
        ivClose.setOnClickListener { v: View ->
            onDismissSheetClicked(
                dialog, this,
                v
            )
        }
        dialog.setContentView(bottomSheet)
        dialog.setCancelable(true)
        // Only cancel (back press or outside touch) is handled; dismissing through an option
        // handler does not reach this listener.
        dialog.setOnCancelListener { dialog1 ->
            onDialogDismissed(
                this,
                dialog1
            )
        }
        dialog.show()
    }

    fun sendNotInterested(
        contentId: String?,
        type: Int,
        isNotInterested: Boolean,
        feedbackType: Int,
        feedbackText: String?,
        moduleId: String?
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("content_id", contentId)
            jsonObject.put("type", type)
            jsonObject.put("is_not_interested", isNotInterested)
            // Only a positive "not interested" records the content id locally and attaches
            // feedback; with false, the request carries just content_id, type and
            // is_not_interested.
            if (isNotInterested) {
                // The stored list is read, appended and written back whole, so the same id can be
                // stored more than once.
                val notificationList = SharedPrefUtils.getArrayPrefs(
                    context,
                    "not_interested_list"
                )
                notificationList.add(contentId)
                SharedPrefUtils.setArrayPrefs(
                    context,
                    "not_interested_list",
                    notificationList
                )
                val feedbackObject = JSONObject()
                feedbackObject.put("type", feedbackType)
                feedbackObject.put("text", feedbackText)
                // Feedback types 1 and 2 carry a nested "data" object holding moduleId as its
                // "id"; any other type sends only "type" and "text", and moduleId is ignored.
                if (feedbackType == 1 || feedbackType == 2) {
                    val dataObject = JSONObject()
                    dataObject.put("id", moduleId)
                    feedbackObject.put("data", dataObject)
                }
                jsonObject.put("feedback", feedbackObject)
            }
            val body =
                Utility.getRequestBody(jsonObject.toString())
            BaseAPIService(
                context,
                "user_not_interested",
                body,
                true,
                NotInterestedResponseListener(),
                "POST",
                false
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Continue leads to the login-to-report step; cancel goes to the resume handler.
     */
    fun showReportConfirmDialog() {
        Utility.showTwoOptionsDialog(
            requireContext(),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.lg_t_rep_pp_t1),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.lg_t_rep_pp_st),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cntu),
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cancel),
            { showDialogForLoginToReport(this) }
        ) { dialog: DialogInterface -> onDismissResume(this, dialog) }
    }

    fun reportContent(type: Int, contentId: String?, feedbackText: String?) {
        try {
            // Closes any open report sheet before the request, so it is not left showing while the
            // report is sent.
            reportDialog?.dismiss()
            // Taken before the request is built so the response listener gets the moment the
            // report started.
            val startTime = System.currentTimeMillis()
            val jsonObject = JSONObject()
            // A JSON error is only logged, so a partly filled body can still be sent.
            try {
                jsonObject.put("content_id", contentId)
                // The top-level "type" is fixed at 2 here; the caller's type goes only into the
                // nested feedback object.
                jsonObject.put("type", 2)
                val feedbackObject = JSONObject()
                feedbackObject.put("type", type)
                feedbackObject.put("text", feedbackText)
                jsonObject.put("feedback", feedbackObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val body =
                Utility.getRequestBody(jsonObject.toString())
            BaseAPIService(
                context,
                "report",
                body,
                true,
                SendReportResponseListener(this, startTime),
                "POST",
                true
            )
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    fun showReportSuccessDialog() {
        // Stored in commonDialog so the okay button's handler can reach the same dialog.
        commonDialog = Dialog(activity as Context)
        commonDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        commonDialog?.setContentView(R.layout.dialog_common_new)
        commonDialog?.getWindow()?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        commonDialog?.getWindow()?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        commonDialog?.setOnCancelListener { dialog: DialogInterface ->
            onReportDialogDismissed(
                this,
                dialog
            )
        }
        // Shown before the views are looked up, since the layout is set on the dialog and its text
        // is filled in afterwards.
        commonDialog?.show()
        // Each lookup is null-safe, so a missing view leaves that text unset rather than failing.
        val tvTitle = commonDialog?.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = commonDialog?.findViewById<CustomTextView>(R.id.dialog_message)
        val btnOkay = commonDialog?.findViewById<CustomMaterialButton>(R.id.btnOkay)
        tvTitle?.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.rep_suc_pp_t1
            )
        )
        tvComment?.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.rep_suc_pp_st))
        btnOkay?.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_ok))
        btnOkay?.setOnClickListener { v: View -> onDeleteDialogCancelled(this, v) }
    }

    fun showDeletePostDialog() {
        val deleteDialog = Dialog(activity as Context)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.setContentView(R.layout.common_simple_dialog_new)
        // Transparent window background lets the layout's own shape show; width fills the screen
        // while height wraps the content.
        deleteDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Shown before the views are looked up and filled in, the same order as in the other
        // dialogs.
        deleteDialog.show()
        val tvTitle = deleteDialog.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = deleteDialog.findViewById<CustomTextView>(R.id.dialog_message)
        val tvCancel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_cancel)
        val tvDel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_yes)
        tvDel.setText(
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_del)
        )
        tvTitle.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.del_pst_pp_t1
            )
        )
        tvComment.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.del_pst_pp_st
            )
        )
        tvCancel.setOnClickListener { view ->
            onDeleteDialogDismissClicked(deleteDialog, this, view)
        }
        tvDel.setOnClickListener { view ->
            confirmDeleteVideo(deleteDialog, this, view)
        }
        // Cancel through back press or outside touch goes to a separate handler from the cancel
        // button.
        deleteDialog.setOnCancelListener { dialog ->
            resumeOnDialogDismiss(
                this,
                dialog
            )
        }
    }

    fun showDeleteLoopDialog() {
        val deleteDialog = Dialog(activity as Context)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.setContentView(R.layout.common_simple_dialog_new)
        deleteDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        deleteDialog.show()
        val tvTitle = deleteDialog.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = deleteDialog.findViewById<CustomTextView>(R.id.dialog_message)
        val tvCancel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_cancel)
        val tvDel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_yes)
        tvDel.setText(
            LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_del)
        )
        tvTitle.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_pp_t1
            )
        )
        tvComment.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_pp_st
            )
        )
        // Same layout as the post delete dialog, but with loop texts and its own cancel and delete
        // handlers.
        tvCancel.setOnClickListener { view ->
            dismissErrorDialogAndPlay(deleteDialog, this, view)
        }
        tvDel.setOnClickListener { view ->
            deleteChatConversation(deleteDialog, this, view)
        }
        deleteDialog.setOnCancelListener { dialog ->
            resumeOnDialogCancel(
                this,
                dialog
            )
        }
    }

    fun showDeleteErrorDialog() {
        val deleteDialog = Dialog(activity as Context)
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.setContentView(R.layout.common_simple_dialog_new)
        deleteDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        deleteDialog.show()
        val tvTitle = deleteDialog.findViewById<CustomTextView>(R.id.dialog_title)
        val tvComment = deleteDialog.findViewById<CustomTextView>(R.id.dialog_message)
        val tvCancel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_cancel)
        val tvDel = deleteDialog.findViewById<CustomTextView>(R.id.dialog_btn_yes)
        tvDel.setText(LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_ok))
        tvTitle.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_err_pp_t1
            )
        )
        tvComment.setText(
            LanguageManager.getStringFromKeyResourceId(
                resources,
                R.string.l_psts_del_err_pp_st
            )
        )
        // Only one button remains, so the error dialog can be closed only by okay or by
        // cancelling.
        tvCancel.visibility = View.GONE
        tvDel.setOnClickListener { view ->
            dismissErrorDialogAndResume(deleteDialog, this, view)
        }
        deleteDialog.setOnCancelListener { dialog ->
            resumeOnDialogShow(
                this,
                dialog
            )
        }
    }

    /**
     * Views are tagged with a prefix plus their position, so this finds the one for the current
     * item, or null if it is not attached.
     */
    fun getSparkView(): SparkView? {
        return feedViewPager.findViewWithTag("ll_spark" + feedViewPager.currentItem)
    }

    /**
     * Uses the "tv_spark" prefix with the same position rule as the spark view.
     */
    fun getSparkTextView(): TextView? {
        return feedViewPager.findViewWithTag("tv_spark" + feedViewPager.currentItem)
    }
}
