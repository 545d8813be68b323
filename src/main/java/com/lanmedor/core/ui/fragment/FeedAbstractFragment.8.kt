/*
 * Base for feed screens that keeps shared playback, gesture and dialog state and turns EventBus
 * events into overridable hooks. onCreate converts the edge threshold and registers with the bus.
 * onViewCreated resets per-view scroll and mute state, has the subclass bind its views through
 * setupCommonViews, and then installs a volume observer. Each @Subscribe handler posts its work to
 * the main thread, where it either redraws adapter cells or calls a manage* hook that subclasses
 * override. Teardown mirrors setup: onDestroyView removes the observer, and onDestroy cancels the
 * progress timer, flushes local data and leaves the bus.
 */
package com.lanmedor.core.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.DownloadVideo
import com.lanmedor.core.common.IHREventHandler
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.ApplyDuckEvent
import com.lanmedor.core.data.eventbus.ApplyPauseEvent
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.eventbus.CommunityBroadcastToFeedEvent
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.EditPostEvent
import com.lanmedor.core.data.eventbus.FeedCommentCountEvent
import com.lanmedor.core.data.eventbus.GroupMembershipChangeEvent
import com.lanmedor.core.data.eventbus.GroupSubscriptionEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.AttributesModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses supply the layout, the feed data and the abstract members. The interface bus handlers
 * are final, so every subclass gets the same main-thread hop and customises only the manage* hooks
 * behind it.
 */
