package com.lanmedor.core.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.data.eventbus.GroupMembershipChangeEvent
import com.lanmedor.core.data.eventbus.GroupSubscriptionEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class FeedAbstractFragment : Fragment() {

    var feedItems: ArrayList<ExploreViewModel> = ArrayList()

    var rlTop: RelativeLayout? = null
    var bottomLayout: LinearLayout? = null
    var canAutoPlay: Boolean = true
    var isPaused: Boolean = false
    var feedAdapter: FeedRTAdapter? = null

    var downloadVideo: DownloadVideo? = null
    var currentContentId: String? = null
    var isLongPressActive: Boolean = false
    var isLongPressBlocked: Boolean = false
    var isEdgeTouch: Boolean = false

    // Long press on the current video: play at double speed when enabled, otherwise pause it
    fun handleLongPress() {
        // Long press does nothing while blocked or while an ad is playing on the current page.
        if (!isLongPressBlocked && getTextureVideoView(feedViewPager.currentItem)?.player?.isPlayingAd != true) {
            isLongPressActive = true
            if (canAutoPlay) {
                hideControlsForPlayback()
                // Double speed needs the config flag, a touch that began at the edge, no gesture
                // overlay and a non-Ihr feed; any other long press pauses instead.
                if (SDKSettings.mobileConfigs().playBackSpeedEnabled &&
                    isEdgeTouch &&
                    !isGestureVisible() &&
                    !isIhr
                ) {
                    getTextureVideoView(feedViewPager.currentItem)?.let {
                        bottomLayout?.visibility = View.VISIBLE
                        Utility.vibrateDevice(requireActivity())
                        // At speed 2f a 30 second clip plays in 15 seconds.
                        it.player?.setPlaybackSpeed(2f)
                    }
                } else {
                    pauseCurrentVideo(
                        playBackSource = PlayBackSource.LONG_PRESS,
                        isFragmentSwitch = false,
                        isIhrAppBackgrounded = false
                    )
                }
            }
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the fragment is created.
     */
    private val onPostEdited =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                Utility.showPostEditedSnackBar(activity)
            }
        }
    private val downloadPermissionAsker =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // A grant alone saves nothing; it needs both a pending DownloadVideo and a
                // non-empty content id from the request that asked for permission.
                if (downloadVideo != null && !TextUtils.isEmpty(currentContentId)) {
                    downloadVideo?.saveDownloadedLoopVideoToGallery(currentContentId)
                }
            } else {
                // When no rationale can be shown after a denial, the system no longer prompts, so
                // the only path left is the app's details page in Settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val alertDialog = AlertDialog.Builder(activity as Activity)
                    alertDialog.setTitle(LanguageManager.getStringFromKeyResourceId(resources, R.string.sto_per))
                    alertDialog.setPositiveButton(LanguageManager.getStringFromKeyResourceId(resources, R.string.en_set)) { _: DialogInterface, _: Int ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", (activity as Activity).packageName, null)
                        intent.data = uri
                        AppCompatEmbedActivity.startActivity(this, intent, true)
                    }
                    alertDialog.setNegativeButton(LanguageManager.getStringFromKeyResourceId(resources, R.string.cta_cancel)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    alertDialog.setMessage(LanguageManager.getStringFromKeyResourceId(resources, R.string.sto_acc_na))
                    alertDialog.setOnCancelListener { dialog: DialogInterface -> dialog.dismiss() }
                    alertDialog.show()
                }
            }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKSLoginFlowEvent(event: KSLoginFlowEvent) {
        manageKSLogin(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupMembershipChanged(event: GroupMembershipChangeEvent) {
        // Every item of the same chat is updated, since one chat can show up several times in the
        // feed.
        val filteredVideoList = allVideoList.filter { it.loopsModel?.chatId == event.chatId }
        filteredVideoList.forEach {
            it.loopsModel?.memberInfo = event.memberInfo
            // Update the role if it's currently NONE
            if (it.community?.loggedInUserRole == CommunityMemberRole.NONE.value) {
                it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value
            }
        }
        feedAdapter?.updateCTAPills()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupSubscription(event: GroupSubscriptionEvent) {
        // Once the subscribe animation ends, only items still marked subscribing are cleared, and
        // the pills are not redrawn on this path.
        if(event.isSubscribeAnimComplete){
            val filteredVideoList = allVideoList.filter { it.loopsModel?.chatId == event.chatId && it.loopsModel!= null && it.loopsModel!!.isSubscribing }
            filteredVideoList.forEach {
                it.loopsModel?.isSubscribing = false
            }
        }else{
            val filteredVideoList = allVideoList.filter { it.loopsModel?.chatId == event.chatId }
            filteredVideoList.forEach {
                // On failure just the subscribing flag is cleared, so the subscriber state stays
                // as it was.
                if (event.isFailure){
                    it.loopsModel?.isSubscribing = false
                }else{
                    it.loopsModel?.subscriber = event.isSubscribe
                    // Update the role if user joins community
                    if (event.isSubscribe && it.community?.loggedInUserRole == CommunityMemberRole.NONE.value) {
                        it.community?.joining = true
                        it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value
                    }
                }
            }
            // Pills are refreshed once after all matching items change, not for each item.
            feedAdapter?.updateCTAPills()
        }
    }
}
