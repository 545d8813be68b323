/*
 * Fills a vertical pager from the placement view model that PlacementManager finds by the hosting
 * activity's identity, then pages in more items as the user nears the end. onCreate reads what
 * newInstance stored, setupCommonViews loads the items and scrolls, and onResume and onPause drive
 * resume and pause. Those start and stop a 50 ms progress timer and play or pause the current
 * clip. They report FEED_CONTINUE as the source only after setBackPressed, and only with chained
 * play on.
 */
package com.lanmedor.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.GestureType
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.databinding.FragmentFeedSectionBinding
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import com.lanmedor.core.ui.activity.ThemedFeedActivity
import java.util.Timer

/**
 * A placement's styled feed in a vertical pager: one section of it when the placement has
 * sections (FeedPagerFragment shows one per tab), else all its items (ThemedFeedActivity shows it
 * alone). The items come loaded with the placement's view model; later pages are fetched here.
 */
class FeedSectionFragment : FeedAbstractFragment() {
    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that window, so the
     * late page callback checks _binding instead.
     */
    private var _binding: FragmentFeedSectionBinding? = null
    private val binding get() = _binding!!
    private var sectionIndex = 0
    private var initialPosition = 0
    /**
     * Never cleared once setBackPressed sets it.
     */
    private var backPressed = false

    /** The items the pager shows: this section's feed. */
    val exploreList: ArrayList<ExploreViewModel> get() = feedItems
    var isDoubleTapGestureShown = false
    var isPlayPauseGestureShown = false
    var isTapGestureShown = false
    val isVideoPaused: Boolean get() = !isVideoPlay

    override var isFirstPlayEventSent = false
    override val eventRecordScreen: String get() = "styled_feed"
    /**
     * A copy, so callers can't change the pager's items through it.
     */
    override val allVideoList: ArrayList<ExploreViewModel> get() = ArrayList(feedItems)
    /**
     * The report option is offered without login everywhere except when the feed runs alone in
     * ThemedFeedActivity.
     */
    override val showReportOptionWithoutLogin: Boolean get() = activity !is ThemedFeedActivity
    override val showNotInterestedOption: Boolean get() = true

    /**
     * Missing arguments read as 0 and false: the first section, position 0, no chained play.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sectionIndex = it.getInt("sectionIndex")
            chainedVideoPlay = it.getBoolean("chainedVideoPlay")
            initialPosition = it.getInt("position")
        }
        feeds = feedItems
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedSectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Items load before the scroll because the range check needs them; with 10 items, a position
     * of 12 is ignored.
     */
    override fun setupCommonViews() {
        feedViewPager = binding.feedViewPager
        binding.swipeRefreshLayout.isEnabled = false
        loadSectionItems()
        if (initialPosition in feedItems.indices) feedViewPager.scrollToPosition(initialPosition)
    }

    /** Fills the pager from the placement's view model: this section's feeds, or all its items. */
    private fun loadSectionItems() {
        epIdentityModel = activity?.let { AppCompatEmbedActivity.getEPIdentityModel(it) }
        val viewModel = placementViewModel()
        // An index past the end of sectionItems gives null and so an empty pager.
        val items = if (viewModel?.placementModel?.hasSection == true) {
            viewModel.sectionItems.getOrNull(sectionIndex)?.feeds
        } else {
            viewModel?.feedItems
        }
        // The list is cleared and refilled in place, so manageTryAgain reloads without duplicating
        // items.
        feedItems.clear()
        items?.let { feedItems.addAll(it) }
        binding.feedProgressBar.visibility = View.GONE
        previousPos = -1
        setAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on resume because only the resumed section fetches.
        resume()
        managePagination(feedViewPager.currentItem)
    }

    override fun onPause() {
        pause()
        super.onPause()
    }

    override fun onDestroyView() {
        progressTimer?.cancel()
        super.onDestroyView()
        _binding = null
    }

    /** Resumes the current clip and the timer that tracks its progress. */
    fun resume() {
        // paused is cleared first because shouldPlayVideo reads it. The earlier timer is cancelled
        // so only one task runs, and the new one ticks at once and then every 50 ms.
        paused = false
        progressTimer?.cancel()
        progressTimer = Timer().apply { schedule(FeedSectionVideoProgressTask(this@FeedSectionFragment), 0L, 50L) }
        checkVideoStateAndResume(if (backPressed && chainedVideoPlay) PlayBackSource.FEED_CONTINUE else PlayBackSource.NAVIGATION)
    }

    fun pause() {
        // paused is set last, so shouldPlayVideo stays false until the next resume.
        pauseCurrentVideo(if (backPressed && chainedVideoPlay) PlayBackSource.FEED_CONTINUE else PlayBackSource.NAVIGATION, false)
        progressTimer?.cancel()
        paused = true
    }

    /** Keeps the current clip's position, so the feed it came from resumes it there. */
    fun setBackPressed() {
        // Without a player the seek time is 0, so the clip restarts from the beginning.
        val position = feedViewPager.currentItem
        feedItems.getOrNull(position)?.messageModel?.let { model ->
            model.seekTime = getTextureVideoView(position)?.player?.currentPosition ?: 0L
            model.seekContextNeeded = false
        }
        backPressed = true
    }

