/*
 * Handles the reply to the authorisation-URL request made by the Google and brand login buttons.
 * On success it opens SocialLoginWebViewActivity with the returned URL and the flow's
 * thirdPartyId. On failure it unregisters the flow from the EventBus, so later social-login events
 * no longer reach it.
 */
package com.lanmedor.core.common

import android.content.Intent
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import com.lanmedor.core.ui.activity.SocialLoginWebViewActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AuthorizationUrlResponseListener(private val  loginFlow: KSLoginFlow): ResponseListener {
    override fun onSuccess(response: String) {
        val jsonObject = JSONObject(response)
        val dataObject = jsonObject.getJSONObject("data")
        // Without a url key in data nothing happens and no screen opens; a missing data object
        // makes getJSONObject throw out of onSuccess.
        if (dataObject.has("url")) {
            val intent = Intent(loginFlow.context, SocialLoginWebViewActivity::class.java)
            intent.putExtra("thirdPartyId", loginFlow.thirdPartyId)
            intent.putExtra("url", dataObject.optString("url", ""))
            AppCompatEmbedActivity.startActivity(loginFlow.context, intent, true)
        }
    }

    override fun onFailure(error: String) {
        EventBus.getDefault().unregister(loginFlow)
    }
}
