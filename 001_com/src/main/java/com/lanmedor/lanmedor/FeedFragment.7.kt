package com.lanmedor.lanmedor

import android.annotation.SuppressLint
import android.os.Handler
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.AudioFocusChangeEvent
import com.lanmedor.core.data.eventbus.CommunityJoinUnJoinEvent
import com.lanmedor.core.data.eventbus.EditPostEvent
import com.lanmedor.core.data.eventbus.FeedCommentCountEvent
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.eventbus.ProfileUpdateEvent
import com.lanmedor.core.data.eventbus.RTUpdateEvent
import com.lanmedor.core.data.eventbus.WalletPointsEvent
import com.lanmedor.core.data.model.BrandModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * This class is kept for existing callers only. New embeddings should use `FeedEmbedFragment`.
 */
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(),
    View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>,
    FeedViewModelListener, OnVideoDownload,
    AudioMuteUnMuteInterface,
    EndOfFeedSuggestionPagerEventListener,
    BrandListInterface,
    FeedMenuListInterface
{
    private var activity: FragmentActivity? = null
    private var rootView: View? = null
    private var deviceId: String = ""

    private var displayPictureView: DisplayPictureView? = null
    private var tutorialRepostLayout: LinearLayout? = null
    private var iconView: ImageView? = null
    internal var lastActionMillis: Long = 0
    private var actionCard: CardView? = null
    private var closeIcon: ImageView? = null
    private var exploreItems: MutableList<ExploreViewModel> = ArrayList()
    private var brandModels: ArrayList<BrandModel> = ArrayList()
    private var autoScrollEnabled: Boolean = false

    private var lastClickTime: Long = 0
    private var tapIconView: CustomImageView? = null
    private var feedScrollView: DiscreteScrollView? = null
    private var feedAdapter: FeedRTAdapter? = null
    private var handler: Handler? = null
    private var isPaused = false

    private var feedOptionsManager: FeedOptionsManager? = null
    private var interruptCheckCounter = 0 // Track swipe events
    private var volumeObserver: VolumeObserver? = null
    private var isPlaying = true

    @Subscribe
    fun onCommentCount(event: FeedCommentCountEvent) {
        // Subscribers switch to the UI thread because EventBus may deliver on the posting thread.
        // If the fragment is detached, `activity` is null and the event is dropped.
        activity?.runOnUiThread {
            onFeedCommentCount(this, event)
        }
    }

    @Subscribe
    fun onWalletRewardsUpdated(event: WalletPointsEvent) {
        activity?.runOnUiThread {
            onWalletPoints(this, event)
        }
    }

    @Subscribe
    fun onKSLogin(event: KSLoginFlowEvent) {
        activity?.runOnUiThread {
            onLoginFlow(event, this)
        }
    }

    @Subscribe
    fun onLogout(event: KSLogoutEvent) {
        activity?.runOnUiThread {
            resetFeed(this)
        }
    }

    @Subscribe
    fun onProfileUpdate(profileUpdateEvent: ProfileUpdateEvent) {
        activity?.runOnUiThread {
            refreshProfilePopup(this)
        }
    }

    @Subscribe
    fun onCommunityJoinUnJoin(communityJoinUnJoinEvent: CommunityJoinUnJoinEvent) {
        activity?.runOnUiThread {
            onCommunityJoinStatusChanged(communityJoinUnJoinEvent, this)
        }
    }

    @Subscribe
    fun onRTUpdate(rtUpdate: RTUpdateEvent) {
        // Deletions are not handled here. Only group and settings changes are applied to items
        // that are already loaded.
        if (!rtUpdate.isDelete) {
            if (feedAdapter != null) {
                val chatId = rtUpdate.getChatId()
                val groupModel = rtUpdate.getGroupModel()
                val settingsModel = rtUpdate.getSettingsModel()

                for (i in exploreItems.indices) {
                    val item = exploreItems[i]

                    val type = item.type
                    val loopsModel = item.getLoopsModel()
                    // Only loop and clickable-post items carry a chat, and the chat id match
                    // ignores case. Every matching item is updated, not just the first one.
                    if ((type == ExploreVideoType.LOOP || type == ExploreVideoType.CLICKABLE_POST)
                        && loopsModel?.getChatId().equals(chatId, ignoreCase = true))
                    {

                        // The holder is null when this item is not laid out on screen; the model
                        // is still updated, so the new group info shows once the item is bound
                        // again.
                        val holder = feedScrollView?.findViewHolderForAdapterPosition(i) as FeedRTAdapter.ViewHolder?

                        if (groupModel != null) {
                            loopsModel?.setGroup(groupModel)
                        }
                        if (settingsModel != null) {
                            loopsModel?.settings = settingsModel
                        }
                        feedAdapter?.showLoopGroupInfo(holder, loopsModel)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEditPostEvent(event: EditPostEvent) {
        activity?.runOnUiThread {
            applyEditedPost(event, this)
        }
    }

    @Subscribe
    fun onMuteViaFocusLoss(event: AudioFocusChangeEvent) {
        activity?.runOnUiThread {
            applyFocusLossMute(this)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeFeed(false)
    }

    override fun onPause() {
        // The video is paused and the start timer cancelled before `super.onPause()`, so nothing
        // keeps playing while the fragment is paused.
        pauseFeed()
        super.onPause()
    }

    fun pauseFeed() {
        pauseCurrentVideo(false)
        cancelStartTimer()
        // The paused flag is set only after playback and the timer are stopped.
        isPaused = true
    }

    // This primes the swipe counter so the next interruption check starts from one instead of
    // zero.
    fun setSwipeCounterToOne() {
        interruptCheckCounter = 1
    }

    fun resumeFeed(isTabSwitch: Boolean) {
        onResumeFeed(isTabSwitch)
    }

    override fun onDestroyView() {
        if(feedAdapter != null) {
            feedAdapter = null
        }

        if(feedScrollView != null){
            // Detaching the adapter lets the scroll view release its view holders along with the
            // destroyed view.
            feedScrollView!!.adapter = null
        }
        if(volumeObserver != null) {
            // The observer is unregistered while the context is still attached. `requireContext()`
            // would throw after detach.
            requireContext().contentResolver?.unregisterContentObserver(volumeObserver!!)
            volumeObserver?.cancel()
            volumeObserver = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The bus registration lasts until `onDestroy`, not `onDestroyView`, so events still
        // arrive while the view is rebuilt.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // A global multi-tap guard drops rapid repeat clicks before any click handling runs.
        if(Utility.isMultipleTimeClicked()){
            return
        }
        // Any accepted click restarts the idle timer, including clicks that later return early.
        startIdleTimer()
        when (v.id) {
            R.id.llNewLoop -> {
                Utility.goToCameraForCreateLoop(activity, feedOptionsManager?.getSelectedCommunity(), false, false)
            }

            R.id.cvFeedSelector -> {
                // The properties are copied to locals so the null checks hold for the call.
                // Mutable properties cannot be smart-cast.
                val card = actionCard
                val manager = feedOptionsManager
                if (card != null && manager != null) {
                    manager.showFeedSelectOptions(card)
                }
            }

            R.id.cvWallet -> {
                activity?.let {
                    Utility.checkUISDKAndDisplayToastIfNeeded(it)
                    NavigatorRegistry.uiNavigator?.openWalletActivity(it)
                }
            }

            R.id.tutorialRepost -> {
                tutorialRepostLayout?.visibility = View.GONE
                onRepostClick()
            }

            R.id.cvSearch -> {
                // When offline, search is not opened at all.
                if (!Utility.isNetworkAvailable(activity)) {
                    return
                }
                activity?.let {
                    Utility.checkUISDKAndDisplayToastIfNeeded(it)
                    NavigatorRegistry.uiNavigator?.openSearchNewActivity(it)
                }
            }

            R.id.llNotifications -> {
                // Notifications have a second, 1000 ms debounce of their own. `elapsedRealtime`
                // keeps it unaffected by wall-clock changes. For example, a tap at 5400 after one
                // at 5000 is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()

                activity?.let {
                    Utility.checkUISDKAndDisplayToastIfNeeded(it)
                    NavigatorRegistry.uiNavigator?.openNotificationActivity(it, lastActionMillis)
                }

                // The analytics event is sent only after the navigation attempt, and only for taps
                // that passed the debounce.
                val props = Properties()
                props["event_record_screen"] = "feed"
                props["event_target_screen"] = "notification"
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "Notification Centre Clicked", props)
            }

            R.id.llClickablePostMuteUnMute -> {
                // The play/pause tap mode toggles playback and leaves audio alone. Otherwise the
                // same view toggles mute.
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    if (isPlaying) {
                        isPlaying = false
                        pauseCurrentVideo(false)
                    } else {
                        isPlaying = true
                        playCurrentVideo()
                    }
                    // While playing, the icon shows pause, meaning the action the next tap will
                    // perform.
                    if (isPlaying) {
                        iconView?.setImageResource(R.drawable.ic_gen_pause)
                    } else {
                        iconView?.setImageResource(R.drawable.ic_gen_play)
                    }
                } else {
                    // A mute caused by losing audio focus counts as muted, so a tap unmutes it
                    // instead of muting again.
                    if (GenuinAudioManager.getCurrentAudioStatus() === FeedAudioStatus.MUTED || GenuinAudioManager.getCurrentAudioStatus() === FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) {
                        unMuteAudio()
                    } else {
                        muteAudio(false)
                    }
                }
            }
        }
    }

    override fun onBrandsLoaded(brandList: ArrayList<BrandModel>) {
        feedOptionsManager?.onBrandsLoaded(brandList)
    }

    override fun onScrollStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
        Utility.showLog("scroll", "start $position")
        // At the start of a swipe, the close icon bitmap and any tap-icon animation are cleared so
        // they do not carry over to the next item.
        closeIcon?.setImageBitmap(null)
        tapIconView?.let { Utility.clearTapIconAnimation(it) }
    }

    override fun onScrollEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onScroll(scrollPosition: Float, currentIndex: Int, newIndex: Int, currentHolder: RecyclerView.ViewHolder?, newCurrentHolder: RecyclerView.ViewHolder?) {
        Utility.showLog("Scroll", "$scrollPosition $currentIndex $newIndex")
    }
}
