package com.lanmedor.lanmedor

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList

/**
 * Feed screen: shows a vertical, scrollable stream of videos as
 * `ExploreViewModel` items, driven by a DiscreteScrollView-based RecyclerView.
 */
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(),
    View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>,
    FeedViewModelListener,
    OnVideoDownload,
    AudioMuteUnMuteInterface,
    EndOfFeedSuggestionPagerEventListener,
    BrandListInterface,
    FeedMenuListInterface {

    private var activity: FragmentActivity? = null
    private var rootView: View? = null
    var overlayView: View? = null
    var deviceId: String = ""
    var lastActionMillis: Long = 0
    var displayPictureView: DisplayPictureView? = null
    var titleTextView: TextView? = null
    var closeIcon: ImageView? = null

    private var bottomSheetDialog2: BottomSheetDialog? = null

    private var exploreItems: MutableList<ExploreViewModel>? = ArrayList()
    var autoScrollEnabled: Boolean = false
    var feedScrollView: DiscreteScrollView? = null
    private var feedAdapter: FeedRTAdapter? = null

    private var handler: Handler? = null
    var isPaused: Boolean = false
    private var feedOptionsManager: FeedOptionsManager? = null
    var idleTimeCounter: CountDownTimer? = null
    private var isVideoPlaybackAllowed = true

    /**
     * Starts playback of the currently-visible video (if present).
     *
     * - Respects `isVideoPlaybackAllowed` and interruption flows.
     * - Restarts the idle timer and attempts to play the video at the
     *   current index, and updates audio state (mute/unmute) according to
     *   the current item's type.
     */
    fun playCurrentVideo() {
        val items = this.exploreItems
        // Playback is skipped entirely while any guard fails, and the idle timer is not restarted
        // in that case; an empty list also protects the index lookup further down.
        if (!this.isVideoPlaybackAllowed || InterruptProfileCompletionManager.isInterruptionFlowActive() || this.feedScrollView == null || items == null || items.isEmpty()) {
            return
        }
        startIdleTimer()

        // Falls back to index 0 when the scroll view is null, though the guard above already
        // returns in that case.
        val currentIndex = feedScrollView?.currentItem ?: 0
        val currentVideoView = getTextureVideoView(currentIndex)
        if (currentVideoView?.player != null &&
            childFragmentManager.backStackEntryCount == 0 &&
            !this.isPaused &&
            items.size > (feedScrollView?.currentItem ?: 0)
        ) {
            currentVideoView.player?.playWhenReady = true
        }

        //play sound
        val model: ExploreViewModel = items[feedScrollView?.currentItem ?: 0]
        // Loops unmute through the mute-toggle path while clickable posts go through
        // applyAudioState; other item types leave audio unchanged.
        if (model.type == ExploreVideoType.LOOP) {
            onMuteToggled(false)
        } else if (model.type == ExploreVideoType.CLICKABLE_POST) {
            applyAudioState(false)
        }
    }

    /**
     * Pauses playback of the current video and cancels the idle timer.
     */
    fun pauseCurrentVideo(isFragmentSwitch: Boolean) {
        // Cancels the idle timer before pausing so it cannot fire while playback is stopped;
        // isFragmentSwitch is not read here.
        if (this.feedScrollView != null) {
                idleTimeCounter?.cancel()
                Utility.showLog("Tag", "Video paused")
                val currentIndex = feedScrollView?.currentItem ?: 0
                val currentVideoView = getTextureVideoView(currentIndex)
                if (currentVideoView?.player != null) {
                    currentVideoView.player?.playWhenReady = false
                    Utility.showLog("Tag", "Video paused $feedOptionsManager?.feedMenuPosition ?: 0")
                }
        }
    }

    fun getTextureVideoView(position: Int): PlayerView? {
        // Player views are found by the tag "video<position>", which the adapter must set on each
        // item's PlayerView; the cast throws if a non-PlayerView carries that tag.
        return feedScrollView
            ?.findViewWithTag<View>("video$position")
            ?.let { it as PlayerView }
    }

    fun getSingleDescLayout(): TextView? {
        return if (this.feedScrollView == null) {
            null
        } else {
            // Finds the single-line description of the current item by its "tv_desc_single<index>"
            // tag; returns null when no such view is attached.
            this.feedScrollView?.findViewWithTag<View>("tv_desc_single${this.feedScrollView?.currentItem}") as TextView?
        }
    }

    /**
     * Reads the share URL for the current feed item and triggers the sharing flow.
     */
    fun shareClickManage() {
        val videos = this.exploreItems
        // A null list also passes this check, because null != 0; every access below is null-safe,
        // so a null list ends up with an empty share URL and nothing is shared.
        if (videos?.size != 0) {
            val currentIndex = feedScrollView?.currentItem ?: 0
            val shareURL = videos?.get(currentIndex)?.shareURL
            if (!TextUtils.isEmpty(shareURL)) {
                var type = ""
                // Loops and clickable posts are both shared with the type "loop"; every other type
                // is shared with an empty type.
                if (videos?.get(feedScrollView?.currentItem ?: 0)?.type == ExploreVideoType.LOOP || videos?.get(feedScrollView?.currentItem ?: 0)?.type == ExploreVideoType.CLICKABLE_POST) {
                    type = "loop"
                }
                Utility.shareVideoLink(this.activity, shareURL, videos?.get(feedScrollView?.currentItem ?: 0)?.feedId, type, "feed")
            }
        }
    }

    fun openBottomSheetDialog() {
        try {
            // Inflate the dialog layout
            @SuppressLint("InflateParams")
            val dialogView: View = layoutInflater.inflate(R.layout.alert_more_options, null)

            val txtReport: TextView? = dialogView.findViewById(R.id.txtReport)
            val txtNotInterested: TextView? =
                dialogView.findViewById(R.id.txtNotInterested)
            val viewDividerNotInterested: View? = dialogView.findViewById(R.id.viewDividerNotInterested)

            val tvRTDetails: TextView? = dialogView.findViewById(R.id.tvRTDetails)
            val viewDivider: View? = dialogView.findViewById(R.id.viewDivider)

            val tvDownloadVideo: TextView? = dialogView.findViewById(R.id.tvDownloadVideo)
            val viewDividerDownload: View? = dialogView.findViewById(R.id.viewDividerDownload)

            val txtDelete: TextView? = dialogView.findViewById(R.id.txtDelete)
            val viewDividerDelete: View? = dialogView.findViewById(R.id.viewDividerDelete)
            val editPost: CustomTextView = dialogView.findViewById(R.id.tvEditPost)
            val viewDividerEditPost: View = dialogView.findViewById(R.id.viewDividerEditPost)

            val crdCancel: CardView? = dialogView.findViewById(R.id.cardCancel)

            val videos: MutableList<ExploreViewModel>? = exploreItems
            // The !! throws when the list is null and the index throws when it is empty; both are
            // caught by the surrounding try, so no sheet is shown.
            val model: ExploreViewModel = videos!![feedScrollView?.currentItem ?: 0]
            // Logged-in users see either Delete, when the adapter allows deleting this item, or
            // Not Interested, never both.
            if (SDKSettings.isLoggedIn(requireContext())) {
                if (feedAdapter?.isDeleteVideoEnable(model) == true) {
                    txtDelete?.visibility = View.VISIBLE
                    viewDividerDelete?.visibility = View.VISIBLE
                }else{
                    txtNotInterested?.visibility = View.VISIBLE
                    viewDividerNotInterested?.visibility = View.VISIBLE
                }
            }
            if (model.type == ExploreVideoType.LOOP || model.type == ExploreVideoType.CLICKABLE_POST) {
                tvRTDetails?.visibility = View.VISIBLE
                viewDivider?.visibility = View.VISIBLE

                val loopsModel: LoopsModel? = model.loopsModel
                val messageModel: MessageModel? = model.messageModel

                // The owner check compares IDs case-insensitively. Owners get Download and, unless
                // the post is a repost, Edit; everyone else gets Report.
                if (loopsModel?.ownerId?.equals(getUserId(), true) == true) {
                    tvDownloadVideo?.visibility = View.VISIBLE
                    if(messageModel?.repostModel==null) {
                        editPost.visibility = View.VISIBLE
                        viewDividerEditPost.visibility = View.VISIBLE
                    } else {
                        editPost.visibility = View.GONE
                        viewDividerEditPost.visibility = View.GONE
                    }
                    viewDividerDownload?.visibility = View.VISIBLE

                    txtReport?.visibility = View.GONE
                } else {
                    txtReport?.visibility = View.VISIBLE
                    tvDownloadVideo?.visibility = View.GONE
                    viewDividerDownload?.visibility = View.GONE
                    editPost.visibility = View.GONE
                    viewDividerEditPost.visibility = View.GONE
                }
            }

            crdCancel?.setOnClickListener { v: View -> this.onMoreOptionCancelClick(v) }
            txtReport?.setOnClickListener { v: View -> this.onReportVideoClick(v) }
            tvRTDetails?.setOnClickListener { v: View -> this.onOpenLoopDetailsClick(model, v) }
            tvDownloadVideo?.setOnClickListener { v: View -> this.onDownloadLoopClick(model, v) }
            txtDelete?.setOnClickListener { v ->
                onSecondaryOptionClick(
                    v
                )
            }
            editPost.setOnClickListener { v ->
                onEditPostClick(model, v)
            }

            // Items other than loops and clickable posts keep an empty spark ID and type 0, so
            // they are only marked as not interested if an empty ID was stored earlier.
            var currentSparkId = ""
            var type = 0

            val model1: ExploreViewModel = exploreItems!![feedScrollView?.currentItem ?: 0]
            if (model1.type == ExploreVideoType.LOOP || model1.type == ExploreVideoType.CLICKABLE_POST) {
                type = SparkContentType.CONVERSATION_VIDEO.value
                currentSparkId = model1.messageModel?.messageId ?: ""
            }
            val notInterestedIDList: MutableList<String?> = SharedPrefUtils.getArrayPrefs(
                activity,
                "not_interested_list"
            )
            var isContainList = false
            if (notInterestedIDList.contains(currentSparkId)) {
                isContainList = true
                // When the item is already marked, the label switches to the undo text, and the
                // click handler gets true so the click toggles the mark off.
                txtNotInterested?.text =
                    activity?.resources?.let {
                        LanguageManager.getStringFromKeyResourceId(
                            it,
                            R.string.uno_n_int
                        )
                    }
            } else {
                isContainList = false
            }

            // Immutable copies are captured so the click listener keeps the values computed at the
            // moment the sheet was built.
            val finalCurrentSparkId: String = currentSparkId
            val finalType = type
            val finalIsContainList = isContainList
            txtNotInterested?.setOnClickListener { v ->
                onNotInterestedToggleClick(
                    finalIsContainList,
                    finalCurrentSparkId,
                    finalType,
                    v
                )
            }

            // Each call builds a new dialog and replaces the reference, so earlier instances are
            // no longer held here.
            bottomSheetDialog2 = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
            bottomSheetDialog2?.setContentView(dialogView)
            bottomSheetDialog2?.setCancelable(true)
            bottomSheetDialog2?.setOnCancelListener { dialog -> onMoreOptionsDismiss(dialog) }
            bottomSheetDialog2?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun manageBackPress() {
        val stackCount = childFragmentManager.backStackEntryCount
        // Nothing to pop when the child back stack is empty; getBackStackEntryAt(-1) would throw.
        val shouldProcess = stackCount - 1 >= 0
        if (!shouldProcess) return
        val entry = childFragmentManager.getBackStackEntryAt(stackCount - 1)
        val tag = entry.name
        val fragmentTag = childFragmentManager.findFragmentByTag(tag)


        val newProfileClass = GenuinClassResolver.getUIFragmentClass("NewProfileFragment")
        val feedProfileClass = GenuinClassResolver.getUIFragmentClass("FeedProfileFragment")
        val feedLoopClass = GenuinClassResolver.getUIFragmentClass("FeedLoopFragment")
        // Only a newProfileClass instance on top of the stack gets its own nested back stack
        // unwound first; a feedLoopClass on top is simply popped.
        if (newProfileClass != null && newProfileClass.isInstance(fragmentTag)) {
            val parentFrag = fragmentTag
            val childCount = parentFrag?.childFragmentManager?.backStackEntryCount ?: 0
            if (childCount > 0) {
                if (childCount > 1) {
                    // The entry under the top of the nested stack is looked up before popping,
                    // because after popBackStackImmediate it becomes the top fragment and is the
                    // one that must resume playback.
                    val entryUser = parentFrag?.childFragmentManager?.getBackStackEntryAt(childCount - 2)
                    val tagUser = entryUser?.name
                    val userFragment = parentFrag?.childFragmentManager?.findFragmentByTag(tagUser)
                    parentFrag?.childFragmentManager?.popBackStackImmediate()
                    if (feedProfileClass != null && feedProfileClass.isInstance(userFragment)) {
                        // The method is looked up on newProfileClass but invoked on userFragment,
                        // which was checked against feedProfileClass; the reflective call only
                        // succeeds if userFragment is an instance of the class that declares the
                        // method.
                        newProfileClass.getMethod("playCurrentVideo").invoke(userFragment)
                    } else if (feedLoopClass != null && feedLoopClass.isInstance(userFragment)) {
                        feedLoopClass.getMethod("playCurrentVideo").invoke(userFragment)
                    }
                } else {
                    parentFrag?.childFragmentManager?.popBackStackImmediate()
                }
            } else if (stackCount - 1 > 0) {
                val entryBottom = childFragmentManager.getBackStackEntryAt(stackCount - 2)
                val fragTag = entryBottom.name
                val bottomFragment = childFragmentManager.findFragmentByTag(fragTag)
                childFragmentManager.popBackStackImmediate()
                if (feedProfileClass != null && feedProfileClass.isInstance(bottomFragment)) {
                    newProfileClass.getMethod("playCurrentVideo").invoke(bottomFragment)
                } else if (feedLoopClass != null && feedLoopClass.isInstance(bottomFragment)) {
                    // This branch invokes "actualFragment" by reflection, not "playCurrentVideo"
                    // as the sibling branches do.
                    feedLoopClass.getMethod("actualFragment").invoke(bottomFragment)
                }
            } else {
                // With a single entry left, popping returns to the feed itself: an empty list
                // triggers a fresh load, otherwise the current item resumes.
                childFragmentManager.popBackStackImmediate()
                if (exploreItems != null && exploreItems?.size == 0) {
                    discoverVideos(true)
                } else {
                    playCurrentVideo()
                }
            }
        } else if (feedLoopClass != null && feedLoopClass.isInstance(fragmentTag)) {
            childFragmentManager.popBackStackImmediate()
            if (exploreItems != null && exploreItems?.size == 0) {
                discoverVideos(true)
            } else {
                playCurrentVideo()
            }
        }
    }


    override fun onSuccessfullyDownloadVideo() {
        Utility.printErrorLog("download successfully")
        Utility.showToast(
            this.activity?.applicationContext,
            LanguageManager.getStringFromKeyResourceId(resources, R.string.prv_pp_st)
        )
    }

    override fun onDownloadVideoFailure(code: Int) {
        // -101 is handled as a network failure; every other code shows the generic save-failure
        // message.
        if (code == -101) {
            Utility.showToast(
                this.activity,
                this.activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.n_net_st) }
            )
        } else {
            Utility.showToast(
                this.activity,
                this.activity?.resources?.let { LanguageManager.getStringFromKeyResourceId(it, R.string.t_f_sa_v) }
            )
        }
    }

    override fun muteViaFocusLoss() {
        muteAudio(true)
    }

    override fun unMuteSound() {
        unmuteAudio()
    }
}
