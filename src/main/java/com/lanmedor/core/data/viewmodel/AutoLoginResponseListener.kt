/*
 * Handles the reply to the automatic SSO login request made for one placement view. When the reply
 * holds a user, it stores the session in shared preferences, updates SDKSettings flags, reconnects
 * the socket, sets the identity, posts a KSLoginFlowEvent and logs a signup or login event. On
 * failure it sends the auto-login failed event. Both paths end in
 * placementManager.loadFeedAfterSSOLogin, which marks SSO done and loads the feed once the
 * placement model is present.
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
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import com.lanmedor.core.other.NavigatorRegistry
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AutoLoginResponseListener(
    private val activity: Activity,
    private val ssoToken: String,
    private val isFullScreen: Boolean,
    private val placementManager: PlacementManager,
    private val placementId: String,
    private val styleId: String,
    private val uniqueId: String,
    private val feedInterface: EmbedInterface?
) : ResponseListener {

    override fun onSuccess(response: String?) {
        // A null or malformed response becomes an empty object, so the check below fails and only
        // the feed load at the end runs.
        val reportObj = try { JSONObject(response ?: "") } catch (e: JSONException) { JSONObject() }
        // optJSONObject yields null when "data" is missing or is not an object, so both cases skip
        // the session block.
        if (reportObj.optJSONObject("data")?.has("user_id") == true) {
            val data = reportObj.getJSONObject("data")
            // The session is only stored when "data" holds "user_id"; otherwise the feed load at
            // the end still runs.
            val genuUser = data.getString("user_id")
            SharedPrefUtils.setStringPreference(activity, "genu_user", genuUser)
            val nickName = data.optString("nickname", "")
            // An empty or absent nickname leaves any earlier stored nickname in place. The
            // device_uuid below is always written, as an empty string when it is absent.
            if (!TextUtils.isEmpty(nickName)) SharedPrefUtils.setStringPreference(activity, "nick_name", nickName)
            val accountUuid = data.optString("device_uuid", "")
            SharedPrefUtils.setStringPreference(activity, "device_uuid", accountUuid)
            SharedPrefUtils.setStringPreference(activity, "user_object", data.toString())
            SharedPrefUtils.setBoolPreference(activity, "login", true)
            // autoLoginWithSSOLogin compares its token with this stored value and skips the login
            // request when they match.
            SharedPrefUtils.setStringPreference(activity, "client_sso_token", ssoToken)
            // Each of these settings is overwritten only when its key is present; otherwise the
            // earlier value stays.
            if (data.has("ks_cb_request_status")) SDKSettings.cbRequestStatus = data.getInt("ks_cb_request_status")
            if (data.has("onboarding_topics")) SDKSettings.isOnboardingTopicSelectionDone = data.getBoolean("onboarding_topics")
            if (data.has("brand_guidelines"))
                SDKSettings.isBrandGuidelinesAccept = data.getBoolean("brand_guidelines")
            NavigatorRegistry.getUiNavigator()?.socketConnectDisconnect(activity)
            GenuInApplication.getInstance()?.setIdentity()
            val event = KSLoginFlowEvent()
            event.isLogin = true
            event.isIdentityAndSocketDone = true
            EventBus.getDefault().post(event)
            SDKSettings.updateDevice(activity)
            // This runs after brand_guidelines may have been updated above, so a reply carrying
            // true skips the guidelines screen.
            if (isFullScreen && !SDKSettings.isBrandGuidelinesAccept) KSLoginFlow.goToBrandGuidelines(activity)

            val eventProperties = HashMap<String, Any>()
            eventProperties["event_record_screen"] = "none"
            eventProperties["event_target_screen"] = "none"
            eventProperties["login_provider"] = LoginProvider.AUTO_LOGIN.value

            val embedModel = placementManager.getViewModelBaseOnPlacementId(placementId, styleId, uniqueId)

            val placementModel = embedModel?.placementModel
            val eventLogs = HashMap<String, Any?>()
            // Only feed items with a section add to these arrays. With three items of which two
            // have sections, each array holds two entries while section_count below is three.
            val sectionNames = embedModel?.feedItems?.mapNotNull { it.section?.title }?.toTypedArray()
                ?: arrayOf()
            val sectionIds = embedModel?.feedItems?.mapNotNull { it.section?.id }?.toTypedArray()
                ?: arrayOf()

            eventLogs["placement_id"] = placementModel?.id ?: ""
            eventLogs["style_id"] = placementModel?.type ?: ""
            eventLogs["feed_style"] = placementModel?.feedType ?: ""
            eventLogs["has_sections"] = placementModel?.hasSection ?: ""
            eventLogs["section_count"] = embedModel?.feedItems?.size
            eventLogs["section_id"] = JSONArray(sectionIds)
            eventLogs["section_name"] = JSONArray(sectionNames)
            
            // Contextual params are merged last, so any key they share with the fields above
            // replaces that field.
            embedModel?.contextualParams?.let { contextParams ->
                eventLogs.putAll(contextParams)
            }
            NetworkTimingManager.addApiDetails(eventLogs)

            // Check if user is a new signup or existing user
            if (data.has("is_user_signedup") && data.optBoolean("is_user_signedup", false)) {
                GenuInApplication.getInstance()?.sendEventLogs(null, "KS Signed Up", eventProperties)
            } else {
                GenuInApplication.getInstance()?.sendEventLogs(null, "KS Logged In", eventProperties)
            }
        }
        // This runs after every successful reply, with or without a user. loadFeedAfterSSOLogin
        // loads the feed only if the placement model already exists; otherwise
        // loadPlacementDataByPlacementId loads it later.
        placementManager.loadFeedAfterSSOLogin(activity, placementId, styleId, uniqueId, feedInterface)
    }

    override fun onFailure(error: String?) {
        // The feed still loads without a login, and the failure event is sent after that load has
        // been started.
        placementManager.loadFeedAfterSSOLogin(activity, placementId, styleId, uniqueId, feedInterface)
        SSOManager.sendAutoLoginFailedEvent(activity, error)
    }
}
