/*
 * Builds the JSON body for an SSO auto-login request and posts it to "sso/autologin" through
 * BaseAPIService, with an SsoLoginResponseListener carrying the token, embed ids and full-screen
 * flag to handle the reply.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import org.json.JSONObject

class EmbedAutoLoginTask(
    private val embedManager: EmbedManager,
    private val token: String,
    private val embedViewModelParams: HashMap<String, Any?>?,
    private val activity: Activity,
    private val isFullScreenEmbed: Boolean,
    private val embedId: String,
    private val uniqueId: String
) : () -> Unit {

    override fun invoke() {
        val autoLoginJsonObject = JSONObject()
        autoLoginJsonObject.put("login_source", 4)
        autoLoginJsonObject.put("device_type", 2)
        autoLoginJsonObject.put("encrypted_device_id", EmbedManager.deviceId())
        // If brandConfigs is null, brandId is null and put with a null value removes the key, so
        // "brand_id" is left out of the body.
        val brandId = SDKSettings.brandConfigs?.brandId
        autoLoginJsonObject.put("brand_id", brandId)
        autoLoginJsonObject.put("token", token)

        // Add extra parameters
        embedViewModelParams?.let {
            // Extra params go in after the fixed fields, so a map entry such as "token" overwrites
            // the value set above, and a null value removes that key.
            for (key in it.keys) {
                autoLoginJsonObject.put(key, it[key])
            }
        }

        val autoLoginInputRequest = autoLoginJsonObject.toString()
        BaseAPIService(
            activity,
            "sso/autologin",
            Utility.getRequestBody(autoLoginInputRequest),
            false,
            SsoLoginResponseListener(
                activity,
                token,
                isFullScreenEmbed,
                embedManager,
                embedId,
                uniqueId,
            ),
            "V4_POST",
            false
        )
    }
}
