/*
 * Switches the pager between a community feed and the tab feeds, and keeps each feed's shared view
 * model in step with what the pager shows. Switching saves the pager position of the feed being
 * left and resets the paging and end-of-feed flags. It then rebuilds feedList from the cached
 * array for the new menu position and recreates the adapter. The class also logs an
 * embed-initialized event, shows the empty-community screen, sets up the interruption counters and
 * forwards scroll positions to the host embed.
 */
package com.lanmedor.core.ui.fragment

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.R
import com.lanmedor.core.common.FeedOptionsManager
import com.lanmedor.core.common.InterruptProfileCompletionManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.databinding.FragmentFeedEmbedBinding
import com.lanmedor.core.ui.activity.FeedEmbedActivity

class FeedEmbedFragment : FeedAbstractFragment(), View.OnClickListener {

    private var _binding: FragmentFeedEmbedBinding? = null
    /**
     * Reading this while _binding is null throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var feedOptionsManager: FeedOptionsManager? = null
    private val feedList = ArrayList<ExploreViewModel>()
    private val secondaryItems = ArrayList<ExploreViewModel>()
    private val sessionItems = ArrayList<ExploreViewModel>()

    private var embedId: String = ""
    private var uniqueId: String = ""

    private var isScrollDisabled = false
    private var isFirstLoad = true
    private var countDownTimer: CountDownTimer? = null
    private var isFeedLoaded = false
    private var isEndOfFeedShown = false
    private var isLoadingNextPage = false
    private var isNoDataShown = false
    private var feedViewModel: FeedViewModel? = null
    private var interruptionCount = 0
    /**
     * Stays -1 until resetInterruptionCounters reads the next threshold from
     * InterruptProfileCompletionManager.
     */
    private var nextInterruptionCount = -1

    override var isFirstPlayEventSent: Boolean = false

