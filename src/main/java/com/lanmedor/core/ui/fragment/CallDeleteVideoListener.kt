/*
 * Reacts to a video delete reply: on success it deletes the video's local rows, logs the deletion
 * and removes the video from the feed; on failure it checks the JSON error code.
 */
package com.lanmedor.core.ui.fragment

import com.lanmedor.lanmedor.GenuinClassResolver
import com.lanmedor.core.common.Properties
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import org.json.JSONObject

internal class CallDeleteVideoListener(
    private val videoId: String,
    private val feedFragment: FeedAbstractFragment
) : ResponseListener {
    override fun onSuccess(response: String) {
        // The database class is looked up only when a helper exists; otherwise the null class
        // skips the reflective delete below.
        val dbClass: Class<*>? = if(Utility.getDBHelper()!=null) GenuinClassResolver.getDBClass(GenuinClassResolver.QUERY_DATA_HELPER) else null
        dbClass?.getMethod("deleteLoopVideoByMessageId", String::class.java)
            ?.invoke(Utility.getDBHelper(), videoId)

        feedFragment.sendDataDogLogs("Video Deleted", Properties(), feedFragment.feedViewPager.currentItem)
        feedFragment.deleteVideoFromScreen(videoId, false)
    }

    override fun onFailure(error: String) {
        try {
            // An error body that is not JSON throws here and is only printed, so the screen stays
            // as it is.
            val resobj = JSONObject(error)
            val code: String = resobj.optString("code", "")
            // Error code 5172 is handled as a deletion of the last video
            if (code.equals("5172", ignoreCase = true)) {
                feedFragment.manageLastVideoDelete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
