package com.lanmedor.core.ui.fragment

import android.view.View
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.viewmodel.ContentSuggestionResponseListener
import java.util.ArrayList

/**
 * Listener for empty-feed / content suggestion responses from the ViewModel.
 * Delegates UI updates back to the fragment's adapter and progress bar.
 */
class FeedEmbedEmptyFeedDataListener(private val feedFragment: FeedEmbedFragment) :
    ContentSuggestionResponseListener {

    override fun onFetchLoopsComplete(list: List<LoopsModel>, isEndOfLoops: Boolean) {

    }

    /**
     * Community suggestions fill the end-of-feed view; the progress bar hides and the join prompt
     * is marked as shown.
     */
    override fun onFetchCommunitiesComplete(list: ArrayList<CommunityModel>) {
        feedFragment.adapter?.setEndOfFeedCommunitiesData(list, feedFragment.endOfFeedSuggestionPagerEventListener)
        feedFragment.binding.feedProgressBar.visibility = View.GONE
        feedFragment.isCommunityJoinShown = true
    }
}
