/*
 * Builds the sso/autologin JSON body from fixed fields, the SSOManager device id, the brand id,
 * the token and any extra parameters. It then hands that body to BaseAPIService with V4_POST, and
 * SsoAutoLoginListener handles the reply.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import org.json.JSONObject

/** Auto-login request that posts the SSO token to sso/autologin. */
internal class SSOAutoLoginRequest(
    private val token: String,
    private val extraParams: HashMap<String, Any>?,
    private val context: Context,
    private val callback: ((Boolean) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        val obj = JSONObject()
        obj.put("login_source", 4)
        obj.put("device_type", 2)
        obj.put("encrypted_device_id", SSOManager.deviceId())
        // When brandConfigs is null, brandId is null, and org.json's put with a null value drops
        // the key, so brand_id is then left out.
        obj.put("brand_id", SDKSettings.brandConfigs?.brandId)
        obj.put("token", token)

        // Extra parameters are written last, so a key such as token here replaces the value set
        // above.
        extraParams?.forEach { (key, value) -> obj.put(key, value) }

        val body = Utility.getRequestBody(obj.toString())
        // The reply goes to SsoAutoLoginListener with the same context, token and callback.
        BaseAPIService(context, "sso/autologin", body, false,
            SsoAutoLoginListener(context, token, callback), "V4_POST", false)
    }
}
