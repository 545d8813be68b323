/*
 * Handles the result of a Retrofit call whose body is read as a raw ResponseBody, choosing what to
 * do from the endpoint string and the HTTP status. A successful response may first store session
 * tokens or upload credentials from its headers, then passes the body text to the service's
 * responseListener.onSuccess. The 404, 401, 429 and other error paths each send a failure log
 * through the service, then report a string chosen per endpoint or error code to
 * responseListener.onFailure. Errors on the session refresh endpoint end in service.forceLogout.
 * On a 401 the request's parameters are copied onto the service, a token refresh is started
 * through RefreshTokenManager, and the service registers on the default EventBus.
 */
package com.lanmedor.core.data.remote.webservices

import android.content.Context
import android.text.TextUtils

import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.viewmodel.RefreshTokenManager

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each constructor value comes from the caller of one request. requestBody is kept so it can be
 * logged and handed back to the service on a 401. isHeader and apiMethodType are read only on that
 * 401 path. endpoint is compared as a string throughout, with a mix of case-insensitive equals,
 * case-sensitive == and substring contains.
 */
internal open class ProcessRequestCallback(private val requestBody: RequestBody?, private val service: BaseAPIService,
                                      private val endpoint: String?, private val context: Context?,
                                      private val isHeader: Boolean, private val apiMethodType: String?
) : Callback<ResponseBody> {
    /**
     * Works in two phases. The first try handles the status: any non-success status returns after
     * reporting, and any exception is logged and also returns. Only a successful response goes on
     * to the credential step and then to onSuccess.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // This is the request OkHttp actually sent, so it can differ from call.request() after
            // interceptors or redirects. Only its URL is used, for the logs.
            val request = response.raw().request
            var jsonStr: String? = ""
            // jsonStr stays "" when the call had no body, so the logs get an empty string rather
            // than null.
            if (requestBody != null) jsonStr = Utility.bodyToString(requestBody)
            if (response.isSuccessful) {
                Utility.showLog("gn-access-token", jsonStr)
                // A successful response is logged by URL only. The response body is read later,
                // once, for the listener.
                service.sendAPISuccessLogs(request.url.toString())

                // These equals calls work on a null endpoint and return false. All of them use
                // ignoreCase except the refresh and autologin checks, which are case-sensitive.
                // Example: switch_profile is handled here only when isOldUser is false. For an old
                // user it falls to the next branch, and x-auth-token is stored instead.
                if (endpoint.equals("auth/signinup/code/consume", ignoreCase = true)
                    || endpoint.equals("auth/signinup", ignoreCase = true)
                    || (!Utility.isOldUser(context) && endpoint.equals("switch_profile", ignoreCase = true))
                    || endpoint.equals("auth/session/refresh")
                    || endpoint.equals("sso/autologin")
                ) {
                    // save the session tokens sent in the response headers
                    try {
                        // OkHttp header lookup ignores case, so "Gn-Access-Token" would also
                        // match.
                        val responseHeaders = response.headers()
                        val accessToken: String? = responseHeaders["gn-access-token"]
                        // Each token is saved only when its header is present, so a missing header
                        // leaves the stored value as it was.
                        if (accessToken != null) SharedPrefUtils.setStringPreference(
                            context, "gn-access-token", accessToken
                        )
                        val refreshToken: String? = responseHeaders["gn-refresh-token"]
                        if (refreshToken != null) SharedPrefUtils.setStringPreference(
                            context, "gn-refresh-token", refreshToken
                        )
                        // A case-sensitive match, unlike the ignoreCase checks above.
                        if (endpoint.equals("auth/session/refresh")) {
                            // a refresh without both tokens ends the session
                            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
                                service.forceLogout()
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while saving is only printed. The success path still goes on
                        // and calls onSuccess.
                        e.printStackTrace()
                    }
                } else if (endpoint.equals("verify_otp", ignoreCase = true)
                    || endpoint.equals("users/verify_new_mobile", ignoreCase = true)
                    || endpoint.equals("users/refresh_token", ignoreCase = true)
                    || endpoint.equals("signup", ignoreCase = true)
                    || endpoint.equals("login_via_email", ignoreCase = true)
                    || endpoint.equals("switch_profile", ignoreCase = true)
                ) {
                    // save the temporary auth token if sent, else the auth token
                    try {
                        val responseHeaders = response.headers()
                        val tempAccessToken = responseHeaders["x-temp-auth-token"]
                        // When a temporary token is sent, only genu_temp_xat is written and
                        // genu_xat is left untouched.
                        if (tempAccessToken != null) SharedPrefUtils.setStringPreference(
                            context, "genu_temp_xat", tempAccessToken
                        ) else {
                            val accessToken = responseHeaders["x-auth-token"]
                            // The value is passed as it is, even when the x-auth-token header is
                            // absent.
                            SharedPrefUtils.setStringPreference(context, "genu_xat", accessToken)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (response.code() == 404) {
                // string() consumes the error body, so it is read once here and the same text goes
                // to the log and to the listener.
                val errStr = response.errorBody()!!.string()
                service.sendAPIFailureLogs(
                    request.url.toString(),
                    jsonStr,
                    errStr
                )
                // dismissProgressDialog is called on BaseAPIService itself, and only when this
                // service showed a dialog.
                if (service.showProgress) BaseAPIService.dismissProgressDialog()
                // The first matching endpoint decides the result. profile/info,
                // users/conversation/reply, question and edit_post receive the literal "404".
                // embed and forgot_password receive the raw error body. A failed refresh logs out.
                // Any other endpoint gets no callback at all.
                if (endpoint.equals(
                        "profile/info", ignoreCase = true
                    )
                ) service.responseListener?.onFailure(
                    "404"
                ) else if (endpoint.equals(
                        "users/conversation/reply", ignoreCase = true
                    )
                ) service.responseListener?.onFailure(
                    "404"
                ) else if (endpoint.equals("embed", ignoreCase = true)) service.responseListener?.onFailure(
                    errStr
                ) else if (endpoint.equals("forgot_password", ignoreCase = true)) service.responseListener?.onFailure(
                    errStr
                ) else if (endpoint.equals("question", ignoreCase = true)) service.responseListener?.onFailure(
                    "404"
                ) else if (endpoint.equals("edit_post", ignoreCase = true)) service.responseListener?.onFailure(
                    "404"
                ) else if (endpoint.equals("auth/session/refresh", ignoreCase = true)) {
                    service.forceLogout()
                }
                // Every error branch returns, so the success handling below runs only for
                // successful statuses.
                return
            } else if (response.code() == 401) {
                // Same single read of the error body as in the 404 branch.
                val errStr = response.errorBody()!!.string()
                service.sendAPIFailureLogs(
                    request.url.toString(),
                    jsonStr,
                    errStr
                )
                // Exact, case-sensitive equality here, unlike most endpoint checks in this method.
                val isRefreshTokenAPI = endpoint == "users/refresh_token" ||
                        endpoint == "auth/session/refresh"
                // A 401 from a refresh endpoint cannot be recovered by another refresh, so the
                // session is ended.
                if(isRefreshTokenAPI) {
                    service.forceLogout()
                } else {
                    // keep the request on the service and wait for the refreshed token
                    service.callContext = context
                    service.isHeader = isHeader
                    service.path = endpoint
                    service.apiMethodType = apiMethodType
                    service.requestBody = requestBody
                    Utility.showLog("RefreshToken", RefreshTokenManager.getInstance()?.status?.name)
                    // A refresh is started only when the status is neither IN_PROGRESS nor
                    // COMPLETED, so several 401s at once share one refresh call. If getInstance()
                    // returns null, both comparisons are false, and the call below does nothing
                    // because of the safe call.
                    if (!(RefreshTokenManager.getInstance()?.status == RefreshTokenManager.RefreshTokenAPIStatus.IN_PROGRESS
                                || RefreshTokenManager.getInstance()?.status == RefreshTokenManager.RefreshTokenAPIStatus.COMPLETED)) {
                        RefreshTokenManager.getInstance()?.callRefreshTokenAPI(context)
                    }
                    // The service becomes a subscriber of the default EventBus. No listener
                    // callback is made and the progress dialog is not dismissed here. If the
                    // service is already registered, EventBus throws, and the outer catch logs
                    // that exception.
                    EventBus.getDefault().register(service)
                }
                return
            } else if (response.code() == 429) {
                // Same single read and failure log as the other error branches.
                val errStr = response.errorBody()!!.string()
                service.sendAPIFailureLogs(
                    request.url.toString(),
                    jsonStr,
                    errStr
                )
                if (service.showProgress) BaseAPIService.dismissProgressDialog()
                // Only home gets "429". The refresh endpoint logs out, and any other endpoint gets
                // no callback.
                if (endpoint.equals("home", ignoreCase = true)) service.responseListener?.onFailure(
                    "429"
                )
                else if (endpoint.equals("auth/session/refresh", ignoreCase = true)) {
                    service.forceLogout()
                }
                return
            } else {
                // These two endpoints dismiss the dialog even when showProgress is false.
                if (service.showProgress || endpoint == "users/conversation/reply"
                    || endpoint == "conversation/create"
                ) BaseAPIService.dismissProgressDialog()
                try {
                    // The failure log is sent before any JSON parsing, so it still goes out when
                    // the body is not JSON.
                    val errStr = response.errorBody()!!.string()
                    service.sendAPIFailureLogs(
                        request.url.toString(),
                        jsonStr,
                        errStr
                    )
                    // An error body that is not JSON throws JSONException here. That is caught
                    // below, and the listener receives "Error".
                    val jsonObject = JSONObject(errStr)
                    // optString returns "" when the key is missing and turns numbers into text.
                    // For example, {"code":5078} gives errCode "5078".
                    val errMsg = jsonObject.optString("message", "")
                    val errCode = jsonObject.optString("code", "")
                    // A failed refresh only logs out; the listener is not called.
                    if (endpoint.equals("auth/session/refresh", ignoreCase = true)) {
                        service.forceLogout()
                    } else {
                        // The first match in this chain wins, and endpoint checks come before code
                        // checks. Example: edit_post with code 5078 gets the whole body, not
                        // "5078", because the edit_post test runs first.
                        if (endpoint.equals(
                                "edit_post", ignoreCase = true
                            )
                        ) service.responseListener?.onFailure(errStr) else if (endpoint.equals(
                                "users/can-invite-all", ignoreCase = true
                            )
                        ) service.responseListener?.onFailure(errCode) else if (endpoint.equals("embed", ignoreCase = true) || endpoint.equals("conversation/video", ignoreCase = true)) service.responseListener?.onFailure(
                            errStr
                        ) else if (endpoint.equals(
                                "users/contact-sync/invite-all", ignoreCase = true
                            )
                        ) {
                            // For invite-all, code 5160 sends the whole error body and every other
                            // code sends just the code.
                            if (errCode.equals("5160", ignoreCase = true)) {
                                // The !! throws when no listener is set. The JSONException catch
                                // below does not take that exception, so the outer catch logs it.
                                service.responseListener!!.onFailure(errStr)
                            } else {
                                service.responseListener!!.onFailure(errCode)
                            }
                        } else if (errCode.equals("5078", ignoreCase = true)) {
                            service.responseListener?.onFailure(errCode)
                        } else if (errCode.equals("5098", ignoreCase = true)) {
                            service.responseListener?.onFailure(errCode)
                        } else if (endpoint!!.contains("auth/signinup/code") || endpoint.contains(
                                "users/update_email"
                            )
                        ) service.responseListener!!.onFailure(
                            errStr
                        ) else if (endpoint.contains("users/video/save/") || endpoint.contains(
                                "users/video/unsave/"
                            ) || endpoint.contains("users/contact-sync")
                        ) service.responseListener?.onFailure(
                            errCode
                        ) else if (endpoint.equals(
                                "users/topics", ignoreCase = true
                            )
                        ) service.responseListener?.onFailure(
                            errCode
                        ) else if (endpoint.equals("wallets/cash/withdraw", ignoreCase = true)) service.responseListener?.onFailure(
                            errStr
                        ) else if (endpoint.equals("forgot_password", ignoreCase = true)) service.responseListener?.onFailure(
                            errStr
                        ) else if (endpoint.equals(
                                "conversation/subscription", ignoreCase = true
                            ) && errCode.equals("5166", ignoreCase = true)
                        ) service.responseListener?.onFailure(errStr) else if (errCode.equals(
                                "5061", ignoreCase = true
                            )
                            || errCode.equals("5026", ignoreCase = true)
                            || errCode.equals("5082", ignoreCase = true)
                            || errCode.equals("5090", ignoreCase = true)
                            || errCode.equals("5095", ignoreCase = true)
                            || errCode.equals("5096", ignoreCase = true)
                            || errCode.equals("5097", ignoreCase = true)
                            || errCode.equals("5025", ignoreCase = true)
                            || errCode.equals("5057", ignoreCase = true)
                            || errCode.equals("5044", ignoreCase = true)
                            || errCode.equals("5094", ignoreCase = true)
                            || errCode.equals("5059", ignoreCase = true) || errCode.equals(
                                "5154",
                                ignoreCase = true
                            )
                            || errCode.equals("5093", ignoreCase = true) || errCode.equals(
                                "5060",
                                ignoreCase = true
                            )
                            || errCode.equals("5178", ignoreCase = true) || errCode.equals(
                                "5175",
                                ignoreCase = true
                            )
                            || errCode.equals("5156", ignoreCase = true) || errCode.equals(
                                "5198",
                                ignoreCase = true
                            )
                            || errCode.equals("5216", ignoreCase = true) || errCode.equals(
                                "5101",
                                ignoreCase = true
                            )
                            || errCode.equals("5227", ignoreCase = true) || errCode.equals(
                                "5231", ignoreCase = true
                            ) || errCode.equals("5237", ignoreCase = true)
                            || errCode.equals("5249", ignoreCase = true) || errCode.equals(
                                "5233",
                                ignoreCase = true
                            )
                            || errCode.equals("5238", ignoreCase = true) || errCode.equals(
                                "5239",
                                ignoreCase = true
                            )
                            || errCode.equals("5164", ignoreCase = true) || errCode.equals(
                                "6600",
                                ignoreCase = true
                            )
                        ) {
                            // Codes in the list above are reported only when a listener exists;
                            // otherwise nothing is sent. Inside, specific endpoint and code pairs
                            // get the whole body or code plus message, and the rest get just the
                            // message.
                            if (service.responseListener != null) {
                                if (endpoint.contains("users/conversation/check/")
                                    && (errCode.equals("5095", ignoreCase = true)
                                            || errCode.equals("5096", ignoreCase = true))
                                ) {
                                    // Code and message are joined with no separator. For example,
                                    // code "5095" with message "abc" gives "5095abc".
                                    service.responseListener!!.onFailure(errCode + errMsg)
                                } else if (endpoint.equals(
                                        "users/validate_new_mobile", ignoreCase = true
                                    ) && errCode.equals("5094", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errCode + errMsg)
                                } else if (endpoint.contains(
                                        "users/conversation/reply"
                                    ) && errCode.equals("5057", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.contains(
                                        "users/conversation/reaction"
                                    ) && errCode.equals("5061", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.equals(
                                        "video/create", ignoreCase = true
                                    ) && errCode.equals("5156", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.equals(
                                        "comment/create", ignoreCase = true
                                    ) && errCode.equals("5175", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint == "users/update_user_profile") {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.equals(
                                        "community/create", ignoreCase = true
                                    ) && errCode.equals("5216", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.equals(
                                        "conversation/create", ignoreCase = true
                                    ) && errCode.equals("5227", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.equals(
                                        "ks_login_signup", ignoreCase = true
                                    ) &&
                                    (errCode.equals("5231", ignoreCase = true)
                                            || errCode.equals("5237", ignoreCase = true))
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (endpoint.equals(
                                        "users/ks_cb_request", ignoreCase = true
                                    ) && errCode.equals("5249", ignoreCase = true)
                                ) {
                                    service.responseListener!!.onFailure(
                                        errStr
                                    )
                                } else if (endpoint.equals(
                                        "resend_email_verification", ignoreCase = true
                                    ) && (errCode.equals("5233", ignoreCase = true) || errCode.equals("5239", ignoreCase = true))
                                ) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (errCode.equals("5238", ignoreCase = true) && (endpoint.equals("login_via_email", ignoreCase = true) || endpoint.equals("update_password", ignoreCase = true))) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (errCode.equals("5164", ignoreCase = true) && endpoint.equals("conversation/subscription", ignoreCase = true)) {
                                    service.responseListener!!.onFailure(errStr)
                                } else if (errCode.equals("6600", ignoreCase = true)) {
                                    // 6600 sends only the code, for any endpoint not matched by
                                    // the pairs above.
                                    service.responseListener!!.onFailure(errCode)
                                } else {
                                    // Falls back to the message alone, which is "" when the body
                                    // had no "message" key.
                                    service.responseListener!!.onFailure(errMsg)
                                }
                            }
                        } else {
                            // For a code outside the list, the message is sent when it is
                            // non-empty; otherwise the listener gets "Error".
                            if (!TextUtils.isEmpty(errMsg) && service.responseListener != null) {
                                service.responseListener!!.onFailure(errMsg)
                                if (endpoint.contains("users/validate_user") || endpoint.contains(
                                        "users/user_login"
                                    )
                                ) {
                                    // Elapsed milliseconds since the value stored under
                                    // login_duration, sent with a "Sign In Failed" event after the
                                    // listener has been told.
                                    val loginDur = System.currentTimeMillis() - SharedPrefUtils.getLongPreference(
                                        context, "login_duration"
                                    )
                                    GenuInApplication.getInstance()?.sendEventLogs(null, "Sign In Failed", LoginDurationMap(loginDur))
                                }
                            } else {
                                service.responseListener?.onFailure("Error")
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // The failure log was already sent before parsing, so only the listener result
                    // is affected here.
                    service.responseListener?.onFailure("Error")
                }
                return
            }
        } catch (e: Exception) {
            // Any exception in the status handling is logged and ends the call. The listener gets
            // neither onSuccess nor onFailure.
            Utility.showLogException(e)
            return
        }
        // Only a successful response reaches this point.
        try {
            // For the credential endpoint, four header values are stored and the progress dialog
            // is not dismissed in this step. The body still goes to onSuccess below.
            if (endpoint.equals(
                    "users/video/upload/getCredentials", ignoreCase = true
                )
            ) {
                try {
                    // refresh_time is written first, so it is recorded even if storing the headers
                    // throws afterwards.
                    SharedPrefUtils.setLongPreference(
                        context, "refresh_time", System.currentTimeMillis()
                    )
                    val responseHeaders = response.headers()
                    SharedPrefUtils.setStringPreference(
                        context, "genu_awa", responseHeaders["accessKeyId"]
                    )
                    SharedPrefUtils.setStringPreference(
                        context, "genu_aws", responseHeaders["secretAccessKey"]
                    )
                    SharedPrefUtils.setStringPreference(
                        context, "genu_awt", responseHeaders["sessionToken"]
                    )
                    SharedPrefUtils.setStringPreference(
                        context, "genu_awb", responseHeaders["bucketName"]
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Every other successful endpoint closes the dialog here, before onSuccess runs.
                if (service.showProgress) {
                    BaseAPIService.dismissProgressDialog()
                }
            }
        } catch (e: Exception) {
            Utility.showLogException(e)
            return
        }
        try{
            // Case-sensitive match. The stored device token is cleared before the listener hears
            // of the sign-out or deletion.
            if (endpoint == "auth/signout" || endpoint == "users/delete") {
                SharedPrefUtils.setStringPreference(context, "device_token", "")
            }
            // ResponseBody.string() can be read only once. The same string is used for the
            // callback and the log. A null body, as with 204, is passed on as an empty string.
            val jsonResult = response.body()?.string() ?: ""
            // onSuccess runs before the log line, so a throw inside the listener skips the log.
            service.responseListener?.onSuccess(jsonResult)
            Utility.showLog("Response:", jsonResult)
        }catch (ex: Exception) {
            // Exceptions from the listener's onSuccess end up here and are only logged.
            Utility.showLogException(ex)
        }
    }

    /**
     * Retrofit calls this when no HTTP response arrived, for example on a network error. The
     * dialog is dismissed whatever the endpoint or showProgress. The listener result depends on
     * the endpoint, and the failure log comes last.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        BaseAPIService.dismissProgressDialog()
        try {
            Utility.showLog("TAG_EXCEPTION", t.message)
            // A null endpoint throws here. The catch below logs it, so no listener call and no
            // failure log are made.
            if (endpoint!!.equals("auth/session/refresh", ignoreCase = true)) {
                service.forceLogout()
            } else if(endpoint.contains("sso/autologin")){
                service.responseListener?.onFailure("Error")
            } else if (endpoint.contains("users/can-invite-all") || endpoint.contains(
                    "users/contact-sync/invite-all"
                )
            ) service.responseListener?.onFailure("") else if (endpoint.contains(
                    "users/conversation/check/"
                )
            ) Utility.showToast(
                context, "Uh-oh. Something's wrong. Close the app, then try again."
            ) else if (endpoint.contains("community/create")) {
                // Lowercase "error", unlike the "Error" sent to autologin.
                service.responseListener?.onFailure("error")
            } else if(!(endpoint.contains("users/conversation/read/")
                        || endpoint.contains("video_view")
                        || endpoint.contains("users/video/share_count/")
                        || endpoint.contains("users/video/click_count/"))) // these calls get no failure callback
            {
                // t.message can be null and is passed on as it is.
                service.responseListener?.onFailure(t.message)
            }
            // There is no response here, so the URL comes from call.request(). If a listener call
            // above throws, this log is skipped.
            var jsonStr: String? = ""
            if (requestBody != null) jsonStr = Utility.bodyToString(requestBody)
            service.sendAPIFailureLogs(
                call.request().url.toString(),
                jsonStr,
                t.message
            )
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }
}
