package com.lanmedor.lanmedor

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.CommunityMemberRole
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.GroupMembershipChangeEvent
import com.lanmedor.core.data.eventbus.GroupSubscriptionEvent
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomImageView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.ProfilePopupManager
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Deprecated feed host; implements its own scroll, item-change, download, mute, brand and menu
 * callbacks, so all feed event handling for this screen routes through this fragment.
 */
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface,
    EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    var fragmentActivity: FragmentActivity? = null
    var rootView: View? = null
    private var overlayView: View? = null

    private var deviceId: String = ""

    private var lastActionMillis: Long = 0

    var displayPictureView: DisplayPictureView? = null
    private var tutorialRepostLayout: LinearLayout? = null
    private var bottomContainer: LinearLayout? = null
    var iconView: ImageView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var actionCard: CardView? = null
    private var rootLayout: ConstraintLayout? = null
    private var cardView: CustomCardView? = null
    private var bottomActionsLayout: LinearLayout? = null
    var titleView: TextView? = null
    var avatarView: DisplayPictureView? = null
    var actionBarLayout: CustomLinearLayout? = null
    private var emptyStateCard: CustomCardView? = null
    var titleTextView: TextView? = null
    var counterText: TextView? = null
    var captionTextView: CustomTextView? = null
    var bottomBarLayout: LinearLayout? = null
    var overlayLayout: RelativeLayout? = null
    var feedAnimationView: LottieAnimationView? = null
    var gestureText: TextView? = null
    var closeIcon: ImageView? = null
    private var actionOverlayLayout: RelativeLayout? = null
    private var walletCard: CustomCardView? = null
    var counterView: TextView? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetDialog2: BottomSheetDialog? = null
    private var progressDialog: Dialog? = null
    private var exploreItems: MutableList<Any> = ArrayList<Any>()
    var brandModels: ArrayList<Any> = arrayListOf()
    var autoScrollEnabled: Boolean = false
    var lastFeedId: String = ""
    var contentId: String = ""
    lateinit var exploreVideoType: ExploreVideoType
    private var lastClickTime: Long = 0
    private var currentPosition: Int = 0
    private var currentIndex: Int = 0
    private var idleStartTime: Long = 0
    private var lastReportTime: Long = 0
    private var lastPlayTime: Long = 0
    private var scrollOffset: Float = 0f
    private var canSpeedUpPlayback = false
    private var previousVideoProgress: Float = 0f
    private var elapsedTime = 0L
    private var itemCount = 0
    private var tapIconView: CustomImageView? = null
    private var feedScrollView: DiscreteScrollView? = null
    private var feedAdapter: FeedRTAdapter? = null
    private var feedTooltipHandler: Handler? = null
    private var gestureTooltipHandler: Handler? = null
    private var handler: Handler? = null
    private var idleRunnable: Runnable? = null
    var bottomSheetDialog3: BottomSheetDialog? = null
    private var firstTooltip: SimpleTooltip? = null
    private var secondTooltip: SimpleTooltip? = null

    private var isPaused: Boolean = false

    private var gestureGuidanceShown2: Boolean = false
    private var currentPosition2 = -1
    private var customStartTime: Long = 0
    var isFeedVisible = false
    var feedOptionsManager: FeedOptionsManager? = null
    private var interruptCheckCounter: Int = 0
    var isCommunityFeed = false
    var categoryLauncher: ActivityResultLauncher<Intent>? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var videoDownloader: DownloadVideo? = null
    private var pendingDownloadUrl: String? = null
    var profilePopupManager: ProfilePopupManager? = null

    private var apiService: BaseAPIService? = null
    private var idleTimeCounter: CountDownTimer? = null
    private var linkOutTimer: CountDownTimer? = null

    private var apiService2: BaseAPIService? = null
    private val linkOutIds: ArrayList<Any> = ArrayList<Any>()
    var volumeObserver: VolumeObserver? = null
    var isPlaying: Boolean = true
    private var customStartTimer: CountDownTimer? = null
    var isAutoPlay: Boolean = true
    private var autoplayTimer: CountDownTimer? = null

    private var hasPendingLoad: Boolean = false
    var feedCleared: Boolean = false
    var isCommunityJoinPending: Boolean = false
    var joinedCommunityId: String? = null
    var hasLoadedOnce = false
    private var doubleTapGestureDone = false
    var homeMenuGestureEnabled: Boolean = false
    private var isPlayPauseSeen = false

    private var gestureGuidanceShown = false

    private var currentGesture = GestureType.SWIPE_GESTURE

    private var interruptionCounter = -1

    /**
     * Created on first access only; the same instance is returned afterwards.
     */
    private val lazyDefault by lazy { Any() }

    private var endOfFeedResultCalled = false

    /**
     * Bound to the main looper so posted runnables such as autoAdvanceRunnable run on the UI
     * thread regardless of which thread posts them.
     */
    private val mainLooperHandler = Handler(Looper.getMainLooper())
    private val autoAdvanceRunnable = Runnable {
        handleLongPressPlay()
    }

    companion object {

        /**
         * Opens this app's system details page so a permanently denied permission can be granted
         * by hand; the package name comes from fragmentActivity, which must be set before this
         * runs.
         */
        private fun openAppSettings(fragment: FeedFragment, dialogInterface: DialogInterface, which: Int) {
            val intent = Intent()
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", fragment.fragmentActivity?.packageName, null)
            intent.setData(uri)
            fragment.startActivity(intent)
        }

        private fun dismissDialog(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }

        private fun dismissDialog(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
        }

        /**
         * Granted: saves the video whose URL was stored in pendingDownloadUrl before the request;
         * nothing happens if no downloader exists or the URL is null or empty.
         */
        private fun onStoragePermissionResult(fragment: FeedFragment, isGranted: Boolean) {
            if (isGranted) {
                fragment.videoDownloader?.let { downloader ->
                    val url = fragment.pendingDownloadUrl
                    if (!TextUtils.isEmpty(url)) {
                        if (url != null) {
                            downloader.saveDownloadedLoopVideoToGallery(url)
                        }
                    }
                }
            } else {
                // When the system will no longer show a rationale, a normal request cannot reach
                // the user, so the dialog points to app settings instead. If a rationale is still
                // allowed, the denial is dropped silently.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(LanguageManager.getStringFromKeyResourceId(fragment.resources, R.string.sto_per))
                        .setPositiveButton(
                            LanguageManager.getStringFromKeyResourceId(
                                fragment.resources,
                                R.string.en_settings
                            )
                        ) { dialog, which ->
                            openAppSettings(
                                fragment,
                                dialog,
                                which
                            )
                        }
                        .setNegativeButton(
                            LanguageManager.getStringFromKeyResourceId(
                                fragment.resources,
                                R.string.cta_cancel
                            )
                        ) { dialog, which ->
                            dismissDialog(
                                dialog,
                                which
                            )
                        }
                        .setMessage(
                            LanguageManager.getStringFromKeyResourceId(
                                fragment.resources,
                                R.string.sto_acc_na
                            )
                        )
                        .setOnCancelListener { dialog ->
                            dismissDialog(
                                dialog
                            )
                        }
                    // Cancel, back press and the negative button all just dismiss; only the
                    // positive button leaves the app for settings.
                    builder.show()
                }
            }
        }

        /**
         * Cancelled or failed edits show nothing; the snackbar appears only on RESULT_OK.
         */
        private fun onPostEditedResult(fragment: FeedFragment, result: ActivityResult) {
            if (result.getResultCode() == RESULT_OK) {
                Utility.showPostEditedSnackBar(fragment.activity)
            }
        }

        /**
         * The menu position from feedOptionsManager is used to look up the view model, falling
         * back to 0 when the manager is null. feedAdapter must be set here or the !! throws.
         */
        private fun onSuggestCommunitiesResult(fragment: FeedFragment, result: ActivityResult) {
            if (result.getResultCode() == RESULT_OK) {
                // A null FeedViewModel instance or a missing entry skips the suggestion silently.
                val menuModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(
                    fragment.feedOptionsManager?.getFeedMenuPosition() ?: 0
                )
                menuModel?.let {
                    ContentSuggestionsViewModel.suggestCommunities(
                        fragment.requireContext(),
                        it,
                        fragment.RegisterActivityCallBack(fragment),
                        isSuggestionPopup = true,
                        fragment.feedAdapter!!.suggestedCommunities
                    )
                }
            }
        }

        fun onCommunityCreated(fragment: FeedFragment, communityCreateEvent: CommunityCreateEvent) {
            fragment.feedOptionsManager?.addCommunity(communityCreateEvent.communityModel)
        }

        /**
         * Every feed item of the same chat shares the new memberInfo, so one membership change
         * updates all cards for that chat, not just the visible one.
         */
        fun onGroupMembershipChanged(
            fragment: FeedFragment,
            event: GroupMembershipChangeEvent
        ) {
            val feedItems = fragment.getAllFeedItems()

            // Every feed item is cast to ExploreViewModel; any other item type in the list throws
            // ClassCastException here.
            val itemsWithSameChatId = feedItems
                .map { it as ExploreViewModel }
                .filter {
                    it.loopsModel?.chatId == event.chatId
                }

            itemsWithSameChatId.forEach {
                it.loopsModel?.memberInfo = event.memberInfo
                // Only a NONE role is raised to MEMBER; higher roles are left unchanged so joining
                // never downgrades them.
                if (it.community?.loggedInUserRole == CommunityMemberRole.NONE.value) {
                    it.community?.loggedInUserRole = CommunityMemberRole.MEMBER.value
                }
            }
            // update feed items
            fragment.feedAdapter?.updateCTAPills()
        }

        // Once the subscribe animation has finished only the pending flag is cleared;
        // otherwise the subscription result is applied to every item of the same chat.
        fun onGroupSubscriptionEvent(
            event: GroupSubscriptionEvent,
            fragment: FeedFragment
        ) {
            // The completion event only touches items still flagged isSubscribing, and it does not
            // refresh the CTA pills.
            if (event.isSubscribeAnimComplete) {
                val feedItems = fragment.getAllFeedItems()

                val itemsWithSameChatId = feedItems
                    .map { it as ExploreViewModel }
                    .filter {
                        it.loopsModel?.chatId == event.chatId && it.loopsModel?.isSubscribing == true
                    }

                itemsWithSameChatId.forEach {
                    it.loopsModel?.isSubscribing = false
                }
            } else {
                val feedItems = fragment.getAllFeedItems()

                val itemsWithSameChatId = feedItems
                    .map { it as ExploreViewModel }
                    .filter {
                        it.loopsModel?.chatId == event.chatId
                    }

                itemsWithSameChatId.forEach {
                    val loopsModel = it.loopsModel
                    // A failed request just clears the in-progress flag and leaves the subscriber
                    // value as it was.
                    if (event.isFailure) {
                        loopsModel?.isSubscribing = false
                    } else {
                        val communityModel = it.community
                        loopsModel?.subscriber = event.isSubscribe

                        // Subscribing to a community the user is not in also marks it as joining
                        // and member, so the CTA pill shows the joined state without waiting for a
                        // refetch; unsubscribing never changes the role.
                        if (event.isSubscribe && communityModel != null && communityModel.loggedInUserRole == CommunityMemberRole.NONE.value) {
                            communityModel.joining = true
                            communityModel.loggedInUserRole = CommunityMemberRole.MEMBER.value
                        }
                    }
                }
                // update feed items
                fragment.feedAdapter?.updateCTAPills()
            }
        }
    }

}
