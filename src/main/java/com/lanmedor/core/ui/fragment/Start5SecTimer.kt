/*
 * A five-second countdown that does no work on its one-second ticks; when it finishes, it either
 * resets a FeedEmbedFragment's feed or marks a reload as pending. On finish, it shows the loader
 * view tagged for the current pager position and, for community end-of-feed items, hides that
 * page's end-of-feed content. Then, if communities have loaded, it posts a reset to the main
 * thread 500 ms later that replaces the feed with pendingEndOfFeedList and clears the load flags;
 * otherwise it only sets isFeedReloadPending.
 */
package com.lanmedor.core.ui.fragment

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.customscrollview.DSVScrollConfig

class Start5SecTimer(private val fragment: FeedEmbedFragment) : CountDownTimer(5000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // No-op
    }

    override fun onFinish() {
        try {
            if (!fragment.feedItems2.isEmpty()) {
                val position = fragment.feedViewPager.getCurrentItem()
                // Views are found by tags built from the position, e.g. "ll_loader3" for page 3;
                // if no loader view has that tag, nothing on the page is changed.
                if (fragment.feedViewPager.findViewWithTag<View>("ll_loader$position") != null) {
                    fragment.feedViewPager.findViewWithTag<View>("ll_loader$position")
                        .setVisibility(View.VISIBLE)
                    val currentItem =
                        fragment.feedItems2[position]
                    if (currentItem.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL ||
                        currentItem.type == ExploreVideoType.END_OF_FEED_COMMUNITIES_VERTICAL
                    ) {
                        fragment.feedViewPager.findViewWithTag<View>("ll_end_of_feed_content$position")
                            .setVisibility(View.GONE)
                    }
                }
            }
            if (fragment.isCommunityLoaded) {
                val handler = Handler(Looper.getMainLooper())
                // The adapter is dropped and feedItems2 is emptied before addFeedItems runs, so
                // the pending list is added to an empty feed.
                handler.postDelayed({
                    // 1. Reset ViewPager config
                    fragment.feedViewPager.setScrollConfig(DSVScrollConfig.ENABLED)
                    // 2. Mark adapter reset flag
                    fragment.isAdapterReset = true
                    // 3. Clear adapter
                    fragment.adapter = null
                    // 4. Clear feed list
                    fragment.feedItems2.clear()
                    // 5. Apply pending end-of-feed list
                    fragment.addFeedItems(fragment.pendingEndOfFeedList, true)
                    // 6. Reset community join flag
                    fragment.isCommunityJoinShown = false
                    // A missing feed options manager falls back to menu position 0.
                    val menuViewModel = fragment.feedViewModel?.getViewModelBaseOnFeedId(
                        fragment.feedOptionsManager?.getFeedMenuPosition() ?: 0
                    )

                    menuViewModel?.isEndOfResults = false
                    // 7. Reset loading state flags
                    fragment.isDiscoverLoaded = false
                    fragment.isCommunityLoaded = false
                    // 8. Clear pending reload flag
                    fragment.isFeedReloadPending = false
                }, 500)

            } else {
                // Communities have not loaded yet, so the reset is skipped and only this flag is
                // set.
                fragment.isFeedReloadPending = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
