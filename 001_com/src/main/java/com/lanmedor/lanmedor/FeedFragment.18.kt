package com.lanmedor.lanmedor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GenuinString
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.BEFontType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import org.json.JSONObject

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {

    lateinit var fragmentActivity: FragmentActivity
    var rootView: View? = null
    var deviceId: String =""
    var tutorialRepostLayout: LinearLayout? = null
    var actionCard: CardView? = null
    var closeIcon: ImageView? = null
    var counterView: TextView? = null

    var bottomSheetDialog: BottomSheetDialog? = null
    var progressDialog : Dialog? = null

    var exploreItems: MutableList<ExploreViewModel>? = ArrayList()
    var lastFeedId: String=""
    var contentId: String=""
    var canSpeedUpPlayback = false
    var feedScrollView: DiscreteScrollView? = null
    var feedAdapter: FeedRTAdapter? =null

    var isPlaying : Boolean = true

    var autoplayTimer: Start5SecTimer? = null

    /**
     * Builds and shows the not-interested sheet for the item at the current feed position, or
     * position 0 if there is no scroll view.
     */
    fun showNotInterestedSheet() {
        BEFontType.fetchTypeface(requireContext(), BEFontType.DEMI_BOLD.value)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_not_interested, null)
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val userIssueView = view.findViewById<TextView>(R.id.tvUserIssue)
        val communityIssueView = view.findViewById<TextView>(R.id.tvCommunityIssue)
        val communityDivider = view.findViewById<View>(R.id.viewDividerCommunity)
        val topicIssueView = view.findViewById<TextView>(R.id.tvTopicIssue)
        val otherIssueView = view.findViewById<TextView>(R.id.tvOtherIssue)
        val closeView = view.findViewById<ImageView>(R.id.ivClose)

        // Item currently shown in the feed
        val currentItem = exploreItems!![feedScrollView?.currentItem ?: 0]

        // Set user issue text
        userIssueView.text = GenuinString.formatSpannableBuilder(
            fragmentActivity,
            LanguageManager.getStringFromKeyResourceId(resources, R.string.dn_sug_pst),
            BEFontType.DEMI_BOLD,
            null,
            false,
            arrayOf("@${currentItem.nickName}")
        )

        // Variables for click handling
        val userId = currentItem.userId
        // These defaults (empty id, type 0, empty community) are what the listeners send for items
        // that are neither loops nor clickable posts.
        var parentSparkId = ""
        var parentSparkType = 0
        var communityId = ""

        // Loops and clickable posts carry a message id and may belong to a community
        if (currentItem.type == ExploreVideoType.LOOP || currentItem.type == ExploreVideoType.CLICKABLE_POST) {
            parentSparkId = currentItem.messageModel?.messageId ?: ""
            parentSparkType = SparkContentType.CONVERSATION_VIDEO.value

            // Only loops and clickable posts can show the community row. For other item types its
            // visibility is left as the layout sets it.
            if (currentItem.community != null) {
                communityIssueView.visibility = View.VISIBLE
                communityDivider.visibility = View.VISIBLE
                communityIssueView.text = GenuinString.formatSpannableBuilder(
                    activity,
                    LanguageManager.getStringFromKeyResourceId(resources, R.string.dn_sug_pst),
                    BEFontType.DEMI_BOLD,
                    null,
                    false,
                    arrayOf(currentItem.community?.name)
                )
                // Stays empty when the community has no id, and the community click handler then
                // gets an empty string.
                communityId = currentItem.community?.communityId ?: ""
            } else {
                communityIssueView.visibility = View.GONE
                communityDivider.visibility = View.GONE
            }
        }

        // Set click listeners
        userIssueView.setOnClickListener { v ->
            onNotInterestedUserClick(dialog, this, parentSparkId, parentSparkType, userIssueView, userId, currentItem, v)
        }
        // Every listener reads these ids when the sheet is built, so later changes to the feed
        // position do not affect an open sheet.
        communityIssueView.setOnClickListener { v ->
            onNotInterestedCommunityClick(dialog, this, parentSparkId, parentSparkType, communityIssueView, communityId, currentItem, v)
        }
        topicIssueView.setOnClickListener { v ->
            onNotInterestedClicked(dialog, this, parentSparkId, parentSparkType, topicIssueView, currentItem, v)
        }
        otherIssueView.setOnClickListener { v ->
            onOtherReasonNotInterested(dialog, this, parentSparkId, parentSparkType, otherIssueView, currentItem, v)
        }
        closeView.setOnClickListener { v ->
            onSheetDismissClicked(dialog, this, v)
        }

        dialog.setContentView(view)
        dialog.setCancelable(true)
        // Back press or an outside tap resumes playback through resumeOnSheetDismiss. The close
        // icon goes through onSheetDismissClicked instead.
        dialog.setOnCancelListener { dialogInterface ->
            resumeOnSheetDismiss(this, dialogInterface)
        }
        dialog.show()
    }

    /**
     * Sends a not-interested choice for a piece of content, and can attach why (forWhat,
     * exploreReportType) and which user or community it is about (exploreReportId).
     */
    fun sendNotInterestedRequest(parentSparkId: String, parentSparkType: Int, isNotInterested: Boolean,
                                 forWhat: Int, exploreReportType: String, exploreReportId: String) {
        try {
            val payload = JSONObject()
            payload.put("content_id", parentSparkId)
            payload.put("type", parentSparkType)
            payload.put("is_not_interested", isNotInterested)
            // A "feedback" object is built only when marking as not interested. Otherwise the
            // payload holds only content id, type and the false flag.
            if (isNotInterested) {
                // The id goes into the stored "not_interested_list" before the request is sent, so
                // it stays recorded locally whatever the server answers.
                val parentSparkIdList = SharedPrefUtils.getArrayPrefs(fragmentActivity, "not_interested_list")
                parentSparkIdList.add(parentSparkId)
                SharedPrefUtils.setArrayPrefs(fragmentActivity, "not_interested_list", parentSparkIdList)
                val feedback = JSONObject()
                feedback.put("type", forWhat)
                feedback.put("text", exploreReportType)
                // Only feedback types 1 and 2 carry a "data" object with exploreReportId. Other
                // types send just the type and the text.
                if (forWhat == 1 || forWhat == 2) {
                    val data = JSONObject()
                    data.put("id", exploreReportId)
                    feedback.put("data", data)
                }
                payload.put("feedback", feedback)
            }
            // Posts the payload to "user_not_interested". Any exception while building it is
            // printed and no request is sent.
            BaseAPIService(fragmentActivity, "user_not_interested", Utility.getRequestBody(payload.toString()), true, NotInterestedResponseListener(), "POST", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shows the report sheet with a list of reasons to choose from.
     */
    fun showReportVideoSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_report_video, null)
        val closeView = view.findViewById<ImageView>(R.id.report_user_iv_close)
        val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
        val btnSubmit = view.findViewById<CustomMaterialButton>(R.id.btnContinue)
        // Submit stays disabled until a reason is picked in the radio group.
        btnSubmit.setEnableDisable(false)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            enableButtonOnCheck(btnSubmit, group, checkedId)
        }
        btnSubmit.setOnClickListener { v -> onReportSubmitClicked(this, radioGroup, view, v) }
        closeView.setOnClickListener { v -> onReportDialogCloseClicked(this, v) }
        // Kept in a field, unlike the not-interested sheet, so other handlers can reach and
        // dismiss it.
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.setCancelable(true)
        bottomSheetDialog?.setOnCancelListener { dialog -> onReportDialogDismissed(this, dialog) }
        bottomSheetDialog?.show()
    }
    /**
     * Shows the report success dialog. It is stored in progressDialog, which replaces any earlier
     * reference.
     */
    fun showReportSuccessDialog() {
        progressDialog = Dialog(requireContext())
        progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog?.setContentView(R.layout.dialog_common_new)
        progressDialog?.window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT));
        progressDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // Cancelling the success dialog resumes the feed through onReportDialogResume.
        progressDialog?.setOnCancelListener { dialog -> onReportDialogResume(this, dialog) }
        progressDialog?.show()
        // The title, message and button are filled in after show(), from the content view set
        // above.
        val dialogTitle = progressDialog?.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = progressDialog?.findViewById<TextView>(R.id.dialog_message)
        val dialogButton = progressDialog?.findViewById<MaterialButton>(R.id.btnOkay)
        dialogTitle?.text = LanguageManager.getStringFromKeyResourceId(resources,R.string.rep_suc_pp_t1)
        dialogMessage?.text = LanguageManager.getStringFromKeyResourceId(resources,R.string.rep_suc_pp_st)
        dialogButton?.text = LanguageManager.getStringFromKeyResourceId(resources,R.string.cta_ok)
        dialogButton?.setOnClickListener { v -> onErrorDialogCloseClicked(this, v) }
    }


    /**
     * Logs an analytics event for the current contentId. The category and screens are fixed to
     * loop and feed.
     */
    fun trackEvent(eventType: String) {
        val data = Properties()
        data.put("content_id", contentId)
        data.put("content_category", "loop")
        data.put("event_record_screen", "feed")
        data.put("event_target_screen", "none")
        // Only the report event, matched without regard to case, sends lastFeedId as its "reason".
        if (eventType.equals("Report Video Clicked", ignoreCase = true)) {
            data.put("reason", lastFeedId)
        }
        GenuInApplication.instance?.sendEventLogs(requireContext(),eventType, data)
    }
    fun restartAutoplayTimer() {
        // Stop the previous timer
        autoplayTimer?.cancel()
        // Nothing to play without an adapter
        if (feedAdapter == null)
            return
        // Start a new timer
        autoplayTimer = Start5SecTimer(this)
        autoplayTimer?.start()
    }

    /**
     * Only ever makes the icon visible. It never hides it or resets the alpha.
     */
    fun updateMuteIcon(){
        // In mute or unmute tap mode, a dimmed mute icon at 40% alpha is shown whenever audio is
        // not unmuted.
        if (TapBehaviorType.MUTE_UNMUTE == SDKSettings.tapBehaviorType()) {
            if (GenuinAudioManager.getCurrentAudioStatus() != FeedAudioStatus.UNMUTED) {
                getMuteIcon()?.alpha = 0.4F
                getMuteIcon()?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_gen_mute, null));
                getMuteIcon()?.visibility = View.VISIBLE
            }
        }
        else{
            // Falls back to position 0 when there is no scroll view.
            val currentItem = feedScrollView?.currentItem ?: 0
            // Otherwise a full-opacity play icon is shown while paused, except on clickable posts.
            if(!isPlaying && exploreItems?.get(currentItem)?.type != ExploreVideoType.CLICKABLE_POST){
                getMuteIcon()?.alpha = 1.0f
                getMuteIcon()?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_gen_play, null));
                getMuteIcon()?.visibility = View.VISIBLE
            }
        }
    }
}
