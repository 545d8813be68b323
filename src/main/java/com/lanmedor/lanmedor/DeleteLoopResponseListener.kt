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
            val dbHelperClass = GenuinClassResolver.getDBClass(GenuinClassResolver.QUERY_DATA_HELPER)
            val method = dbHelperClass?.methods?.firstOrNull { it.name == "deleteLoops" && it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(java.util.ArrayList::class.java) }
            // The method is looked up by its list parameter and invoked with the list of feed ids.
            method?.invoke( Utility.getDBHelper(), feedIds)
        }

        // Remove the item from the explore list
        fragment.removeExploreItem(model.convId)
    }

    override fun onFailure(error: String) {
        // API call failed, no specific action needed
    }
}
