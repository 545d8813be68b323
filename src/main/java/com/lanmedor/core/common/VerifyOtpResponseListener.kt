/*
 * Handles the sign-in reply from verifyOtp for both code and social login. On success it saves the
 * user id, nickname, device uuid, full user object and login flag to preferences, and copies
 * optional server flags into SDKSettings. It then posts a login event, closes the sheet, and
 * either opens brand guidelines or finishes at once. Finally it logs a sign-up or log-in event. On
 * failure, or any exception while parsing, it unregisters the flow from the EventBus.
 */
package com.lanmedor.core.common

import android.text.TextUtils
import android.view.View
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.core.enums.LoginProvider
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLoginFlowEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

class VerifyOtpResponseListener(private val loginFlow: KSLoginFlow): ResponseListener {
    /**
     * "OTP Verified" is logged before parsing, so it fires even if the body turns out to be
     * unusable.
     */
    override fun onSuccess(response: String?) {
        try {
            if (loginFlow.loginProvider == LoginProvider.EMAIL || loginFlow.loginProvider == LoginProvider.PHONE) {
                loginFlow.trackEvent("OTP Verified", "login","")
            }
            val jsonObject = JSONObject(response?:"")
            if (jsonObject.has("data")) {
                val dataObject = jsonObject.getJSONObject("data")
                // getString throws when user_id is missing; the catch then unregisters the flow,
                // stores nothing and leaves the sheet open.
                val userId = dataObject.getString("user_id")
                SharedPrefUtils.setStringPreference(loginFlow.context, "genu_user", userId)
                val nickName = dataObject.optString("nickname", "")
                if (!TextUtils.isEmpty(nickName)) SharedPrefUtils.setStringPreference(loginFlow.context, "nick_name", nickName)
                val deviceUuid = dataObject.optString("device_uuid", "")
                SharedPrefUtils.setStringPreference(loginFlow.context, "device_uuid", deviceUuid)
                SharedPrefUtils.setStringPreference(loginFlow.context, "user_object", dataObject.toString())
                SharedPrefUtils.setBoolPreference(loginFlow.context, "login", true)

                // Each flag overwrites SDKSettings only when present; absent keys keep the
                // previous values.
                if (dataObject.has("ks_cb_request_status")) {
                    SDKSettings.cbRequestStatus = dataObject.getInt("ks_cb_request_status")
                }
                if (dataObject.has("onboarding_topics")) {
                    SDKSettings.isOnboardingTopicSelectionDone = dataObject.getBoolean("onboarding_topics")
                }
                if (dataObject.has("brand_guidelines")) {
                    SDKSettings.isBrandGuidelinesAccept = dataObject.getBoolean("brand_guidelines")
                }
                val loginFlowEvent = KSLoginFlowEvent()
                loginFlowEvent.isLogin = true
                // This event has only isLogin set, so the flow's own onGuidelinesAccept ignores it
                // even though the flow is still registered.
                EventBus.getDefault().post(loginFlowEvent)
                loginFlow.bottomSheetDialog.dismiss()

                SDKSettings.updateDevice(loginFlow.context)
                // When guidelines are not yet accepted, the flow stays registered so a later
                // accept event can complete the login through onGuidelinesAccept; otherwise
                // completion happens here directly.
                if (!SDKSettings.isBrandGuidelinesAccept) KSLoginFlow.goToBrandGuidelines(loginFlow.context)
                else { InterruptProfileCompletionManager.setInterruptionFlowActive(false)
                    loginFlow.listener.onComplete()
                    EventBus.getDefault().unregister(loginFlow)
                }

                val eventParams = HashMap<String, Any>()
                eventParams["event_record_screen"] = "ks_login_signup"
                eventParams["event_target_screen"] = loginFlow.sourceScreen
                eventParams["login_provider"] = loginFlow.loginProvider.value
                // Only the contact matching the provider is logged; social providers log no
                // contact field.
                if(loginFlow.loginProvider == LoginProvider.EMAIL){
                    eventParams["email"] = loginFlow.email
                }else if(loginFlow.loginProvider == LoginProvider.PHONE) {
                    eventParams["phone_no"] = loginFlow.phoneNumber
                }
                NetworkTimingManager.addApiDetails(eventParams)
                // The event name depends on is_user_signedup; if it is missing or false, the
                // sign-in is logged as "KS Logged In".
                if (dataObject.has("is_user_signedup") && dataObject.optBoolean("is_user_signedup", false)) {
                       GenuInApplication.instance?.sendEventLogs(loginFlow.context,"KS Signed Up",eventParams)
                } else {
                    GenuInApplication.instance?.sendEventLogs(loginFlow.context,"KS Logged In", eventParams)
                }
            }
        } catch (e: java.lang.Exception) {
            EventBus.getDefault().unregister(loginFlow)
            e.printStackTrace()
        }
    }

    override fun onFailure(response: String?) {
        // The flow is unregistered before any logging, so a failed attempt needs a fresh verifyOtp
        // to register again. Code providers log "OTP Verification Failed" and show the error
        // border and message; every provider then logs "Sign In Failed" with the response as the
        // reason.
        EventBus.getDefault().unregister(loginFlow)
        if (loginFlow.loginProvider == LoginProvider.EMAIL || loginFlow.loginProvider == LoginProvider.PHONE) {
            loginFlow.trackEvent("OTP Verification Failed", "login", response)
            loginFlow.binding.otpView.setItemBackground(loginFlow.errorOtpBackground)
            loginFlow.binding.txtInvalidOtpError.visibility = View.VISIBLE
        }
        loginFlow.trackEvent("Sign In Failed","login",response)
    }

}
