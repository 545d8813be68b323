/*
 * Reacts to a loop delete reply: on success it clears the loop from local data, then removes the
 * conversation from the feed screen; failures change nothing.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.ExploreViewModel

internal class CallDeleteLoopListener(
    private val exploreViewModel: ExploreViewModel,
    private val feedFragment: FeedAbstractFragment
) : ResponseListener {

    override fun onSuccess(response: String) {
        if(Utility.getDBHelper()!=null) {
            val idList = ArrayList<String>()
            idList.add(exploreViewModel.feedId)
            // The delete method is resolved at runtime and takes a list, so the single feed id is
            // wrapped; a null method skips the call.
            GenuinClassResolver.getDeleteLoopsMethod()?.invoke(Utility.getDBHelper(), idList)
        }
        feedFragment.deleteVideoFromScreen(exploreViewModel.convId, false)
    }

    override fun onFailure(error: String) {}
}
