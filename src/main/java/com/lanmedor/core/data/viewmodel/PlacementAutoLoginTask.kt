/*
 * Sends the SSO auto-login request for a placement: fixed login fields, the device id from
 * PlacementManager, the brand id, the token and any contextual params go into one JSON body posted
 * to "sso/autologin", and an AutoLoginResponseListener handles the reply.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import org.json.JSONObject

/**
 * Placement version of the embed auto-login request; also carries the placement's ids and the
 * caller's EmbedInterface to the listener.
 */
class PlacementAutoLoginTask(
    private val placementManager: PlacementManager,
    private val token: String,
    private val contextualParams: HashMap<String, Any>?,
    private val activity: Activity,
    private val isFullScreen: Boolean,
    private val placementId: String,
    private val styleId: String,
    private val uniqueId: String,
    private val feedInterface: EmbedInterface?
) : () -> Unit {

    override fun invoke() {
        val autoLoginJsonObject = JSONObject()
        autoLoginJsonObject.put("login_source", 4)
        autoLoginJsonObject.put("device_type", 2)
        autoLoginJsonObject.put("encrypted_device_id", PlacementManager.deviceId())
        // A null brandConfigs leaves brandId null, and put with a null value removes the key, so
        // "brand_id" is then absent.
        val brandId = SDKSettings.brandConfigs?.brandId
        autoLoginJsonObject.put("brand_id", brandId)
        autoLoginJsonObject.put("token", token)

        // Add extra parameters
        contextualParams?.let {
            // Contextual params are added last, so a key like "device_type" in the map replaces
            // the fixed value set above.
            for (key in it.keys) {
                autoLoginJsonObject.put(key, it[key])
            }
        }

        val autoLoginInputRequest = autoLoginJsonObject.toString()
        // Only the constructor is called and the instance is not kept; the reply arrives through
        // the listener.
        BaseAPIService(
            activity,
            "sso/autologin",
            Utility.getRequestBody(autoLoginInputRequest),
            false,
            AutoLoginResponseListener(
                activity,
                token,
                isFullScreen,
                placementManager,
                placementId,
                styleId,
                uniqueId,
                feedInterface
            ),
            "V4_POST",
            false
        )
    }
}
