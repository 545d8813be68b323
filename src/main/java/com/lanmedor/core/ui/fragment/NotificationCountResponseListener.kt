/*
 * Parses the notification count response and updates the fragment's badge. A count of zero hides
 * it, 1 to 9 shows the number, and 10 or more shows "9+". Whenever the badge is shown, the
 * fragment's update animation starts.
 */
package com.lanmedor.core.ui.fragment

import android.view.View
import com.lanmedor.core.core.interfaces.ResponseListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Listener for the notification count response.
 */
class NotificationCountResponseListener(private val feedFragment: FeedEmbedFragment) :
    ResponseListener {

    override fun onSuccess(response: String) {
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.has("data")) {
                val data = jsonObject.getJSONObject("data")
                // The count is stored in the fragment's lastRefreshTime field. A missing "count"
                // key yields 0 and hides the badge.
                feedFragment.lastRefreshTime = data.optLong("count", 0L)
                if (feedFragment.lastRefreshTime == 0L) {
                    feedFragment.binding.llNotificationCount.visibility = View.GONE
                    feedFragment.binding.llNotificationCount.clearAnimation()
                } else {
                    feedFragment.binding.llNotificationCount.visibility = View.VISIBLE
                    if (feedFragment.lastRefreshTime >= 10) {
                        feedFragment.binding.tvNotificationCount.text = "9+"
                    } else {
                        feedFragment.binding.tvNotificationCount.text = feedFragment.lastRefreshTime.toString()
                    }
                    feedFragment.binding.llNotificationCount.startAnimation(feedFragment.update)
                }
            }
        } catch (e: JSONException) {
            // On malformed JSON the error is only printed and the badge keeps its previous state.
            // A response without "data" likewise changes nothing.
            e.printStackTrace()
        }
    }

    override fun onFailure(error: String) {

    }
}
