package com.lanmedor.lanmedor

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.common.DisplayPictureView
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.interfaces.AudioMuteUnMuteInterface
import com.lanmedor.core.core.interfaces.BrandListInterface
import com.lanmedor.core.core.interfaces.EndOfFeedSuggestionPagerEventListener
import com.lanmedor.core.core.interfaces.FeedMenuListInterface
import com.lanmedor.core.core.interfaces.FeedViewModelListener
import com.lanmedor.core.core.interfaces.OnVideoDownload
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomCardView
import com.lanmedor.core.ui.customview.CustomLinearLayout
import com.lanmedor.core.ui.customview.CustomTextView

@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment : Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder?>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?>, FeedViewModelListener, OnVideoDownload, AudioMuteUnMuteInterface,
    EndOfFeedSuggestionPagerEventListener, BrandListInterface, FeedMenuListInterface {
    private var fragmentView: View? = null
    private var selectedId: String = ""
    private var lastClickTime = 0L
    private var profileImageView: DisplayPictureView? = null
    private var loadingAnimation: LottieAnimationView? = null
    private var rootLayout: ConstraintLayout? = null
    private var cardView: CustomCardView? = null
    private var optionsLayout: LinearLayout? = null
    private var communityImageView: DisplayPictureView? = null
    private var actionBarLayout: CustomLinearLayout? = null
    private var titleTextView: TextView? = null
    private var subtitleTextView: CustomTextView? = null
    private var bottomBarLayout: LinearLayout? = null
    private var overlayLayout: RelativeLayout? = null
    private var closeIcon: ImageView? = null
    private var actionOverlayLayout: RelativeLayout? = null
    private var exploreItems: MutableList<ExploreViewModel> = ArrayList()
    private var brandModels: ArrayList<ExploreViewModel> = ArrayList()
    private var isViewCreated = false
    private var selectedIndex = 0
    private var idleStartTime = 0L
    private var itemCount = 0
    private var feedScrollView: DiscreteScrollView? = null
    private var feedAdapter: FeedRTAdapter? = null
    private var handler: Handler? = null
    private var gestureHandler: Handler? = null
    private var isPaused = false
    private var currentPosition2 = -1
    private var feedOptionsManager: FeedOptionsManager? = null
    private var interruptCheckCounter = 0
    private var isCommunityFeed = false
    private var isAutoPlay = true
    private var hasPendingLoad = false
    private var feedCleared = false
    private var isCommunityJoinPending = false
    private var doubleTapGestureDone = false
    private var gestureGuidanceShown = false
    private var currentGesture: GestureType = GestureType.SWIPE_GESTURE
    private var interruptionCounter = -1
    var isEndOfFeedResultCalled = false

    @SuppressLint("CheckResult")
    override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // -1 means no current item; while paused, changes are ignored and no state or event is
        // updated.
        if (position == -1 || isPaused) return
        try {
            val item = exploreItems[position]
            // Placeholder and end-of-feed items, or a visible link-out, hide the gesture overlay.
            if (item.type in arrayOf(
                    ExploreVideoType.NO_INTERNET,
                    ExploreVideoType.END_OF_FEED_LOOPS,
                    ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL,
                    ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                ) || isLinkOutVisible()
            ) overlayLayout?.visibility = View.GONE

            if (currentPosition2 != position) {
                hideLinkOuts(position)
                // The swipe hint is shown only after moving off the first item.
                if (position != 0 && currentGesture == GestureType.SWIPE_GESTURE)
                    showGestureHint(GestureType.SWIPE_GESTURE)
                gestureGuidanceShown = false
            }

            if (!isLinkOutVisible()) {
                actionOverlayLayout?.visibility = View.VISIBLE
                bottomBarLayout?.visibility = View.GONE
                getBottomLayoutAt(currentPosition2)?.visibility = View.VISIBLE
                getBottomLayout()?.visibility = View.VISIBLE
            } else {
                actionOverlayLayout?.visibility = View.GONE
                getBottomLayout()?.visibility = View.GONE
            }

            val menuPos = feedOptionsManager?.getFeedMenuPosition() ?: 0
            // The end-of-feed event is logged for the end-of-feed view holders unless the menu
            // position is 1000, and the flag records that the end was reached.
            if (menuPos != 1000 && (viewHolder is FeedRTAdapter.EndOfFeedLoopsViewHolder || viewHolder is FeedRTAdapter.EndOfFeedCommunitiesViewHolder)) {
                isEndOfFeedResultCalled = true
                val evLogg = HashMap<String?, Any?>()
                evLogg["event_record_screen"] = "feed"
                evLogg["event_target_screen"] = "none"
                GenuInApplication.getInstance()?.sendEventLogs(requireContext(), "End Of A Feed Reached", evLogg)
            }

            // Marks when the user arrived on this item, as the start of the idle period.
            idleStartTime = System.currentTimeMillis()
            when (item.type) {
                ExploreVideoType.LOOP, ExploreVideoType.CLICKABLE_POST -> {
                    if (item.type == ExploreVideoType.CLICKABLE_POST && (currentGesture == GestureType.PLAY_PAUSE_GESTURE || currentGesture == GestureType.MUTE_UN_MUTE_GESTURE)) overlayLayout?.visibility = View.GONE

                    // Clearing these flags on the last message lets its view and event be counted
                    // again when the loop is shown again.
                    item.getLoopsModel()?.getMessages()?.lastOrNull()?.let { 
						it.setEventLogged(false)
						it.setViewCountUpdated(false)
					}
                }

                else -> {}
            }

            getTextureVideoView(currentPosition2)?.let { vid ->
                vid.player?.let { _ ->
                    try {
                        val played = vid.player?.currentPosition ?: 0L//get played duration
                        val duration = (vid.player?.duration?.toFloat() ?: 0f).toFloat()
                        // skip when the player reports an unset duration
                        if (duration != Long.MIN_VALUE.toFloat()) {
                            val video_play_duration = played.toFloat()
                            val prop = Properties().apply {
                                putAll(mapOf(
                                    "video_length" to duration / 1000.0f,
                                    "video_view_length" to video_play_duration / 1000.0f,
                                ))
                            }
                            // The swipe direction comes from comparing old and new positions:
                            // moving from 4 to 3 logs "Swipe Previous" and from 3 to 4 logs "Swipe
                            // Next". The event is attributed to the item being left.
                            if (currentPosition2 != position) sendFeedEvent(if (currentPosition2 > position) "Swipe Previous" else "Swipe Next", prop, currentPosition2)
                            // Progress is the share watched, such as 15000 ms played of a 60000 ms
                            // video giving 0.25; the lengths in prop are in seconds (60.0 and
                            // 15.0).
                            sendVideoProgressEvents(prop, video_play_duration / duration, played)
                        }
                    } catch (e: Exception) {
                        Utility.showLogException(e)
                    }
                }
            }

            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) handleAudioFocusMuted()

            if (currentPosition2 != position) {
                getTextureVideoView(position)?.let { textureView ->
                    if (textureView.player != null) {
                        // Each newly shown video takes its volume from the shared audio status, so
                        // mute carries over between items.
                        textureView.player?.setVolume(if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) 0f else 1f)
                        handleAutoplay(textureView,false)
                    }
                }
                updateControlVisibility()
                // The item being left has its play count and link-out timer flag reset, so the
                // next time it is shown they start fresh; -1 means no item was shown before.
                if (currentPosition2 != -1) try {
                    (exploreItems[currentPosition2] ?: ExploreViewModel()).messageModel?.apply {
                        videoPlayCount = 0
                        isLinkoutTimerInitiated = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only the neighbours are paused; the player at the new position keeps playing or is
            // started by handleAutoplay above.
            pausePlayerAt(position - 1)
            pausePlayerAt(position + 1)

            if (exploreItems.isNotEmpty() && getRepostIcon() != null) {
                // Starting at zero, the feed is relaid out on the first, sixth, eleventh and later
                // changes, 300 ms after each, and only while items exist and a repost icon is
                // found.
                if (itemCount % 5 == 0) Handler(Looper.getMainLooper()).postDelayed({ relayoutFeed(this) }, 300)
                itemCount++
            }

            // A vertical community suggestion right after the current item is switched to its
            // horizontal form and rebound before it comes into view.
            if (exploreItems.size > position + 1 && exploreItems[position + 1].type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                exploreItems[position + 1].type = ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
                feedAdapter?.notifyItemChanged(position + 1)
            }

            // currentPosition2 still holds the previous item up to here; the swipe event, progress
            // event, counter reset and bottom layout above all depend on that, so this assignment
            // must stay after them.
            currentPosition2 = position
            loadMoreIfNearEnd(position)
            startIdleTimer()

            if (interruptCheckCounter == interruptionCounter) {
                // The check runs only when the counter reaches the value drawn at load time, then
                // restarts from zero, so the profile interruption is offered at most once per that
                // many item changes; if it is shown, the idle timer and current video stop so
                // nothing plays behind it.
                if (InterruptProfileCompletionManager.interruptIfNecessary(requireActivity(), childFragmentManager, ProfileInterruptionReset(this@FeedFragment))) {
                    cancelStartTimer()
                    pauseCurrentVideo(false)
                }
                interruptCheckCounter = 0
            }

            interruptCheckCounter++
            try {
                if (!doubleTapGestureDone) {
                    getSparkParentLayout()?.let { layout ->
                        val imageData = Utility.loadReactionBitmap(layout)
                        closeIcon?.setImageBitmap(imageData)
                        postLinkOutUpdate()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With isNewDiscover the list and adapter are reset and a new interruption interval is drawn;
     * otherwise items are appended. The list argument must not be null. Link-out ids are collected
     * only from the inserted range onward.
     */
    fun setLoadedFeedData(discoverVOArrayList: ArrayList<ExploreViewModel>?, isNewDiscover: Boolean) {
        if (isNewDiscover) {
            // The latency log for the home screen is sent once, guarded by the view model flag.
            if (FeedViewModel.getInstance()?.isDataDogLogged() == false) {
                FeedViewModel.getInstance()?.setDataDogLogged(true)
                Utility.sendDataDogLatencyLogs(requireContext(), "Home Screen Loaded", FeedViewModel.getInstance()?.startLaunchMillis ?: 0)
            }
            feedAdapter = null
            exploreItems.clear()
            interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
        }
        val currentSize = exploreItems.size
        exploreItems.addAll(discoverVOArrayList!!)
        notifyItemsInserted(currentSize)
        // On a page append the feed is scrolled to a no-internet item if one is present.
        if(!isNewDiscover) scrollToNoInternetItem()
        collectLinkOutsIds(currentSize)
        fetchLinkOutDetails()
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onFeedDataLoaded(discoverVOArrayList: ArrayList<ExploreViewModel>?, isNewDiscover: Boolean, isEndOfCommunityFeed: Boolean) {
        loadGesturePreferences()
        loadingAnimation?.visibility = View.GONE
        actionBarLayout?.visibility = View.GONE
        // Only position 1000 takes the community end flag from the loader.
        if (feedOptionsManager?.getFeedMenuPosition() == 1000) {
            isCommunityFeed = isEndOfCommunityFeed
        }
        try {
            val feedVM = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.getFeedMenuPosition() ?: 0)
            if (feedVM != null) {
                // At end of results, the new data is kept in brandModels; the feed is rebuilt only
                // when a load was pending, else it waits.
                if (feedVM.isEndOfResults) {
                    feedCleared = true
                    brandModels.clear()
                    brandModels.addAll(discoverVOArrayList!!)
                    if (hasPendingLoad) {
                        if (feedScrollView != null && feedScrollView?.findViewWithTag<View?>("ll_loader" + feedScrollView?.getCurrentItem()) != null) {
                            feedScrollView?.findViewWithTag<View?>("ll_loader" + feedScrollView?.getCurrentItem())?.visibility = View.GONE
                        }
                        // The rebuild loads the data twice: first reset plus the list, then
                        // brandModels again as a new feed, which clears the first. Scrolling and
                        // autoplay are turned back on and the end-of-feed state is cleared so the
                        // next end can be detected.
                        feedAdapter = null
                        exploreItems.clear()
                        setLoadedFeedData(discoverVOArrayList, isNewDiscover)
                        feedScrollView?.setScrollConfig(DSVScrollConfig.ENABLED)
                        isAutoPlay = true
                        setLoadedFeedData(brandModels, true)
                        isEndOfFeedResultCalled = false

                        feedVM.isEndOfResults = false
                        isCommunityJoinPending = false
                        feedCleared = false

                        hasPendingLoad = false
                    }
                }
                else {
                    setLoadedFeedData(discoverVOArrayList, isNewDiscover)
                }
            } else {
                setLoadedFeedData(discoverVOArrayList, isNewDiscover)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Cached data always replaces the whole feed, and a new interruption interval starts counting
     * from this load.
     */
    override fun onFeedCacheDataLoaded(discoverVOArrayList: ArrayList<ExploreViewModel>?) {
        loadGesturePreferences()
        loadingAnimation?.visibility = View.GONE
        exploreItems.clear()
        feedAdapter = null
        exploreItems.addAll(discoverVOArrayList!!)
        notifyItemsInserted(0)
        collectLinkOutsIds(0)
        fetchLinkOutDetails()

        interruptionCounter = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
    }
}
