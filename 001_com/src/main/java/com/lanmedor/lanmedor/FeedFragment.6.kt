package com.lanmedor.lanmedor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.common.VolumeObserver
import com.lanmedor.core.core.enums.AdClickPositionType
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.eventbus.CommunityBroadcastToFeedEvent
import com.lanmedor.core.data.eventbus.CommunityCreateEvent
import com.lanmedor.core.data.eventbus.CommunityDeleteEvent
import com.lanmedor.core.data.eventbus.GroupMembershipChangeEvent
import com.lanmedor.core.data.eventbus.GroupSubscriptionEvent
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutModel
import com.lanmedor.core.data.model.LinksModel
import com.lanmedor.core.data.model.MembersModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.other.NavigatorRegistry
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.tooltip.SimpleTooltip
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    private var activity: FragmentActivity? = null
    private var rootView: View? = null
    var deviceId: String = ""
    var notificationCount: Long = 0
    private var displayPictureView: DisplayPictureView? = null
    var feedProgressBar: LottieAnimationView? = null
    private var feedAnimationView: LottieAnimationView? = null
    private var closeIcon: ImageView? = null
    private var walletCard: CustomCardView? = null
    private var bottomSheetDialog2: BottomSheetDialog? = null
    var discoverList: MutableList<ExploreViewModel>? = ArrayList()
    var tempDiscoverVOArrayList = ArrayList<ExploreViewModel>()
    private var lastClickTime: Long = 0
    private var lastReportTime: Long = 0
    private var previousVideoProgress = 0f
    private var elapsedTime: Long = 0
    var feedViewPager: DiscreteScrollView? = null
    var feedViewAdapter: FeedRTAdapter? = null
    private var firstTooltip: SimpleTooltip? = null
    private var isPaused = false
    var feedOptionsManager: FeedOptionsManager? = null
    private var volumeObserver: VolumeObserver? = null
    private var isPlaying: Boolean = true
    var isVerticalScrollEnabled: Boolean = true

    val userId: String
        get() = Utility.getLoggedInUserId(activity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Need to check and grab the state of pause since this maybe a recreation
        if (savedInstanceState != null) {
            // Defaults to false when the key is missing, so a bundle saved before the flag existed
            // still leaves the feed unpaused.
            isPaused = savedInstanceState.getBoolean(PARAM_PAUSED, false)
        }
        // Registration happens here, once per fragment instance, so every @Subscribe handler below
        // can fire even before the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Need to save if feed is paused or not here
        outState.putBoolean(PARAM_PAUSED, isPaused)
        // The flag is written before the superclass call so it is in the bundle with the rest of
        // the fragment state.
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_feed_sdk, container, false)
        activity = getActivity()
        // Initial progress offset of 54 dp converted to pixels for the current screen density; it
        // depends on the activity, so it is set after the activity is captured.
        previousVideoProgress = Utility.dpToPx(54f, activity)

        bindViews()
        FeedViewModel.getInstance()?.setFeedBrandListInterface(this)
        FeedViewModel.getInstance()?.setFeedMenuListInterface(this)
        FeedViewModel.getInstance()?.setFeedForYouListener(this)

        registerAllLaunchers()

        // Run the timer at the beginning
        if (savedInstanceState == null) {
            val timer = Timer()
            // The task is scheduled with no initial delay and then repeats every 50 ms; the timer
            // is only started on a fresh creation, so a recreated fragment does not start a second
            // one.
            timer.schedule(ProgressForVideoTask(this), 0, 50)
            loadBrandConfig()
        } else {
            loadBrandConfig()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is bound to the main looper so volume change callbacks arrive on the UI
        // thread.
        volumeObserver = VolumeObserver(requireContext(), Handler(Looper.getMainLooper()), AudioStatusCallback(this))
        // Passing true for descendants means any change under the system settings URI, not just
        // volume, notifies the observer.
        requireContext().contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver!!)
    }

    fun smoothScrollToTop() {
        feedViewPager?.smoothScrollToPosition(0)
    }

    @Subscribe
    fun onCommunityCreate(event: CommunityCreateEvent) {
        // Events may be posted from any thread; the handler runs on the UI thread and is dropped
        // when the fragment has no activity.
        getActivity()?.runOnUiThread { handleCommunityCreate(event) }
    }

    @Subscribe
    fun onGroupMembershipChange(event: GroupMembershipChangeEvent) {
        activity?.runOnUiThread { handleGroupMembershipChange(event) }
    }

    @Subscribe
    fun onGroupSubscribeEvent(event: GroupSubscriptionEvent) {
        activity?.runOnUiThread { handleGroupSubscription(event) }
    }

    @Subscribe
    fun onCommunityBroadcastToFeed(event: CommunityBroadcastToFeedEvent) {
        activity?.runOnUiThread { handleCommunityBroadcast(event) }
    }

    @Subscribe
    fun onCommunityDelete(event: CommunityDeleteEvent) {
        getActivity()?.runOnUiThread { handleCommunityDelete(event) }
    }

    private fun goToCommunity() {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (NavigatorRegistry.uiNavigator != null) {
            // Falls back to position 0 when the pager is unset; this throws if the list is null or
            // empty.
            val exploreViewModel = discoverList!![feedViewPager?.currentItem ?: 0]
            val loopsModel = exploreViewModel.loopsModel
            if ((exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST)
                    && loopsModel?.community != null) {
                val fragmentActivity = activity ?: return
                NavigatorRegistry.uiNavigator?.openCommunityDetailsActivity(
                        fragmentActivity, loopsModel.community?.communityId ?: "")
            }
        } else {
            Utility.checkUISDKAndDisplayToastIfNeeded(activity)
        }
    }

    private fun goToLoop() {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        val currentPosition = feedViewPager?.currentItem ?: 0
        val exploreViewModel = discoverList!![currentPosition]
        if (exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST) {
            // Returns silently for a loop or post without a model, so nothing opens.
            val loopsModel = exploreViewModel.loopsModel ?: return
            val fragmentActivity = activity ?: return
            Utility.checkUISDKAndDisplayToastIfNeeded(fragmentActivity)
            NavigatorRegistry.uiNavigator?.openFeedLoopActivityFromFeed(
                    fragmentActivity,
                    discoverList!![currentPosition].feedId,
                    discoverList!![currentPosition].convId,
                    loopsModel,
                    isPlaying)
        }
    }

    private fun postClickManage() {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // Unlike the other tap handlers, this one returns quietly on an empty list instead of
        // throwing.
        if (!discoverList.isNullOrEmpty()) {
            val exploreViewModel = discoverList?.get(feedViewPager?.currentItem ?: 0)
            val loopsModel = exploreViewModel?.loopsModel
            if (loopsModel != null) {
                Utility.goToCameraForReply(
                        activity,
                        loopsModel.chatId,
                        loopsModel.community?.communityId,
                        loopsModel.group,
                        loopsModel.actionList,
                        loopsModel.settings,
                        loopsModel.community,
                        "feed")
            }
        }
    }

    private fun dismissRepostTooltipIfVisible() {
        if (firstTooltip != null && firstTooltip!!.isShowing) {
            firstTooltip!!.dismiss()
        }
    }

    private fun redirectThroughAdTapped(messageModel: MessageModel?) {
        val adLinkOut = messageModel?.adConfigModel?.adLinkOut
        if (adLinkOut != null) {
            // Only the first link is used; this throws if the links list is present but empty.
            val linksModel = adLinkOut.links?.get(0)
            if (linksModel != null) {
                // An empty string is passed when the link itself is null.
                Utility.openExternalLink(requireActivity(), linksModel.link ?: "")
                Utility.logAdEvents(
                        requireContext(),
                        "Ad Clicked",
                        AdRudderEventType.IN_STREAM,
                        null,
                        messageModel,
                        "feed",
                        adClickPosition = AdClickPositionType.AD_TAPPED.value)
            }
        }
    }

    private fun isOwner(exploreViewModel: ExploreViewModel): Boolean {
        var isOwner = false
        if (exploreViewModel.type == ExploreVideoType.LOOP || exploreViewModel.type == ExploreVideoType.CLICKABLE_POST) {
            val loopsModel = exploreViewModel.loopsModel
            // Role "1" marks the owner of the loop
            isOwner = loopsModel?.memberInfo != null
                    && loopsModel.memberInfo?.role.equals("1", ignoreCase = true)
        }
        return isOwner
    }

    private fun goToProfileActivity(membersModel: MembersModel) {
        Utility.openProfile(requireActivity(), membersModel)
    }

    private fun manageLastVideoDelete() {
        try {
            val exploreViewModel = discoverList!![feedViewPager?.currentItem ?: 0]
            // Loops that the adapter marks as deletable take the loop path; any other item falls
            // through to the video path.
            if (feedViewAdapter != null && feedViewAdapter!!.isDeleteLoopEnable(exploreViewModel)) {
                manageLoopDelete()
                return
            }
            manageVideoDelete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun switchCommunitySuggestionPager(isVertical: Boolean, position: Int) {
        val exploreViewModel = discoverList!![position]
        if (isVertical) {
            // Changing the type makes the adapter rebind this row with the other layout once it is
            // notified.
            exploreViewModel.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
        } else {
            exploreViewModel.type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
        }
        if (feedViewAdapter != null) {
            feedViewAdapter!!.notifyItemChanged(position)
        }
    }

    private fun sendLinkClickEvent(messageModel: MessageModel, linksModel: LinksModel, linkOutModel: LinkOutModel?) {
        val map = HashMap<String, Any?>()
        map["content_id"] = messageModel.messageId ?: ""
        map["content_category"] = "loop"
        // Missing ids and positions are logged as 0 and a missing content id as an empty string,
        // so every key is always present.
        map["linkout_id"] = messageModel.linkOutsId ?: 0
        map["position"] = linksModel.position ?: 0
        // Gives 0 when there is no link-out model or it has no links.
        map["no_of_links"] = linkOutModel?.links?.size ?: 0
        map["link"] = linksModel.link
        if (linkOutModel != null && linkOutModel.isCTAEnabled) {
            map["cta_button"] = "Yes"
        } else {
            map["cta_button"] = "No"
        }
        if (!TextUtils.isEmpty(linksModel.image)) {
            map["thumbnail"] = "Yes"
        } else {
            map["thumbnail"] = "No"
        }
        if (!TextUtils.isEmpty(linksModel.title)) {
            map["text"] = "Yes"
        } else {
            map["text"] = "No"
        }
        map["event_record_screen"] = "feed"
        map["event_target_screen"] = "web"
        GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "Link Clicked", map)
    }

    companion object {
        private const val PARAM_PAUSED = "isPaused"

        // Gathers the items of every master feed followed by the master community videos
        fun collectFeedItems(): ArrayList<ExploreViewModel> {
            // Order matters: all master feed items come first, in feed order, then the community
            // videos.
            val list = ArrayList<ExploreViewModel>()
            val masterFeedArr = FeedViewModel.getInstance()?.masterFeedArr
            if (masterFeedArr != null) {
                for (menuViewModel in masterFeedArr) {
                    list.addAll(menuViewModel.feedItems)
                }
            }
            // Skipped when the community list is null or empty.
            if (!FeedViewModel.getInstance()?.masterCommunityVideosArr.isNullOrEmpty()) {
                list.addAll(FeedViewModel.getInstance()?.masterCommunityVideosArr ?: ArrayList())
            }
            return list
        }
    }

}
