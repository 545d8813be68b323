/*
 * After a fixed five-second countdown, it shows the current page's loader and hides the
 * end-of-feed content on community end-of-feed pages. If feedCleared is set, it then resets the
 * feed half a second later; otherwise it marks a load as pending. resetFeed rebuilds the feed from
 * tempDiscoverVOArrayList and clears the end-of-feed, community-join, cleared and pending flags.
 */
package com.lanmedor.lanmedor

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View

import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.viewmodel.FeedViewModel

class StartFeedTimer(private val fragment: FeedFragment) :
    CountDownTimer(5000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        try {
            // Views are looked up by a tag built from a prefix plus the current page index, for
            // example "ll_loader3" for page 3.
            if (fragment.feedViewPager != null && fragment.discoverList!!.size > 0 && fragment.feedViewPager
                    ?.findViewWithTag<View?>("ll_loader" + fragment.feedViewPager?.currentItem) != null
            ) {
                fragment.feedViewPager!!.findViewWithTag<View>("ll_loader" + fragment.feedViewPager?.currentItem).visibility =
                    View.VISIBLE
                val vo = fragment.discoverList!![fragment.feedViewPager?.currentItem ?: 0]
                if (vo.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL || vo.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL) {
                    fragment.feedViewPager!!.findViewWithTag<View>("ll_end_of_feed_content" + fragment.feedViewPager?.currentItem).visibility =
                        View.GONE
                }

            }
            if (fragment.feedCleared) {
                // Posting to the main looper makes resetFeed run on the UI thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    resetFeed(fragment)
                }, 500)
            } else {
                fragment.hasPendingLoad = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Clears the loaded feed, reloads it from the temporary list and resets the
         * end-of-feed and pending-load state.
         */
        fun resetFeed(fragment: FeedFragment) {
            fragment.feedViewPager?.setScrollConfig(DSVScrollConfig.ENABLED)

            fragment.isVerticalScrollEnabled = true
            // The adapter is dropped and the list is emptied before the temporary list is loaded
            // back in.
            fragment.feedViewAdapter = null
            fragment.discoverList!!.clear()

            fragment.setLoadedFeedData(fragment.tempDiscoverVOArrayList, true)
            fragment.endOfFeedResultCalled = false
            // End of results is reset only on the view model for the current feed menu position,
            // which is 0 when there is no options manager.
            FeedViewModel.Companion.getInstance()
                ?.getViewModelBaseOnFeedId(fragment.feedOptionsManager?.feedMenuPosition ?: 0)
                ?.isEndOfResults = false
            fragment.isCommunityJoinPending = false
            fragment.feedCleared = false
            fragment.hasPendingLoad = false
        }
    }
}
