/*
 * Provides the shared base for a fragment that pages through a feed of ExploreViewModel items and
 * reacts to the per-item option sheets for download, delete, not interested and report. The
 * companion's @JvmStatic handlers take the fragment as an argument and act on its fields:
 * feedItems is read at feedViewPager.currentItem, and moreOptionsDialog, reportDialog and
 * commonDialog are dismissed. Most handlers close the sheet or dialog, then call playCurrentVideo
 * with INTERRUPTION, then send the event or request. Network and download results come back
 * through the inner callback classes. Those classes change feedItems in place and show toasts only
 * while the fragment is still attached.
 */
package com.lanmedor.core.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.VideoActionType
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.VideoActionModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.ui.customview.CustomMaterialButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONObject

abstract class FeedAbstractFragment : Fragment() {
    @JvmField
    var rootLayout: RelativeLayout? = null
    @JvmField
    var bottomLayout: LinearLayout? = null
    @JvmField
    var bottomInnerLayout: LinearLayout? = null
    @JvmField
    var ivTapIcon: ImageView? = null
    /**
     * submitReport looks up the checked radio button inside this view. It must hold the report
     * sheet's content at the moment the report is submitted.
     */
    @JvmField
    var bottomSheetView: View? = null
    /**
     * Nearly every option handler dismisses this through a safe call. A handler still works when
     * no sheet was ever created.
     */
    @JvmField
    var moreOptionsDialog: BottomSheetDialog? = null
    @JvmField
    var reportDialog: BottomSheetDialog? = null
    /**
     * Only onDeleteDialogCancelled closes the delete dialog through this field. The other delete
     * handlers close the Dialog they are given.
     */
    @JvmField
    var commonDialog: Dialog? = null

    /**
     * Handlers index this list with feedViewPager.currentItem, so the list and the pager position
     * must agree. DeleteVideoCallback refills this same instance instead of replacing it.
     */
    @JvmField
    var feedItems: ArrayList<ExploreViewModel> = ArrayList()
    /**
     * onDownloadVideoClicked sets this to either an empty string or the item's mp4 URL. It keeps
     * that value while a permission request is pending.
     */
    @JvmField
    var currentContentId: String? = null
    /**
     * Supplies embedId and uniqueId for report actions, with empty strings when null. It also
     * supplies the generic event parameters and is passed to DownloadVideo and KSLoginFlow.
     */
    @JvmField
    var identityModel: EPIdentityModel? = null
    @JvmField
    var isDownloadPending: Boolean = false
    @JvmField
    var isActionPending: Boolean = false
    @JvmField
    var countDownTimer: CountDownTimer? = null
    /**
     * Replaced by a new instance on every download tap. Only the most recent one keeps the
     * listener from that tap.
     */
    @JvmField
    var downloadVideo: DownloadVideo? = null
    /**
     * Launched with WRITE_EXTERNAL_STORAGE when the download lacks permission. If it is null, the
     * tap does nothing further.
     */
    @JvmField
    var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Passed to KSLoginFlow by startLoginForReport. As an inner class, it reaches the outer
     * fragment's playCurrentVideo.
     */
    inner class LoginCallback : KSLoginFlow.KSLoginCallback {
        override fun onResume(loginSuccess: Boolean) {
            // Playback resumes whether or not login succeeded.
            playCurrentVideo(PlayBackSource.INTERRUPTION)
        }
    }

