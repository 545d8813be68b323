/*
 * Reads data.count from the response into fragment.notificationCount. A count of zero hides
 * bottomActionsLayout; any other count shows it with a capped label and starts the fragment's
 * update animation.
 */
package com.lanmedor.lanmedor

import android.view.View
import com.lanmedor.core.core.interfaces.ResponseListener
import org.json.JSONException
import org.json.JSONObject

class NotificationCountResponseListener(private val fragment: FeedFragment) : ResponseListener {
    override fun onSuccess(response: String) {
        try {
            val responseJson = JSONObject(response)
            // Without a "data" object, the count and the views keep their previous state.
            if (responseJson.has("data")) {
                val jsonObject = responseJson.getJSONObject("data")
                // optLong gives 0 when "count" is absent or not a number, and that hides the
                // badge.
                fragment.notificationCount = jsonObject.optLong("count", 0L)
                if (fragment.notificationCount == 0L) {
                    fragment.bottomActionsLayout?.visibility = View.GONE
                    // This stops any animation still running from an earlier non-zero count.
                    fragment.bottomActionsLayout?.clearAnimation()
                } else {
                    fragment.bottomActionsLayout?.visibility = View.VISIBLE
                    // For example, 12 shows "9+" and 9 shows "9".
                    if (fragment.notificationCount >= 10)
                        fragment.titleView?.text = "9+"
                    else
                        fragment.titleView?.text = fragment.notificationCount.toString()
                    fragment.bottomActionsLayout?.startAnimation(fragment.update)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onFailure(error: String) {
        // API call failed, no specific action needed
    }
}
