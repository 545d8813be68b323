package com.lanmedor.core.ui.adapter

import androidx.viewpager2.widget.ViewPager2

/**
 * Relays each page selection of the suggestion pager to the listener as a scroll.
 */
internal class SuggestionPageChangeCallback(
    private val adapter: FeedRTAdapter
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Notify the listener that the suggestion pager scrolled
        adapter.endOfFeedListener?.onItemScroll()
    }
}
