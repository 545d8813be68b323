/*
 * Applies only the community results from a suggestion fetch: it stores the list in the feed
 * adapter, then shows or hides the community suggestion page based on whether the list has
 * entries.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionResponseListener

class FeedFragmentSuggestionListener(
    private val feedFragment: FeedFragment
) : ContentSuggestionResponseListener {
    override fun onFetchLoopsComplete(list: List<LoopsModel>, isEndOfLoops: Boolean) {
        // no-op
    }

    override fun onFetchCommunitiesComplete(list: ArrayList<CommunityModel>) {
        // Nothing happens unless both the adapter and the pager exist, so results that arrive
        // before the views are ready are dropped.
        if (feedFragment.feedViewAdapter != null && feedFragment.feedViewPager != null) {
            val adapter = feedFragment.feedViewAdapter!!
            adapter.setSuggestedCommunities(list)
            if (list.isNotEmpty()) {
                feedFragment.switchCommunitySuggestionPager(true, feedFragment.feedViewPager?.currentItem ?: 0)
                // Only a non-empty list enables pager scrolling and sets the vertical-scroll flag;
                // an empty list leaves both as they were.
                feedFragment.feedViewPager?.setScrollConfig(DSVScrollConfig.ENABLED)
                feedFragment.isVerticalScrollEnabled = true
            } else {
                feedFragment.switchCommunitySuggestionPager(false, feedFragment.feedViewPager?.currentItem ?: 0)
            }
        }
    }
}