    /**
     * Built on first access; turns a full 360 degrees around the view's own center, since both
     * pivots are 0.5 relative to itself.
     */
    private val update: Animation by lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    }

    private fun switchFeed(feedPosition: Int, community: CommunityModel?) {
        binding.rlGestures.visibility = View.GONE
        binding.feedProgressBar.visibility = View.GONE
        binding.llNoCommunityLoops.visibility = View.GONE
        previousPos = -1
        sessionItems.clear()
        cancelCustomStartTimer()

        // Remember where the user was in the feed being left
        val viewModelBaseOnFeedId =
            feedViewModel?.getViewModelBaseOnFeedId(feedOptionsManager?.feedMenuPosition ?: 0)
        // An empty feedList would make feedList[currentItem] throw, so the position is saved only
        // when there are items.
        if (viewModelBaseOnFeedId != null && feedList.isNotEmpty()) {
            val type = feedList[feedViewPager.currentItem].type
            // End-of-feed cards are not stored as the position; for example, a loops end card at
            // index 5 saves 4.
            if (type != ExploreVideoType.END_OF_FEED_LOOPS
                && type != ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                && type != ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
            ) {
                viewModelBaseOnFeedId.lastPos = feedViewPager.currentItem
            } else {
                viewModelBaseOnFeedId.lastPos = feedViewPager.currentItem - 1
            }
            // Clamps the case where an end card sits at index 0, which gives 0 - 1 = -1.
            if (viewModelBaseOnFeedId.lastPos < 0) {
                viewModelBaseOnFeedId.lastPos = 0
            }
            viewModelBaseOnFeedId.isEndOfResults = false
            previousPos = -1
        }

        // Must come after the position is saved, because the lookup above used the old menu
        // position and getMasterDiscoverArr below reads the new one.
        feedOptionsManager?.feedMenuPosition = feedPosition
        // Clears the old listeners before the community or for-you listener is attached, so only
        // the new feed reports back.
        feedViewModel?.clearFeedDataListeners()

        // 1000 selects a community feed
        if (feedPosition == 1000) {
            // With 1000 and a null community, the header and listener stay as they were, but the
            // reset below still runs.
            if (community != null) {
                binding.tvFeedType.text = community.name
                binding.cvFeedSelector.contentDescription =
                    context?.resources?.getString(R.string.acc_dropdown_c, community.name)
                binding.llFeedSelectCommunityDp.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(community.dp)) {
                    binding.llFeedSelectCommunityDp.setDpWithImage(context, false, community.dp, community.dp, false)
                } else {
                    binding.llFeedSelectCommunityDp.setDpWithInitials(
                        context,
                        community.name,
                        community.colorCode,
                        community.textColorCode
                    )
                }
                feedViewModel?.setFeedCommunityVideoListener(feedViewModelListener)
                // Switching to a different community drops its cached videos and sets the status
                // to NONE. For the same community, only an empty cache resets the status, so
                // loaded videos are kept.
                if (feedViewModel?.currentlyLoadedCommunity != community.communityId) {
                    feedViewModel?.masterCommunityVideosArr?.clear()
                    feedViewModel?.statusForCommunityVideos = APIStatus.NONE
                } else {
                    if (feedViewModel?.masterCommunityVideosArr?.isEmpty() == true) {
                        feedViewModel?.statusForCommunityVideos = APIStatus.NONE
                    }
                }
            }
        } else {
            feedViewModel?.setFeedForYouListener(feedViewModelListener)
            binding.tvFeedType.text = feedViewModel?.getTabTitle(feedPosition)
            binding.cvFeedSelector.contentDescription =
                context?.resources?.getString(R.string.acc_dropdown_c, feedViewModel?.getTabTitle(feedPosition))
            binding.llFeedSelectCommunityDp.visibility = View.GONE
        }

        isScrollDisabled = false
        feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
        isFirstLoad = true
        processFeedItems(secondaryItems, true)
        isNoDataShown = false
        isLoadingNextPage = false
        isEndOfFeedShown = false
        isFeedLoaded = false
        // The adapter is cleared and feedList is refilled from the new feed's master array before
        // setAdapter(0) starts the pager at the first item.
        adapter = null
        feedList.clear()
        feedViewModel?.getMasterDiscoverArr(feedOptionsManager?.feedMenuPosition ?: 0)?.let {
            feedList.addAll(it)
        }
        setAdapter(0)
        onFeedListChanged(feedList)
        refreshDataIfNeeded()
    }

    private fun resetInterruptionCounters() {
        // The count restarts at 1. The next threshold comes from the manager and needs an attached
        // activity, because requireActivity throws otherwise.
        interruptionCount = 1
        nextInterruptionCount = InterruptProfileCompletionManager.nextInterruptionCounter(requireActivity())
    }

    private fun sendEmbedInitializedLogs() {
        // Runs only outside FeedEmbedActivity. It also needs a non-empty embedId and an embed
        // model registered for this embedId and uniqueId.
        if (activity !is FeedEmbedActivity) {
            val viewModelBaseOnEmbedId = EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)
            if (!TextUtils.isEmpty(embedId) && viewModelBaseOnEmbedId?.embedModel != null) {
                // The event carries the recording screen, a target of "none", the identity model's
                // generic parameters and the API timing details.
                val map = HashMap<String, Any?>()
                map["event_record_screen"] = eventRecordScreen
                map["event_target_screen"] = "none"
                epIdentityModel?.addGenericParamsForEvent(map)
                NetworkTimingManager.addApiDetails(map)
                GenuInApplication.getInstance()?.sendEventLogs(null, "Embed Initialized", map)
            }
        }
    }

    private fun showNoCommunityLoopScreen(showNewLoopOption: Boolean?) {
        val binding = binding
        // A null value counts as true. Only an explicit false shows the no-groups title and hides
        // the new-loop option.
        if (showNewLoopOption != false) {
            binding.tvNoCommLoopsTitle.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.com_gp1_bn_t1)
            binding.tvNoCommLoopsDesc.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
            binding.llNewLoop.visibility = View.VISIBLE
        } else {
            binding.tvNoCommLoopsTitle.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.no_grps)
            binding.tvNoCommLoopsDesc.text =
                LanguageManager.getStringFromKeyResourceId(resources, R.string.com_det_emp_t1)
            binding.llNewLoop.visibility = View.GONE
        }
        binding.llNoCommunityLoops.visibility = View.VISIBLE
    }

    private fun start5SecTimer() {
        // Any running timer is cancelled first, so at most one exists. A new one starts only when
        // an adapter is set, running 5000 ms with 1000 ms ticks.
        countDownTimer?.cancel()
        if (adapter != null) {
            // Runs for five seconds
            val timer = object : CountDownTimer(5000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                }
            }
            countDownTimer = timer
            timer.start()
        }
    }

    /**
     * Simply the inverse of isVideoPlay.
     */
    internal fun isVideoPaused(): Boolean = !isVideoPlay

    override fun scrollBaseView(playPos: Int) {
        // Passes the position and play state to the embed interface registered for embedId and
        // uniqueId. If the manager, model or interface is null, the safe calls skip it.
        EmbedManager.getInstance()?.getViewModelBaseOnEmbedId(embedId, uniqueId)?.embedInterface?.scroll(playPos, isVideoPlay)
    }

}