    /**
     * The members it uses without a prefix (view, feedItems, feedViewPager, isAdded, getString)
     * belong to the outer instance. The toast uses the fragment argument's activity.
     * confirmDeleteVideo passes the same fragment as both.
     */
    inner class DeleteVideoCallback(
        private val conversationId: String?,
        private val fragment: FeedAbstractFragment
    ) : BaseAPIService.APIServiceCallback {
        override fun onSuccess(callType: String, response: JSONObject) {
            // The response can arrive after the fragment's view is gone. In that case the list and
            // pager are left untouched.
            if (view == null) { return }
            // A filtered copy is built first, and the shared list is then refilled in place. This
            // keeps the same list instance, which the pager adapter may hold.
            val tempArrayList = ArrayList<ExploreViewModel>()
            // Example: for items with convIds "A", "b" and "A" and a conversationId of "a", only
            // "b" is kept. If conversationId is null, the case-insensitive equals matches exactly
            // the items whose convId is also null.
            for (model in feedItems) {
                // Conversation ids are compared ignoring case, so every feed item whose id matches
                // in any case is removed.
                if (!model.convId.equals(conversationId, true))
                    tempArrayList.add(model)
            }
            feedItems.clear()
            feedItems.addAll(tempArrayList)
            // The data changed in place, so the adapter is told to rebind. If no adapter is
            // attached, nothing is refreshed.
            feedViewPager.adapter?.notifyDataSetChanged()
        }

        override fun onError(callType: String, error: String, code: Int) {
            // The cancel runs before the early return, so even a suppressed error clears the toast
            // that is showing.
            Utility.currentToast?.cancel()
            // An error with code 499 produces no toast. Only the toast already showing is
            // cancelled.
            if (code == 499 || !isAdded) {
                return
            }
            Utility.showToast(
                fragment.activity, getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            )
        }

        /**
         * Exceptions are only logged. The user gets no message, and feedItems is left unchanged.
         */
        override fun onException(callType: String, e: java.lang.Exception) {
            Utility.showLogException(e)
        }
    }

    /**
     * onDownloadVideoClicked attaches one of these to each new DownloadVideo. It turns the start
     * and finish of a download into long toasts.
     */
    protected inner class OpenBottomSheetDownloadListener(private val fragment: FeedAbstractFragment) : DownloadVideo.DownloadAddToGalleryListener {
        override fun onDownloadStarted() {
            // The current toast is cancelled first, so the new message replaces it on screen.
            Utility.currentToast?.cancel()
            Utility.showToast(
                fragment.activity, getString(R.string.download_video_msg_start), Toast.LENGTH_LONG
            )
        }

        override fun onDownloadCompleted(path: String) {
            Utility.currentToast?.cancel()
            // The completion can arrive after the fragment is detached. The earlier cancel still
            // runs, but the finish toast is then skipped.
            if (!isAdded) { return }
            Utility.showToast(
                fragment.activity, getString(R.string.download_video_msg_finish), Toast.LENGTH_LONG
            )
        }
    }

