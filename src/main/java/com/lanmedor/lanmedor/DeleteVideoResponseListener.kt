/*
 * On a successful delete, removes the video from the local database, looking up the delete method
 * by reflection, and then drops it from the fragment's explore list by its message id. On failure,
 * reads the error as JSON and hands only one error code to the fragment.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import org.json.JSONObject

class DeleteVideoResponseListener(private val messageId: String, private val fragment: FeedFragment) : ResponseListener {
    override fun onSuccess(response: String) {
        // Remove from the local database
        if ( Utility.getDBHelper() != null) {
            // If the helper class resolves to null, the invoke is skipped and only the list update
            // below runs.
            val dbHelperClass = GenuinClassResolver.getDBClass(GenuinClassResolver.QUERY_DATA_HELPER)
            val method = dbHelperClass?.getMethod(
                "deleteLoopVideoByMessageId",
                String::class.java
            )
            method?.invoke( Utility.getDBHelper(), messageId)
        }

        // Remove the video from the explore list
        fragment.removeExploreItem(messageId)
    }

    override fun onFailure(error: String) {
        try {
            // An error string that is not valid JSON throws here and is only logged, so no
            // fragment call is made.
            val jobject = JSONObject(error)
            val errorCode = jobject.optString("code", "")
            // The code is compared as text. Any other code, or a missing one (which defaults to
            // ""), is ignored.
            if (errorCode.equals("5172", ignoreCase = true)) {
                fragment.manageLastVideoDelete()
            }
        } catch (je: Exception) {
            je.printStackTrace()
        }
    }
}
