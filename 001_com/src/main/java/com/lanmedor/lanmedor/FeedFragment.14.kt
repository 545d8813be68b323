package com.lanmedor.lanmedor

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.lanmedor.core.R
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.SparkManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.core.enums.GestureType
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
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.adapter.FeedRTAdapter

@Suppress("DEPRECATION")
@Deprecated("Please use FeedEmbedFragment instead.")
class FeedFragment: Fragment(), View.OnClickListener,
    DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder?>,
    DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder?>, FeedViewModelListener,
    OnVideoDownload, AudioMuteUnMuteInterface, EndOfFeedSuggestionPagerEventListener,
    BrandListInterface, FeedMenuListInterface {
    var mActivity: FragmentActivity? = null
    lateinit var rootView: View
    lateinit var overlayView: View
    var bottomContainer: LinearLayout? = null
    var iconView: ImageView? = null
    var loadingAnimation: LottieAnimationView? = null
    lateinit var actionCard: CardView
    lateinit var rootLayout: ConstraintLayout
    lateinit var bottomActionsLayout: LinearLayout
    lateinit var titleView: TextView
    lateinit var titleTextView: TextView
    lateinit var counterText: TextView
    lateinit var gestureText: TextView
    lateinit var closeIcon: ImageView
    var actionOverlayLayout: RelativeLayout? = null
    var exploreItems: MutableList<ExploreViewModel>? = mutableListOf()
    var currentPage: Int = 0
    var nextPosition: Int = 0
    var step: Int = 2
    var prevIndex: Int = 0
    var myUserId: Int = 0
    var autoScrollEnabled: Boolean =false
    var lastClickTime: Long = 0
    var currentPosition: Int = 0
    var currentIndex: Int = 0
    var feedScrollView: DiscreteScrollView? = null
    var feedAdapter: FeedRTAdapter? = null
    var isProgressBarAdded: Boolean = false
    var currentPosition2: Int =-1
    var customStartTime: Long = 0
    var isFeedVisible: Boolean = false
    var feedOptionsManager: FeedOptionsManager? = null
    var idleTimeCounter: ResetIdleTimeCounter? = null
    val linkOutIds: ArrayList<Int?> = ArrayList()
    var acceptedFriendsRequest: ArrayList<FollowersModel>? = null
    var suggestedFriends: ArrayList<FollowersModel>? = null
    var isPlaying = true
    var customStartTimer: ResetCustomStartTimer? = null
    var takeAudioFocus: Boolean = true


    //Controls visuals visibility based on tap behavior and type
    fun updateControlVisibility() {
        // An empty or null list leaves every control as it was; the later get(position) therefore
        // never runs on an empty list.
        if (exploreItems.isNullOrEmpty()) return

        // With no scroll view the first item is used, so index 0 must exist, which the check above
        // guarantees.
        val position = feedScrollView?.currentItem ?: 0
        val model = exploreItems?.get(position)
        val type = model?.type

        when (type) {

            ExploreVideoType.LOOP -> {

                if (getControlIconView() != null) {
                    // In mute/unmute mode the icon on a loop is shown only while muted; any audio
                    // status other than MUTED or UNMUTED leaves it unchanged.
                    if (SDKSettings.tapBehaviorType() == TapBehaviorType.MUTE_UNMUTE) {

                        if(isReaction()){
                            getControlIconView()?.visibility = View.GONE
                        }else {
                            if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) {
                                getControlIconView()?.visibility = View.VISIBLE
                            } else if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                                getControlIconView()?.visibility = View.GONE
                            }
                        }

                    }else{

                        if(isReaction()){
                            getControlIconView()?.visibility = View.GONE
                        }else {
                            updatePlayIcons()
                        }
                    }
                }

                // Finally hide the bottom container
                bottomContainer?.visibility = View.GONE
            }

            // Clickable posts use the bottom container's iconView instead of the per-item control
            // icon, so the item icon is hidden and the container shown.
            ExploreVideoType.CLICKABLE_POST -> {

                bottomContainer?.visibility = View.VISIBLE
                if (getControlIconView() != null) {
                    getControlIconView()?.visibility = View.GONE
                }
                // The icon reflects the current state: pause while playing, play while paused, and
                // mute for any audio status other than UNMUTED.
                if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                    if (this.isPlaying) {
                        iconView?.setImageResource(R.drawable.ic_gen_pause)
                    } else {
                        iconView?.setImageResource(R.drawable.ic_gen_play)
                    }
                } else {
                    if (GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.UNMUTED) {
                        iconView?.setImageResource(R.drawable.ic_gen_unmute)
                    } else {
                        iconView?.setImageResource(R.drawable.ic_gen_mute)
                    }
                }
            }

            else -> {
                bottomContainer?.visibility = View.GONE
                if (getControlIconView() != null) {
                    getControlIconView()?.visibility = View.GONE
                }
            }
        }
    }

    fun handleAutoplay(textureVideoView: PlayerView?, isImpressionSent: Boolean) {
        try {
            val autoplayType = SDKSettings.feedAutoplayConfig()
            when (autoplayType) {
                FeedAutoplayType.ON -> {
                    textureVideoView?.player?.playWhenReady = true
                    isPlaying = true
                }

                FeedAutoplayType.OFF -> {
                    textureVideoView?.player?.playWhenReady = false
                    isPlaying = false
                }

                // Two passes: the first, before the impression is sent, holds playback and starts
                // a timer; the later pass with isImpressionSent true starts playback.
                FeedAutoplayType.AFTER_SECONDS -> {
                    if(isImpressionSent){
                        // Playback resumes only while the action overlay is visible, yet isPlaying
                        // is set true either way so the icons show the playing state.
                        if(actionOverlayLayout?.visibility == View.VISIBLE){
                            textureVideoView?.player?.playWhenReady = true
                        }
                        isPlaying = true

                        Utility.showLog("LINK_DELAY", System.currentTimeMillis().toString())
                        if (SDKSettings.tapBehaviorType() == TapBehaviorType.PLAY_PAUSE) {
                            val position = feedScrollView?.currentItem ?: 0
                            val type = exploreItems?.get(position)?.type
                            if (type == ExploreVideoType.CLICKABLE_POST) {
                                if (this.isPlaying) {
                                    iconView?.setImageResource(R.drawable.ic_gen_pause)
                                } else {
                                    iconView?.setImageResource(R.drawable.ic_gen_play)
                                }
                            } else {
                                updatePlayIcons()
                            }
                        }

                    } else{
                        // Any earlier timer is cancelled first so only one countdown can fire for
                        // the current item.
                        if (customStartTimer != null) {
                            customStartTimer?.cancel()
                            customStartTimer = null
                        }
                        // autoPlayAfter is in seconds; for example 3 gives a delay of 3000 ms,
                        // used both as the total and the tick interval.
                        val delay = (SDKSettings.mobileConfigs().videoAutoplay.autoPlayAfter * 1000).toLong()
                        customStartTimer = ResetCustomStartTimer(this, delay, delay)
                        customStartTimer?.start()
                        textureVideoView?.player?.playWhenReady = false
                        isPlaying = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun startIdleTimer() {
        val idleMinutes = InterruptProfileCompletionManager.idleInterruptionTime
        // The timer runs only when idle interruption is enabled and the time is positive; the old
        // counter is cancelled so restarting never stacks timers.
        if (InterruptProfileCompletionManager.isIdleTimeInterruptionEnabled && idleMinutes > 0L) {
            idleTimeCounter?.cancel()
            idleTimeCounter = ResetIdleTimeCounter(idleMinutes, this)
            idleTimeCounter?.start()
        }
    }


    /**
     * Returns true when there is no adapter or no items, as well as when the current item is one
     * of the three end-of-feed types.
     */
    fun isEndOfFeedShowing(): Boolean {
        if (feedAdapter != null && (exploreItems?.size ?: 0) > 0) {
            val currentPosition = feedScrollView?.currentItem ?: 0
            val currentType = exploreItems?.get(currentPosition)?.type
            if (currentType != ExploreVideoType.END_OF_FEED_LOOPS && currentType != ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL && currentType != ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                return false
            }
        }
        return true
    }



    /**
     * Gathers ids from position to the end for items whose link-outs are not loaded yet; ids that
     * are null or 0 are skipped. Repeated calls can add the same id again.
     */
    fun collectLinkOutsIds(position: Int) {
           // exploreItems must be non-null here or this throws.
           for (i in position until exploreItems!!.size) {
            if((exploreItems?.size ?: 0) > position) {
                val exploreModel = exploreItems!![i]
                val msgLinkOutsId = exploreModel.messageModel?.linkOutsId
                if (exploreModel.messageModel?.linkOuts == null && msgLinkOutsId != null && msgLinkOutsId != 0) {
                    linkOutIds.add(msgLinkOutsId)
                }
            }
    }
    }


    /**
     * Clearing pageSession makes the next discoverVideos call start a fresh page sequence for the
     * current menu.
     */
    fun refreshFeed2(feedItemId: Int) {
        val  feedViewModel = FeedViewModel.getInstance()?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
        feedViewModel?.pageSession = ""

        FeedViewModel.getInstance()?.managementForRefreshFeed(feedItemId)
        // Keeps only the last 10 items. For example, with 25 items, 15 are removed and a current
        // position of 18 becomes 3; a position below 15 clamps to 0.
        if (exploreItems!!.size > 10) {
            val removeCount =
                exploreItems!!.size - 10 // Number of items to remove except the last 10
            if (currentPosition2 < 0) {
                currentPosition2 = 0
            }
            // Remember the playback position of the current video
            val currentPlayer = getTextureVideoView(currentPosition2)
            if (currentPlayer != null && currentPlayer.player != null) {
                customStartTime = currentPlayer.player?.currentPosition ?: 0L
            }
            currentPosition2 -= removeCount // update currentPosition accordingly
            if (currentPosition2 < 0) {
                currentPosition2 = 0
            }
            // removeAll removes by equality, so any later item equal to one in the first
            // removeCount would also be removed.
            val itemsToRemove = exploreItems!!.subList(0, removeCount)
            exploreItems!!.removeAll(itemsToRemove)
            if (feedAdapter != null) {
                // The removal notice is followed by a full range change so the remaining holders
                // rebind with their new positions.
                feedAdapter?.notifyItemRangeRemoved(0, removeCount)
                feedAdapter?.notifyItemRangeChanged(0, exploreItems!!.size)
            }
        }

        isFeedVisible = true
        discoverVideos(false)

    }


    fun showNoInternetState() {
        // hasNoInternet is true when no NO_INTERNET item exists yet, so at most one is appended;
        // otherwise the existing one just stops its try-again loader.
        val hasNoInternet = exploreItems?.count { it.type == ExploreVideoType.NO_INTERNET } == 0

        if (hasNoInternet) {
            val exploreModel = ExploreViewModel().apply {
                type = ExploreVideoType.NO_INTERNET
            }

            val itemIndex = exploreItems?.size ?: 0
            exploreItems?.add(exploreModel)
            showItemAt(itemIndex)
        } else {
            feedScrollView?.let { scrollView ->
                feedAdapter?.manageTryAgainLoader(scrollView, false)
            }
        }
    }


    /**
     * The removal is posted to run after the current layout pass; nothing happens when no
     * NO_INTERNET item exists.
     */
    fun scrollToNoInternetItem() {
        val index = exploreItems?.indexOfFirst { it.type == ExploreVideoType.NO_INTERNET } ?: -1
        feedScrollView?.apply {
            if (index != -1) {
                post {
                    removeFeedItem(false, index)
                }
            }
        }
    }



    /**
     * Loads the cached feed data into the list and shows the first item, or handles an empty feed.
     */
    fun loadFeedData() {
        try {
            loadingAnimation?.visibility = View.GONE

            // The list is rebuilt from the view model's master array for the selected menu, so
            // local items not in that array are dropped.
            exploreItems!!.clear()
            FeedViewModel.getInstance()?.let { feedViewModel ->
                val masterDiscoverArr =
                    feedViewModel.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)
                masterDiscoverArr?.let { exploreItems!!.addAll(it) }
            }

            if (exploreItems!!.size > 0) {
                showItemAt(0)
                // The latency log is sent once per view model instance; the flag is set before
                // sending so a repeat load skips it.
                FeedViewModel.getInstance()?.takeIf { !it.isDataDogLogged }?.apply {
                    FeedViewModel.getInstance()?.isDataDogLogged = true
                    Utility.sendDataDogLatencyLogs(
                        requireContext(),
                        "Home Screen Loaded",
                        FeedViewModel.getInstance()?.startLaunchMillis ?: 0L
                    )
                }
                // Link-out ids are collected from the whole list before their details are fetched.
                this.collectLinkOutsIds(0)
                this.fetchLinkOutDetails()


            } else {
                // An empty master array, or none at all, goes to the empty-feed handling instead.
                onEmptyFeedData(false, null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //Spark or unspark visual reaction to the active video.
    fun manageSparkUnSpark(isDoubleTap: Boolean) {
        if(isDoubleTap) {
            showGestureHint(GestureType.DOUBLE_TAP_GESTURE)
        }

        // The current index must be valid in exploreItems; an empty or null list throws here.
        var currentPosition = feedScrollView?.currentItem ?: 0
        val exploreModel = exploreItems!![currentPosition]
        // Logged-out users get the login flow with playback paused, and the spark is retried
        // through ManageSparkUnSpark after login.
        if (!SDKSettings.isLoggedIn(mActivity as Context)) {
            cancelStartTimer()
            pauseCurrentVideo(false)
            KSLoginFlow(
                mActivity as Activity, ManageSparkUnSpark(this, isDoubleTap),
                "feed", "SPARK", exploreModel, null
            )
            return
        }

        val type = exploreModel.type
        // Only loops and clickable posts can be sparked; other item types do nothing after the
        // login check.
        if (type == ExploreVideoType.LOOP || type == ExploreVideoType.CLICKABLE_POST) {
            if(isDoubleTap) {
                val textureVideoView = getTextureVideoView(feedScrollView?.currentItem ?: 0)
                val height : Int = textureVideoView?.height ?: 0
                val location = IntArray(2)
                textureVideoView?.getLocationOnScreen(location)
                // The toast is centred on the video: screen top plus half the height, minus the
                // status bar. For example top 300, height 800 and bar 60 give 640.
                val centerY = location[1]  + (height / 2) - Utility.getStatusBarHeight(mActivity)
                Utility.showReactionToast(mActivity, centerY)
            }
            val textureVideoView = feedScrollView?.let { getTextureVideoView(it.currentItem) }
            val totalDuration = textureVideoView?.player?.duration ?: 0L
            val msgMode = exploreModel.messageModel
            if (msgMode != null) {
                // A double tap always sparks and never unsparks; only a single tap on an already
                // sparked item removes the spark.
                if (msgMode.isSparked && !isDoubleTap) {
                    getSparkView()?.setUnSpark(true)
                    msgMode.sparkStatus = false
                    // messageId must be non-null for a spark to be sent.
                    SparkManager.spark(
                        requireActivity(), msgMode, msgMode.messageId!!,
                        SparkContentType.CONVERSATION_VIDEO.value, false, "feed", null, totalDuration
                    )
                } else {
                    getSparkView()?.setSpark(true)
                    // A double tap on an item already sparked keeps its status but still sends the
                    // spark.
                    if (!msgMode.isSparked) {
                        msgMode.sparkStatus = true
                    }

                    SparkManager.spark(
                        requireActivity(), msgMode, msgMode.messageId!!,
                        SparkContentType.CONVERSATION_VIDEO.value, true, "feed", null, totalDuration
                    )

                }
                val sparkCountTextView = getSparkCountView()
                if (!TextUtils.isEmpty(msgMode.sparkCount) && sparkCountTextView != null) {
                    sparkCountTextView.text = Utility.formatNumber(msgMode.sparkCount.toLong())
                }

                /* Update the reaction bitmap after a short delay */
                try {
                    // The 300 ms delay gives the spark animation time to change the view before
                    // the bitmap is updated.
                    Handler(Looper.getMainLooper()).postDelayed({
                        updateReactionBitmap(
                            this@FeedFragment
                        )
                    }, 300)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }



}
