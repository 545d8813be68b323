/*
 * Appends each fetched page of loop suggestions to the adapter's list and tells the pager's
 * adapter about the inserted range.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionResponseListener

import java.util.Objects

class FeedRTAdapterSuggestionResponseListener(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.EndOfFeedLoopsViewHolder
) : ContentSuggestionResponseListener {
    override fun onFetchLoopsComplete(list: List<LoopsModel>, isEndOfLoops: Boolean) {
        adapter.isEndOfLoops = isEndOfLoops
        adapter.loopPage++
        val size = adapter.loopSuggestions?.size ?: 0
        adapter.loopSuggestions?.addAll(list)
        Objects.requireNonNull(holder.vpLoopSuggestions.adapter)?.notifyItemRangeInserted(
            size,
            list.size
        )
    }

    override fun onFetchCommunitiesComplete(list: ArrayList<CommunityModel>) {/*empty*/
    }
}
