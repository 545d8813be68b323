/*
 * Handles the reply to a send-code request. Success stores deviceId and preAuthSessionId on the
 * flow for verifyOtp, starts the resend countdown and moves to the code screen. Failure turns the
 * server's code into a field error, a countdown on the code screen, an offline toast or the
 * generic error.
 */
package com.lanmedor.core.common

import android.view.View
import com.lanmedor.core.R
import com.lanmedor.core.core.interfaces.ResponseListener
import org.json.JSONObject

class SendOtpResponseListener (private val loginFlow: KSLoginFlow): ResponseListener {
    override fun onSuccess(response: String?) {
        try {
            val jsonObject = JSONObject(response?:"")
            if (jsonObject.has("data")) {
                val dataObject = jsonObject.getJSONObject("data")
                loginFlow.deviceUuid = dataObject.optString("deviceId", "")
                loginFlow.preAuthSessionId = dataObject.optString("preAuthSessionId", "")
                // getInt throws when retryTime is missing; the catch below then leaves the entry
                // screen showing, although the two ids are already stored.
                val retryTime = dataObject.getInt("retryTime")
                loginFlow.setRetryTimer(retryTime)
                loginFlow.showScreen(KSLoginScreen.OTP)
            }
            // "OTP Sent" is logged even when the body has no data object.
            loginFlow.trackEvent("OTP Sent",  "ks_login_signup","")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(response: String?) {
        try {
            val jsonObject = JSONObject(response?:"")
            val code = jsonObject.optString("code", "")
            // A reply without data throws before the codes are checked, so the catch shows the
            // generic error.
            val dataObject = jsonObject.getJSONObject("data")
            val retryTime = dataObject.optInt("retryTime", 0)
            if (code == "5114") {
                loginFlow.binding.etEmail.setError(LanguageManager.getStringFromKeyResourceId(loginFlow.context.resources, R.string.em_v_err))
            } else if (code == "5263") {
                loginFlow.showPhoneError(true, true)
            } else if (code == "5174") {
                // retryTime defaults to 0 here, so the countdown finishes at once and the resend
                // link appears immediately.
                loginFlow.setRetryTimer(retryTime)
                loginFlow.showScreen(KSLoginScreen.OTP)
            } else {
                // Unknown codes show a toast when offline and the generic error otherwise.
                if (!Utility.isNetworkAvailable(loginFlow.context)) Utility.showToast(loginFlow.context, LanguageManager.getStringFromKeyResourceId(loginFlow.context.resources, R.string.n_net_st))
                else loginFlow.binding.tvGenericError.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            loginFlow.binding.tvGenericError.visibility = View.VISIBLE
            e.printStackTrace()
        }

    }

}
