package com.lanmedor.lanmedor

import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.ExploreViewModel

class DeleteLoopResponseListener(private val model: ExploreViewModel, private val fragment: FeedFragment) : ResponseListener {
    override fun onSuccess(response: String) {
        // Remove from the local database
        if ( Utility.getDBHelper() != null) {
            val feedIds = java.util.ArrayList<String>()
            feedIds.add(model.feedId)
            // The DB helper class is resolved by name at runtime; if it or the method is absent,
            // the delete is skipped silently.
            GenuinClassResolver.getDeleteLoopsMethod()?.invoke(Utility.getDBHelper(), feedIds)
        }

        // Remove the item from the explore list
        fragment.removeExploreItem(model.convId)
    }

    override fun onFailure(error: String) {
        // API call failed, no specific action needed
    }
}