    companion object {
        @JvmStatic
        fun onDownloadVideoClicked(
            fragment: FeedAbstractFragment,
            exploreViewModel: ExploreViewModel,
            view: View
        ) {
            // A rapid repeat tap is ignored before any state changes.
            if (Utility.isMultipleTimeClicked()) {
                return
            }
            fragment.moreOptionsDialog?.dismiss()
            // The id is reset to an empty string first, so content that is not video leaves it
            // empty. An empty id then skips both the download and the permission request.
            fragment.currentContentId = ""
            if (Utility.isVideoType(exploreViewModel)) {
                // The video URL is used as the content id. If the loops model is null, this
                // becomes the text "null", which is not empty and passes the check below.
                fragment.currentContentId = exploreViewModel.loopsModel?.mp4Url.toString()
            }
            // The instance and its listener are created before the empty-id check. A non-video tap
            // still replaces the previous DownloadVideo.
            fragment.downloadVideo = DownloadVideo(fragment.activity, fragment.identityModel)
            fragment.downloadVideo?.setDownloadListener(fragment.OpenBottomSheetDownloadListener(fragment))
            // Example: a non-video item leaves the id as "", so nothing is started. A video item
            // with mp4Url "x.mp4" sets the id to "x.mp4". That id is then saved to the gallery, or
            // the permission is requested first.
            if (!TextUtils.isEmpty(fragment.currentContentId)) {
                // Without the storage permission, the download is not started here. The request
                // goes through the launcher, and isDownloadPending and currentContentId are left
                // for whatever handles the result.
                if (fragment.downloadVideo != null && !fragment.downloadVideo!!.isPermissionGranted) {
                    fragment.permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    fragment.downloadVideo?.saveDownloadedLoopVideoToGallery(fragment.currentContentId)
                }
            }
        }

        @JvmStatic
        fun onDeleteVideoClicked(
            fragment: FeedAbstractFragment,
            exploreViewModel: ExploreViewModel,
            view: View
        ) {
            if (Utility.isMultipleTimeClicked()) {
                return
            }
            fragment.moreOptionsDialog?.dismiss()
            // The log is sent before the sponsored check, so every delete tap is recorded with its
            // pager position.
            fragment.sendDataDogLogs("Video Delete Clicked", Properties(), fragment.feedViewPager.currentItem)
            // A missing message model counts as neither sponsored nor a house ad, so the normal
            // delete dialog is shown.
            val isSponsoredPost = exploreViewModel.messageModel?.isSponsored == true
            val isHouseAd = exploreViewModel.messageModel?.isHouseAd == true
            // Example: isSponsored is true and isHouseAd is false, so the explanation dialog is
            // shown. A post where both flags are false gets the delete dialog.
            if(!isSponsoredPost && !isHouseAd) {
                fragment.showDeletePostDialog()
            } else {
                // Sponsored posts and house ads are not deleted; an explanation is shown instead
                val title = LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.sp_d_p_pp_t1)
                // Sponsored posts take priority when a post is flagged both ways.
                val message= if(isSponsoredPost)
                    LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.sp_d_p_pp_st)
                else
                    LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.ha_d_p_pp_st)
                val cancel = LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.cta_cancel)
                // This dialog has only a cancel label and offers no delete action.
                Utility.showDialog(fragment.requireContext(), title, message, cancel)
            }
        }

        /**
         * When isNotInterested is true, the item is already marked and the tap reverts that mark.
         * When it is false, the reason sheet opens.
         */
        @JvmStatic
        fun onNotInterestedClicked(
            fragment: FeedAbstractFragment,
            isNotInterested: Boolean,
            contentId: String,
            position: Int,
            view: View
        ) {
            fragment.moreOptionsDialog?.dismiss()
            if (isNotInterested) {
                fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
                // Reverting "not interested" sends flag false with type 0 and empty reason and id.
                // It also drops the content id from the locally stored list, so the two stay in
                // step.
                fragment.sendNotInterested(contentId, position, false, 0, "", "")
                // The list is read, changed and written back as a whole. Removing an id that is
                // not present leaves it unchanged.
                val notInterestedLoopList = SharedPrefUtils.getArrayPrefs(fragment.context, "not_interested_list")
                notInterestedLoopList.remove(contentId)
                SharedPrefUtils.setArrayPrefs(fragment.context, "not_interested_list", notInterestedLoopList)
            } else {
                // Playback is not resumed in this branch. Each of the sheet's own handlers (user,
                // community, content, other, dismiss) calls playCurrentVideo when it closes.
                fragment.showNotInterestedSheet()
            }
        }


        @JvmStatic
        fun onMoreOptionCancelled(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            // Cancelling the options sheet resumes playback and also records a cancel event with
            // the identity's generic parameters.
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // If identityModel is null, the event is sent with an empty map.
            val map: HashMap<String, String> = HashMap()
            fragment.identityModel?.addGenericParamsForEvent(map)
            Utility.sendSegmentMoreOptionCancelClicked(null, fragment.getEventRecordScreen(), map)
        }

        @JvmStatic
        fun onNotInterestedUserClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            userId: String,
            model: ExploreViewModel,
            view: View
        ) {
            // The steps run in this order: close the sheet, resume playback, send the choice, then
            // offer undo in a snackbar.
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Type 1 marks a user-level choice, with the user id as the target. The other handlers
            // pass 2 for a community, 3 for the content and 4 for other.
            fragment.sendNotInterested(contentId, position, true, 1, tvReason.text.toString(), userId)
            // The snackbar's undo action passes its clicked view as it and reverts the same
            // contentId and position.
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }

        /**
         * This repeats the revert branch of onNotInterestedClicked but leaves playback alone.
         * Every caller has already resumed playback before the snackbar appeared.
         */
        @JvmStatic
        fun undoNotInterested(fragment: FeedAbstractFragment, contentId: String, position: Int, it: View?) {
            fragment.sendNotInterested(contentId, position, false, 0, "", "")
            // The list is read, changed and written back as a whole. If undo runs twice for the
            // same id, the second removal finds nothing and writes the list back unchanged.
            val notInterestedLoopList = SharedPrefUtils.getArrayPrefs(fragment.context, "not_interested_list")
            notInterestedLoopList.remove(contentId)
            SharedPrefUtils.setArrayPrefs(fragment.context, "not_interested_list", notInterestedLoopList)
        }

        @JvmStatic
        fun onNotInterestedCommunityClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            communityId: String,
            model: ExploreViewModel,
            view: View
        ) {
            // This is the same sequence as the user handler, but with type 2 and the community id
            // as the target.
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            fragment.sendNotInterested(contentId, position, true, 2, tvReason.text.toString(), communityId)
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }

        @JvmStatic
        fun onNotInterestedContentClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            model: ExploreViewModel,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // The reason is whatever text tvReason shows at tap time. The content choice has no
            // separate target id.
            fragment.sendNotInterested(contentId, position, true, 3, tvReason.text.toString(), "")
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }

        @JvmStatic
        fun onNotInterestedOtherClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            contentId: String,
            position: Int,
            tvReason: TextView,
            model: ExploreViewModel,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Type 4 with an empty target, otherwise the same flow as the content handler.
            fragment.sendNotInterested(contentId, position, true, 4, tvReason.text.toString(), "")
            Utility.showNotInterestedSnackBar(
                fragment.requireActivity(),
                model.feedThumbnail
            ) { undoNotInterested(fragment, contentId, position, it) }
        }

        /**
         * Closes the reason sheet without sending anything, then resumes playback.
         */
        @JvmStatic
        fun onDismissSheetClicked(
            bottomSheetDialogNotInterested: BottomSheetDialog,
            fragment: FeedAbstractFragment,
            view: View
        ) {
            bottomSheetDialogNotInterested.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }


        /**
         * Any dismissal of the dialog this is attached to resumes playback. No event is sent.
         */
        @JvmStatic
        fun onDialogDismissed(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }



        @JvmStatic
        fun startLoginForReport(fragment: FeedAbstractFragment) {
            // The current pager position must be a valid index into feedItems. There is no
            // empty-list check here, unlike in submitReport.
            val action = VideoActionModel(
                VideoActionType.REPORT, fragment.feedItems[fragment.feedViewPager.currentItem].convId,
                fragment.identityModel?.embedId ?: "", fragment.identityModel?.uniqueId?: ""
            )
            // The report is carried out once the login flow completes
            SDKSettings.pendingVideoAction = action
            // The cast requires the fragment's context to be an Activity, and a null context makes
            // it throw. The flow object is not kept. Its LoginCallback resumes playback whether
            // login succeeds or not.
            KSLoginFlow(
                fragment.context as Activity,
                fragment.LoginCallback(),
                "feed",
                "",
                "",
                fragment.identityModel
            )
        }

        /**
         * Resumes playback only, the same as onDialogDismissed.
         */
        @JvmStatic
        fun onDismissResume(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }



        @JvmStatic
        fun onReportOptionChecked(mbtnSubmit: CustomMaterialButton?,
                                  radioGroup: RadioGroup?,
                                  checkId: Int) {
            // Any checked option enables submit. The button is never disabled again here, because
            // a radio group cannot return to having no selection through the user's taps.
            mbtnSubmit?.setEnableDisable(true)
        }


        @JvmStatic
        fun submitReport(
            fragment: FeedAbstractFragment,
            group: RadioGroup?,
            view: View?
        ) {
            try {
                fragment.reportDialog?.dismiss()
                // The report dialog is dismissed before this check, so an empty feed still closes
                // it.
                if (fragment.feedItems.isEmpty()) {
                    return
                }
                // With no selection, checkedRadioButtonId is -1 and the lookup returns null. The
                // tag text is then "null", so the conversion below throws before any log or
                // report.
                val radioButtonID = group?.checkedRadioButtonId
                val radioButton = radioButtonID?.let { fragment.bottomSheetView?.findViewById<RadioButton>(it) }
                // Example: a button with text "Spam" and tag "2" gives radioText "Spam" and
                // radioTag 2. Both are passed to reportContent.
                val radioText = radioButton?.text.toString()
                // The tag on the checked radio button must be an integer string. A missing
                // selection or a non-numeric tag throws here, and the catch below skips the report
                // without any message.
                val radioTag = radioButton?.tag.toString().toInt()
                // An out-of-range pager position throws here. The catch swallows it, so no report
                // and no log are sent.
                val exploreViewModel = fragment.feedItems[fragment.feedViewPager.currentItem]
                val contentId = exploreViewModel.convId
                val properties =  Properties()
                properties.put("reason", radioText)
                // The log is sent before the type check, so reports on non-video items are still
                // logged.
                fragment.sendDataDogLogs("Video Reported", properties, fragment.feedViewPager.currentItem)
                // Only video content is reported. For other types, just the more-options sheet is
                // closed.
                if (Utility.isVideoType(exploreViewModel)) {
                    fragment.reportContent(radioTag, contentId, radioText)
                } else {
                    // For a non-video item, only the options sheet is closed. The report dialog
                    // was already dismissed above.
                    fragment.moreOptionsDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * This differs from onReportDialogDismissed only in the extra log it sends.
         */
        @JvmStatic
        fun onReportDialogClosed(fragment: FeedAbstractFragment, dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
            // Closing the report dialog logs with the current pager position, in addition to
            // resuming playback.
            fragment.sendDataDogLogs("Report Video Closed", Properties(), fragment.feedViewPager.currentItem)
        }

        @JvmStatic
        fun onReportDialogDismissed(fragment: FeedAbstractFragment,
                                    dialogInterface: DialogInterface) {
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }



        @JvmStatic
        fun onDeleteDialogCancelled(fragment: FeedAbstractFragment, view: View?) {
            // Cancelling acts on the shared commonDialog, whereas the other delete handlers
            // receive the dialog directly.
            fragment.commonDialog?.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        /**
         * Closes the delete dialog passed in without deleting, then resumes playback.
         */
        @JvmStatic
        fun onDeleteDialogDismissClicked(
            videoDeleteDialog: Dialog,
            fragment: FeedAbstractFragment,
            view: View?
        ) {
            videoDeleteDialog.dismiss()
            fragment.playCurrentVideo(PlayBackSource.INTERRUPTION)
        }

        @JvmStatic
        fun confirmDeleteVideo(
            videoDeleteDialog: Dialog,
            fragment: FeedAbstractFragment,
            view: View?
        ) {
            // The dialog closes before the request. Errors are reported through the callback or
            // the catch, not in the dialog.
            videoDeleteDialog.dismiss()
            try {
                val params = HashMap<String, String?>()
                // The item is read at the current pager position at confirm time. If the pager
                // moved after the dialog opened, a different item is deleted.
                val exploreViewModel = fragment.feedItems[fragment.feedViewPager.currentItem]
                // convId is captured here and given to the callback. Removal then uses this id
                // even if the pager moves before the response arrives.
                val convId = exploreViewModel.convId
                // Both the conversation id and the feed id of the item are sent as query
                // parameters.
                params["conversation_id"] = convId
                // feedId is sent under the "chat_id" key. The map allows null values, so a missing
                // id is passed on as null.
                params["chat_id"] = exploreViewModel.feedId
                // BaseAPIService receives the endpoint path, the params, the callback and the
                // "DELETE_WITH_QUERY" call type. The outcome arrives in DeleteVideoCallback.
                BaseAPIService(
                    fragment.context,
                    "conversation/video",
                    true,
                    params,
                    fragment.DeleteVideoCallback(
                        convId,
                        fragment
                    ),
                    "DELETE_WITH_QUERY",
                    true
                )
            } catch (e: Exception) {
                // Failures such as an empty feed at the index are only logged. The dialog is
                // already closed and no toast is shown.
                Utility.showLogException(e)
            }
        }
    }
}