    fun onConfigurationChange() {
        previousPos = -1
    }

    /** The current clip, for the minimised player that takes over when the feed closes. */
    fun getPIPModelForPlayer(): PIPPlayerModel? {
        // Returns null when the current item is missing, is not a video, or has no player or
        // loaded media item. Example: a video at position 3 played 12 s in yields its media item,
        // 12000 ms, its grid thumbnail and 3.
        val position = feedViewPager.currentItem
        val model = feedItems.getOrNull(position) ?: return null
        if (!Utility.isVideoType(model)) return null
        val player = getTextureVideoView(position)?.player ?: return null
        val mediaItem = player.currentMediaItem ?: return null
        return PIPPlayerModel(mediaItem, player.currentPosition, model.gridThumbnail, position)
    }

    /** The tutorials are offered once each; the progress task asks for them in order. */
    override fun gestureManagement(gestureType: GestureType) {
        // Any type other than the two named ones counts as the tap tutorial.
        when (gestureType) {
            GestureType.DOUBLE_TAP_GESTURE -> isDoubleTapGestureShown = true
            GestureType.PLAY_PAUSE_GESTURE -> isPlayPauseGestureShown = true
            else -> isTapGestureShown = true
        }
    }

    override fun manageKSLogin(event: KSLoginFlowEvent) {
        LoginRefreshSectionCallback(this).notifyLoginUpdate()
    }

    override fun shouldPlayVideo(): Boolean = isResumed && !isHidden && !paused

    private fun placementViewModel() = epIdentityModel?.let {
        PlacementManager.getInstance()?.getViewModelBaseOnPlacementId(it.placementId.orEmpty(), it.styleId.orEmpty(), it.uniqueId.orEmpty())
    }

    /**
     * Within five items of the end, the shown section (the placement when it has no sections)
     * fetches its next page and appends it, unless its end was reached or a page is on its way.
     * Only the resumed section fetches: the placement runs one request at a time.
     */
    override fun managePagination(adapterPosition: Int) {
        if (!isResumed) return
        val viewModel = placementViewModel() ?: return
        // A sectioned placement whose index is out of range returns without fetching. section is
        // null only for unsectioned placements, which use their own end and status flags instead.
        val section = if (viewModel.placementModel?.hasSection == true) viewModel.sectionItems.getOrNull(sectionIndex) ?: return else null
        // Example: with 20 items, positions 0 to 14 return here and position 15 or later fetches,
        // since 15 is not below 20 - 5.
        if ((section?.isEndOfResults ?: viewModel.isEndOfResults) || (section?.apiStatus ?: viewModel.apiStatus) == APIStatus.IN_PROGRESS ||
            adapterPosition < feedItems.size - 5) return
        PlacementManager.getInstance()?.loadPlacementFeed(requireActivity(), viewModel.placementId, viewModel.styleId, viewModel.uniqueId, false,
            sectionId = section?.id.orEmpty(), feedInterface = object : EmbedInterface {
                override fun onEmbedFeedLoaded(feedList: ArrayList<ExploreViewModel>, isNewFeed: Boolean, isRefresh: Boolean) {
                    // A page that arrives after the view is destroyed is dropped.
                    if (_binding == null) return
                    // New items are appended after the old ones; with 20 items and a page of 10,
                    // setAdapter gets 20 and 10.
                    val start = feedItems.size
                    feedItems.addAll(feedList)
                    setAdapter(start, feedList.size)
                }
                // The other callbacks do nothing, so a failed or empty answer leaves the items as
                // they were.
                override fun onEmbedDataLoaded(model: Any?) {}
                override fun shouldLoadBrandFeed() {}
                override fun noNetwork() {}
                override fun onEmbedFailure(isNewFeed: Boolean, isRefresh: Boolean, isFeedConfigurationFailed: Boolean) {}
                override fun scroll(playIndex: Int, isVideoPlay: Boolean) {}
            })
    }

    override fun manageTryAgain() {
        loadSectionItems()
    }

    companion object {
        /**
         * onCreate reads back only sectionIndex, chainedVideoPlay and position; null booleans are
         * stored as false.
         */
        @JvmStatic
        fun newInstance(
            sectionIndex: Int,
            chainedVideoPlay: Boolean,
            position: Int,
            interactionDeepLink: String? = "",
            isDirectDeepLinkEnabled: Boolean? = false,
            ssoToken: String? = "",
            params: HashMap<String, Any>? = null,
            isDirectDeepLinkWithLoginEnabled: Boolean? = false,
        ): FeedSectionFragment = FeedSectionFragment().apply {
            arguments = Bundle().apply {
                putInt("sectionIndex", sectionIndex)
                putBoolean("chainedVideoPlay", chainedVideoPlay)
                putInt("position", position)
                putString("interactionDeepLink", interactionDeepLink)
                putBoolean("isDirectDeepLinkEnabled", isDirectDeepLinkEnabled ?: false)
                putString("ssoToken", ssoToken)
                putSerializable("params", params)
                putBoolean("isDirectDeepLinkWithLoginEnabled", isDirectDeepLinkWithLoginEnabled ?: false)
            }
        }
    }
}
