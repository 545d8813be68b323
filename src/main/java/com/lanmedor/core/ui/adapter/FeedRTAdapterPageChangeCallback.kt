/*
 * On each page change of the end-of-feed loop suggestions pager, notifies the end-of-feed listener
 * and fetches the next page of suggestions when the user nears the end of the list.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity

import androidx.viewpager2.widget.ViewPager2

import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionsViewModel

internal class FeedRTAdapterPageChangeCallback(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.EndOfFeedLoopsViewHolder
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        adapter.endOfFeedListener?.onItemScroll()
        val context: Activity? = adapter.activity
        // Fetches when more loops exist, the page is within the last three (with 10 loaded, from
        // position 7 on), no request is in progress and an activity exists.
        if (!adapter.isEndOfLoops && position >= (adapter.loopSuggestions?.size
                ?: 0) - 3 && adapter.menuViewModel?.apiStatus !== APIStatus.IN_PROGRESS && context != null
        ) {
            ContentSuggestionsViewModel.suggestLoops(
                context,
                adapter.loopPage,
                adapter.menuViewModel ?: MenuViewModel(),
                FeedRTAdapterSuggestionResponseListener(
                    adapter,
                    holder
                )
            )
        }
    }
}