abstract class FeedAbstractFragment : Fragment(), DropDownFeedMenuFragment.DropDownFeedMenuHandler, IHRClickListener, FeedModalInterface,
    CustomMediaPlayerInterface, KSLoginInterface {

    var feedItems: ArrayList<ExploreViewModel> = ArrayList()

    /**
     * Read by isIhr, ihrEventHandler and onDestroy. While it is null, ihrEventHandler returns a
     * fresh handler and onDestroy has nothing to flush.
     */
    var identityModel: EPIdentityModel? = null

    /**
     * Assigned by the subclass in setupCommonViews, which onViewCreated calls. Any read before
     * that throws, so event handlers check isFeedPagerInitialized first.
     */
    protected lateinit var feedViewPager: DiscreteScrollView

    var rlTop: RelativeLayout? = null
    var llClickablePostMuteUnMute: LinearLayout? = null
    var llPlaybackSpeed: LinearLayout? = null
    var tutorialRepost: View? = null
    var ivTapIcon: ImageView? = null
    var ivClickableMuteUnMute: ImageView? = null
    var llBack: CustomLinearLayout? = null
    var llTopShadow: CustomLinearLayout? = null
    var tvPodcastTitle: CustomTextView? = null

    /**
     * Open so that subclasses can override it. The embed subclass sets it from the
     * "chainedVideoPlay" argument and copies it into isVideoPlay.
     */
    open var chainedVideoPlay = false
    /**
     * Set to true by every pause event and back to false by every play event, both on the main
     * thread.
     */
    var isPausedViaFocusLoss = false
    /**
     * Starts true and is cleared by a user-initiated pause event. The embed subclass may overwrite
     * it from chainedVideoPlay in onCreate.
     */
    var isVideoPlay = true
    /**
     * The embed subclass saves this under the "isPaused" key and restores it in onCreate.
     */
    var isPaused = false
    var isIhrShareClicked = false
    var mLastClickTime = 0L
    var linkOutTimer: CountDownTimer? = null
    var adapter: FeedRTAdapter? = null

    /**
     * This lets callers check whether the lateinit pager is set before reading it, which avoids
     * UninitializedPropertyAccessException.
     */
    val isFeedPagerInitialized: Boolean
        get() = this::feedViewPager.isInitialized

    /**
     * Cancelled in onDestroy when set.
     */
    var progressTimer: Timer? = null
    var idleTimeCounter: CountDownTimer? = null
    var customStartTimer: CountDownTimer? = null

    /**
     * The property is final so that subclasses cannot replace the device id required by the
     * implemented interfaces. It starts empty until assigned.
     */
    final override var deviceId: String = ""

    var downloadVideo: DownloadVideo? = null
    var downloadVideoUrl: String? = null

    var bottomSheetView: View? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetDialogReport: BottomSheetDialog? = null

    var mDialog: Dialog? = null
    var currentVideoPlayDuration = 0
    var halfDuration = 0
    var startScrollMillis: Long = 0
    var homeMenuTooltip: SimpleTooltip? = null
    var isOutboundToLoopFeed = false
    var isIhrPlaying = false

    /**
     * Holds the pixel value of 54dp at the screen's density, set in onCreate; it reads 0 until
     * then.
     */
    var thresholdEdges: Float = 0f
    var isLongPressed = false
    /**
     * The embed subclass's onConfigurationChange sets this to -1.
     */
    var previousPos = 0
    /**
     * Per-view scroll state; onViewCreated replaces this initial value before it is used.
     */
    private var isForwardScroll = false
    private var lastPlayedPos = 0
    /**
     * Becomes true in onPause once a play position has been recorded, and returns to false for
     * each new view.
     */
    var isMuteHandled: Boolean = false
    private var lastSwipePos = 0

    /**
     * Returns true as soon as any one source selects the IH layout, so a brand-wide IH setting
     * applies even when the placement names another layout.
     */
    fun isIhr(): Boolean {
        // The IH layout is selected by the first match in this order: the placement's configured
        // view, then the global brand config, then the "bi" contextual parameter.
        if (identityModel?.viewModel?.placementModel?.environments?.app?.configureView?.videoLayoutId == VideoLayoutType.IH.value) {
            return true
        }
        if (SDKSettings.brandConfigs?.videoLayoutId == VideoLayoutType.IH.value) {
            return true
        }
        // A missing model, view model or key gives null here, which is not equal to "ih", so the
        // result is false.
        return identityModel?.viewModel?.contextualParams?.get("bi") == "ih"
    }

    /**
     * Subclasses return the videos to consider across the feed; the embed subclass builds a new
     * list on each call.
     */
    abstract val allVideoList: ArrayList<ExploreViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The edge threshold is 54dp, converted once for the current screen density.
        thresholdEdges = Utility.dpToPx(54f, context)
        // Registration starts before any view exists and lasts until onDestroy, so events can
        // arrive while the view is gone. For that reason the handlers check the pager and adapter
        // before using them.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // lastPlayedPos is reset to -1 in onViewCreated, so the mute state is marked as handled
        // only once the view exists and a position has actually been recorded since.
        if (lastPlayedPos != -1) {
            isMuteHandled = true
        }
        // Tooltips are dismissed so they do not stay on screen over a paused fragment.
        dismissRepostTooltipIfVisible()
        // Dismissed only when it is currently showing.
        homeMenuTooltip?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These four fields are reset on every view creation rather than at declaration, because
        // the fragment instance can outlive its view and would otherwise carry stale scroll and
        // playback state into a new view.
        isForwardScroll = true
        lastPlayedPos = -1
        isMuteHandled = false
        lastSwipePos = -1
        registerActivityLaunchers()
        // The subclass must assign feedViewPager and the shared views here, and the volume
        // observer below is created only after this returns.
        setupCommonViews()

        // The observer is built on the main looper, so volume changes are delivered on the UI
        // thread. It is stored in a field so that onDestroyView can unregister the same instance.
        volumeObserver = VolumeObserver(
            requireContext(), Handler(Looper.getMainLooper()), epInteractionInterface(this)
        )
        // The observer watches all of Settings.System, descendants included, because device volume
        // changes are reported under that URI.
        context?.contentResolver?.registerContentObserver(
            Settings.System.CONTENT_URI, true, volumeObserver!!
        )
    }

    override fun onDestroyView() {
        // Unregister the device-volume observer installed in [onViewCreated].
        volumeObserver?.let {
            context?.contentResolver?.unregisterContentObserver(it)
            it.cancel()
        }
        // Clearing the field makes a second onDestroyView call do nothing with the observer.
        volumeObserver = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cleanup happens here rather than in onDestroyView because the EventBus registration and
        // the timer belong to the fragment's whole lifetime, which began in onCreate.
        progressTimer?.cancel()
        // With no identity model this flush is skipped.
        identityModel?.ihrLocalData?.flush()
        // Unregistering must pair with the register call in onCreate. If this were skipped, the
        // bus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    abstract fun setupCommonViews()

    var volumeObserver: VolumeObserver? = null

    /**
     * Recomputed from the context on every read rather than cached.
     */
    val loggedInUserId: String
        get() = Utility.getLoggedInUserId(context)

    abstract val showReportOptionWithoutLogin: Boolean

    abstract val showNotInterestedOption: Boolean

    /**
     * Implemented by subclasses to handle the result of the KS login flow
     */
    abstract fun manageKSLogin(event: KSLoginFlowEvent)

    /**
     * Subclasses decide here whether playback may start now.
     */
    abstract fun shouldPlayVideo(): Boolean

    /**
     * Defaults to null, meaning there is no extra top layout.
     */
    open val rlTopAdditional: RelativeLayout?
        get() = null

    open fun manageWalletRewardsUpdated(event: WalletPointsEvent) {}

    open fun manageCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {}

    open fun manageCommunityCreated(event: CommunityCreateEvent) {}

    open fun manageCommunityDeleted(event: CommunityDeleteEvent) {}

    open fun manageProfileUpdate(event: ProfileUpdateEvent) {}
    /**
     * Defaults to false, meaning no interaction deep link was handled.
     */
    open fun goToInteractionDeeplinkIfApplicable(): Boolean {
        return false
    }

    /**
     * Implemented by subclasses to handle pagination logic
     */
    abstract fun managePagination(adapterPosition: Int)
    /**
     * Implemented by subclasses to handle try again action
     */
    abstract fun manageTryAgain()

    /**
     * Overridden by subclasses to handle logout
     */
    open fun manageLogout(event: KSLogoutEvent) {}

    @Subscribe
    final override fun onKSLogin(event: KSLoginFlowEvent) {
        // EventBus may call subscribers on a posting thread, so UI work is hopped onto the main
        // thread. If the fragment is detached, activity is null and the event is dropped.
        activity?.runOnUiThread {
            manageKSLogin(event)
        }
    }

    /**
     * A membership change can affect any cell, so the whole adapter is redrawn rather than a
     * single item.
     */
    @Subscribe
    final override fun onGroupMembershipChange(event: GroupMembershipChangeEvent) {
        activity?.runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each subclass keeps its own flag for whether the first play event has been sent.
     */
    abstract var isFirstPlayEventSent: Boolean

    /**
     * When no handler exists on the view model, a new one is created on each access, so state set
     * on it is not kept between calls.
     */
    val ihrEventHandler: IHREventHandler
        get() = identityModel?.viewModel?.ihrEventHandler ?: IHREventHandler()

    /**
     * Group subscription changes only refresh the group name, through the setGroupName hook, which
     * does nothing by default.
     */
    @Subscribe
    final override fun onGroupSubscribeEvent(event: GroupSubscriptionEvent) {
        activity?.runOnUiThread {
            setGroupName()
        }
    }

    open fun manageSwipeToRefresh(enable: Boolean) {}
    open fun isCurrentCellEndOfFeed(): Boolean {
        return false
    }

    abstract val eventRecordScreen: String

    open fun manageInterruptionsIfNecessary() {}

    /**
     * Broadcasts redraw every cell, in the same way as a membership change.
     */
    @Subscribe
    final override fun onCommunityBroadcastToFeed(event: CommunityBroadcastToFeedEvent) {
        activity?.runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
    }

    open fun switchCommunitySuggestionPager(isCustomisedInterests: Boolean, position: Int) {}

    open fun managePodcastTitleTop(position: Int) {}

    @Subscribe
    final override fun onCommentCount(event: FeedCommentCountEvent) {
        activity?.runOnUiThread {
            // feedViewPager is lateinit and set up by subclasses, so an event that arrives before
            // setup must not touch currentItem. Only the visible cell is refreshed.
            if (isFeedPagerInitialized) {
                adapter?.notifyItemChanged(feedViewPager.currentItem)
            }
        }
    }

    /**
     * Edits are refreshed the same way as comment counts: only the cell at the pager's current
     * item is redrawn, and only once the pager is set.
     */
    @Subscribe
    final override fun onEditPostEvent(event: EditPostEvent) {
        activity?.runOnUiThread {
            if (isFeedPagerInitialized) {
                adapter?.notifyItemChanged(feedViewPager.currentItem)
            }
        }
    }

    /**
     * Wallet updates reach the hook on the main thread. The embed subclass's override posts once
     * more, so its update runs one message later.
     */
    @Subscribe
    final override fun onWalletRewardsUpdated(event: WalletPointsEvent) {
        activity?.runOnUiThread {
            manageWalletRewardsUpdated(event)
        }
    }

    /**
     * The play, pause and duck handlers only change flags or call a hook; they never start or stop
     * a player themselves.
     */
    @Subscribe
    fun onApplyPlay(event: ApplyPlayEvent) {
        activity?.runOnUiThread {
            // Playback that resumes for any reason clears the focus-loss flag, so later logic will
            // not treat the pause as still pending.
            isPausedViaFocusLoss = false
        }
    }

    @Subscribe
    fun onApplyPause(event: ApplyPauseEvent) {
        activity?.runOnUiThread {
            // Every pause counts as a focus loss, but only a user-initiated pause also disables
            // autoplay.
            isPausedViaFocusLoss = true
            if (event.isUserAction()) {
                isVideoPlay = false // user paused -> will not autoplay it until user presses play
            }
        }
    }

    /**
     * Ducking is passed to manageInterruptionsIfNecessary, which does nothing unless a subclass
     * overrides it.
     */
    @Subscribe
    fun onApplyDuck(event: ApplyDuckEvent) {
        activity?.runOnUiThread {
            manageInterruptionsIfNecessary()
        }
    }

    /**
     * The open methods from here down are defaults that do nothing or return false, and subclasses
     * override them as needed.
     */
    open fun dismissFeedOptions() {}

    open fun resetIdleTimeCounter() {}

    open fun gestureManagement(gestureType: GestureType) {}

    open fun markGestureCompleted(gestureType: GestureType) {}
    open fun gesturesOnVideoCompletion() {}
    open fun storeSparkScreenshotIfNeeded(onItemChange: Boolean) {}
    open fun clearSparkScreenshot() {}

    open fun changeGestureVisibilityToGone() {}

    /**
     * Defaults to false, so gesture checks treat gestures as hidden unless a subclass overrides
     * this.
     */
    open fun isGestureVisible(): Boolean {
        return false
    }

    open fun hideIfPlayPauseMuteUnmuteGesture() {}
    open fun markSwipeGestureCompletion(adapterPosition: Int) {}

    /** Called when the user explicitly toggles audio. */
    open fun markAudioStateModifiedByUser() {}

    open fun scrollBaseView(playPos: Int) {}

    open fun setGroupName() {}

    /**
     * The default does nothing; subclasses that log in-view events override it.
     */
    open fun sendVideoInViewLog(
        messageId: String,
        loop: LoopsModel,
        attributes: AttributesModel?,
    ) {
    }

}
