/*
 * Sends a session refresh on the v4 POST path, with the stored access token as the body. It then
 * records the outcome in status and broadcasts it as an SSOCallRefreshEvent. Requests waiting on a
 * refresh learn the result only through that event.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.SSOCallRefreshEvent
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Runs one session refresh (POST v4 auth/session/refresh) for all requests that got a 401 and
 * tells the waiting requests the outcome through [SSOCallRefreshEvent].
 */
class RefreshTokenManager {
    /**
     * FORCE_LOGOUT_WITH_SSO is never set by this class.
     */
    enum class RefreshTokenAPIStatus { NONE, IN_PROGRESS, COMPLETED, FAILED, FORCE_LOGOUT_WITH_SSO }

    /**
     * Starts at NONE and moves to IN_PROGRESS, then to COMPLETED or FAILED, on each refresh.
     */
    var status = RefreshTokenAPIStatus.NONE

    /**
     * The status is not checked first, so every call sends another refresh request and marks
     * IN_PROGRESS again.
     */
    fun callRefreshTokenAPI(context: Context?) {
        status = RefreshTokenAPIStatus.IN_PROGRESS
        val body = JSONObject().put("gn-access-token", SharedPrefUtils.getStringPreference(context, "gn-access-token"))
        BaseAPIService(context, "auth/session/refresh", Utility.getRequestBody(body.toString()), true, object : ResponseListener {
            // The answer's content is not read here; only success or failure is passed on.
            override fun onSuccess(response: String) = post(true)

            override fun onFailure(error: String) = post(false)
        }, "V4_POST", false)
    }

    /**
     * The status is set before the event is posted, so subscribers that read status during
     * delivery see the final value.
     */
    private fun post(success: Boolean) {
        status = if (success) RefreshTokenAPIStatus.COMPLETED else RefreshTokenAPIStatus.FAILED
        // With the default EventBus, POSTING-mode subscribers run on the thread that posts this
        // event.
        EventBus.getDefault().post(SSOCallRefreshEvent().apply { isSuccess = success })
    }

    companion object {
        private var mInstance: RefreshTokenManager? = null

        /**
         * The getter is renamed on the JVM because its default name, getInstance, would clash with
         * the companion function below; both return the same lazily built instance.
         */
        @get:JvmName("instance")
        val instance: RefreshTokenManager?
            get() = getInstance()

        @JvmStatic
        fun getInstance(): RefreshTokenManager? {
            if (mInstance == null) mInstance = RefreshTokenManager()
            return mInstance
        }
    }
}
