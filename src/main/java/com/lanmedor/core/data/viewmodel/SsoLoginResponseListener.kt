/*
 * Handles the result of the SSO auto-login request for one embed. On a parseable response with a
 * data object, it stores the user identity, the token and several flags in preferences and
 * SDKSettings, connects the socket, posts a login event and logs a sign-up or login event. Success
 * and failure both end in manager.loadFeedAfterSSOLogin, so the embed's feed proceeds whatever the
 * login outcome. Parse errors are routed to onFailure, which also sends the auto-login failed
 * event.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import android.text.TextUtils
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.enums.LoginProvider
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.other.NavigatorRegistry
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds everything needed to resume the embed launch once the login response arrives.
 */
class SsoLoginResponseListener(
    val activity: Activity,
    val ssoToken: String,
    val isFullScreenEmbed: Boolean,
    val manager: EmbedManager,
    val embedId: String,
    val uniqueId: String): ResponseListener {
    override fun onSuccess(response: String?) {
        // A null body is turned into "" and then fails in JSONObject parsing, which is handled
        // as a failed login.
        val response = response?: ""
        // An unparseable body goes to onFailure and returns, so loadFeedAfterSSOLogin runs once
        // through onFailure and not twice.
        val jsonObject = try { JSONObject(response) } catch (e: JSONException) { onFailure(e.message); return }
        // A response without "data" stores nothing and sends no failure event, yet the feed is
        // still loaded below.
        if (jsonObject.has("data")) {
            val dataObj: JSONObject? = try { jsonObject.getJSONObject("data") } catch (e: JSONException) { onFailure(e.message); return }
            // getString throws when user_id is missing, and that is handled as a failed login
            // before any login state is written.
            val userId = try { dataObj?.getString("user_id") } catch (e: JSONException) { onFailure(e.message); return }
            SharedPrefUtils.setStringPreference(activity, "genu_user", userId)
            val nickName = dataObj?.optString("nickname","")
            // An empty nickname leaves any previously stored nickname in place.
            if(!TextUtils.isEmpty(nickName)) {
                SharedPrefUtils.setStringPreference(activity, "nick_name", nickName)
            }
            val deviceUuid = dataObj?.optString("device_uuid","")
            SharedPrefUtils.setStringPreference(activity, "device_uuid", deviceUuid)
            SharedPrefUtils.setStringPreference(
                activity,
                "user_object",
                dataObj?.toString()
            )
            SharedPrefUtils.setBoolPreference(activity, "login", true)
            // Saving the token lets EmbedManager.autoLoginWithSSOLogin skip the login the next
            // time the same token is passed.
            SharedPrefUtils.setStringPreference(
                activity,
                "client_sso_token",
                ssoToken
            )
            if (dataObj != null && dataObj.has("ks_cb_request_status")) {
                SDKSettings.cbRequestStatus = dataObj.getInt("ks_cb_request_status")
            }

            if (dataObj != null && dataObj.has("onboarding_topics")) {
                SDKSettings.isOnboardingTopicSelectionDone = dataObj.getBoolean("onboarding_topics")
            }
            if (dataObj != null && dataObj.has("brand_guidelines")) {
                SDKSettings.isBrandGuidelinesAccept = dataObj.getBoolean("brand_guidelines")
            }

            // Connect socket
            NavigatorRegistry.uiNavigator?.socketConnectDisconnect(activity)
            GenuInApplication.instance?.setIdentity()
            // Subscribers are told that login, identity setup and socket setup have all been done.
            val event = KSLoginFlowEvent().apply {
                isLogin = true
                isIdentityAndSocketDone = true
            }
            EventBus.getDefault().post(event)

            SDKSettings.updateDevice(activity)
            // The brand guidelines screen is opened only for full-screen embeds whose user has not
            // accepted them.
            if (isFullScreenEmbed && !SDKSettings.isBrandGuidelinesAccept) {
                KSLoginFlow.goToBrandGuidelines(activity)
            }

            // Autologin successful event
            val extraAttributes = HashMap<String, Any>()
            extraAttributes.put("event_record_screen", "none")
            extraAttributes.put("event_target_screen", "none")
            extraAttributes.put("login_provider", LoginProvider.AUTO_LOGIN.value)
            NetworkTimingManager.addApiDetails(extraAttributes)

            // A true is_user_signedup flag logs "KS Signed Up". A missing or false flag logs "KS
            // Logged In".
            if (dataObj != null && dataObj.has("is_user_signedup") && dataObj.optBoolean("is_user_signedup", false)) {
                GenuInApplication.instance?.sendEventLogs(null, "KS Signed Up", extraAttributes)
            } else {
                GenuInApplication.instance?.sendEventLogs(null, "KS Logged In", extraAttributes)
            }
        }
        manager.loadFeedAfterSSOLogin(activity, embedId, uniqueId)
    }

    override fun onFailure(error: String?) {
        // The feed is loaded before the failure event is sent, so a failed login never blocks the
        // embed's feed.
        manager.loadFeedAfterSSOLogin(activity, embedId, uniqueId)
        SSOManager.sendAutoLoginFailedEvent(activity, error)
    }
}
