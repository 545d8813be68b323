/*
 * Handles the auto-login response: it parses the data object and saves the user id, nickname,
 * device uuid, full user object, login flag and SSO token to shared preferences. It then updates
 * SDKSettings flags, connects the socket, sets identity, posts KSLoginFlowEvent, updates the
 * device and logs an analytics event before reporting true. Every JSON parse failure caught along
 * the way goes to onFailure, which logs a Sign In Failed event and reports false.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import android.text.TextUtils
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.enums.LoginProvider
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.other.NavigatorRegistry
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class SsoAutoLoginListener(
    val context: Context,
    val ssoToken: String,
    val onComplete: ((Boolean) -> Unit)?
) : ResponseListener {

    override fun onSuccess(response: String?) {
        // Auto login success - user data stored in SharedPreferences
        val response = try { JSONObject(response?:"") } catch (e: JSONException) { onFailure(e.message); return }
        if (response.has("data")) {
            // Fails the login when data is present but is not a JSON object.
            val data = try { response.getJSONObject("data") } catch (e: JSONException) { onFailure(e.message); return }

            // user_id is required; if it is absent the login fails before anything else is saved.
            val userId = try { data.getString("user_id") } catch (e: JSONException) { onFailure(e.message); return }
            // Read back by DeviceViewModel.updateUserInfo as the user id.
            SharedPrefUtils.setStringPreference(context, "genu_user", userId)

            val nickname = data.optString("nickname", "")
            // An empty nickname leaves any stored nick_name as it is.
            if (!TextUtils.isEmpty(nickname)) {
                SharedPrefUtils.setStringPreference(context, "nick_name", nickname)
            }

            val deviceUuid = data.optString("device_uuid", "")
            // Stored even when empty; DeviceViewModel.updateDeviceDetails sends nothing while this
            // value is empty.
            SharedPrefUtils.setStringPreference(context, "device_uuid", deviceUuid)

            SharedPrefUtils.setStringPreference(context, "user_object", data.toString())
            SharedPrefUtils.setBoolPreference(context, "login", true)
            // performSsoLogin compares the next token against this value and skips the login when
            // they match; the token is saved only after the user id has been read successfully.
            SharedPrefUtils.setStringPreference(context, "client_sso_token", ssoToken)

            // Store user onboarding status
            if (data.has("ks_cb_request_status"))
                SDKSettings.cbRequestStatus = data.getInt("ks_cb_request_status")

            if (data.has("onboarding_topics"))
                SDKSettings.isOnboardingTopicSelectionDone = data.getBoolean("onboarding_topics")

            if (data.has("brand_guidelines"))
                SDKSettings.isBrandGuidelinesAccept = data.getBoolean("brand_guidelines")

            // Connect socket
            NavigatorRegistry.uiNavigator?.socketConnectDisconnect(context)

            // Set identity
            GenuInApplication.instance?.setIdentity()

            // Post login flow event
            val kslfEvent = KSLoginFlowEvent().apply {
                isLogin = true
                isIdentityAndSocketDone = true
            }
            EventBus.getDefault().post(kslfEvent)

            // Update device info
            SDKSettings.updateDevice(context)

            // Analytics
            val props = java.util.HashMap<String, Any?>()
            props["event_record_screen"] = "none"
            props["event_target_screen"] = "none"
            props["login_provider"] = LoginProvider.AUTO_LOGIN.value
            NetworkTimingManager.addApiDetails(props)
            // A missing or false is_user_signedup counts as a login rather than a sign-up.
            if (data.has("is_user_signedup") && data.optBoolean("is_user_signedup", false)) {
                GenuInApplication.instance?.sendEventLogs(context, "KS Signed Up", props)
            } else {
                GenuInApplication.instance?.sendEventLogs(context, "KS Logged In", props)
            }

            onComplete?.invoke(true)
        }
    }

    /**
     * Also reached from every parse error above, so each of those reports false exactly once.
     */
    override fun onFailure(error: String?) {
        // Auto login failed
        SSOManager.sendAutoLoginFailedEvent(context, error)
        onComplete?.invoke(false)
    }
}
