/*
 * Receives content-suggestion results for the feed fragment. Loop results are ignored. Community
 * results go to the fragment's adapter and decide whether the community suggestion pager is
 * switched on at the pager's current position.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.core.customscrollview.DSVScrollConfig
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionResponseListener

class FeedEmbedSuggestionListener(private val fragment: FeedEmbedFragment):
    ContentSuggestionResponseListener {
    override fun onFetchLoopsComplete(loops: List<LoopsModel>, isEndOfLoops: Boolean) {
    }

    override fun onFetchCommunitiesComplete(suggestedCommunities: ArrayList<CommunityModel>) {
        val adapter = fragment.adapter ?: return
        adapter.setSuggestedCommunities(suggestedCommunities)
        // Only a non-empty list enables pager scrolling and sets isAdapterReset. An empty list
        // just switches the suggestion pager off at the same position.
        if (suggestedCommunities.isNotEmpty()){
            fragment.switchCommunitySuggestionPager(true,fragment.feedViewPager.currentItem)
            fragment.feedViewPager.scrollConfig = DSVScrollConfig.ENABLED
            fragment.isAdapterReset = true

        } else {
            fragment.switchCommunitySuggestionPager(false,fragment.feedViewPager.currentItem)
        }
    }
}
