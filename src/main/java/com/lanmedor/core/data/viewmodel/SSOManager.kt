package com.lanmedor.core.data.viewmodel

import android.content.Context
import android.text.TextUtils
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.lanmedor.URLConstants
import com.lanmedor.core.R
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.GenuinHandler
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.LoginProvider
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.KSLogoutEvent
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.remote.webservices.RetrofitBuilder
import com.lanmedor.core.other.NavigatorRegistry
import java.util.UUID
import org.greenrobot.eventbus.EventBus

object SSOManager {

    /**
     * Logs a user in programmatically via SSO.
     */
    fun ssoLogin(
        context: Context,
        ssoToken: String,
        params: HashMap<String, Any>? = null,
        onComplete: ((Boolean) -> Unit)? = null
    ) {
        // Without brand configs, login waits for the brand configuration fetch and continues
        // through its callback.
        if (SDKSettings.getBrandConfigs() == null) {
            // Fetch brand configuration first, then proceed with login
            BrandAssetsManager.getInstance().fetchBrandConfiguration(context,
                SSOTokenCheckCallback( ssoToken, context, params, onComplete)
            )
        } else {
            performSsoLogin(context, ssoToken, params, onComplete)
        }
    }

    /**
     * Logs out the currently logged-in user.
     * On success clears local data and posts KSLogoutEvent.
     */
    fun ssoLogout(
        context: Context,
        onComplete: ((Boolean) -> Unit)? = null
    ) {
        // Old users log out through a DELETE to users/logout; others use auth/signout and need a
        // stored access token.
        if (Utility.isOldUser(context)) {
            BaseAPIService(context, "users/logout", null, true, object : ResponseListener {
                override fun onSuccess(response: String) {
                    // Local data is cleared only after the server confirms logout; on failure
                    // local data stays and the callback gets false.
                    clearData(context)
                    EventBus.getDefault().post(KSLogoutEvent())
                    onComplete?.invoke(true)
                }
                override fun onFailure(error: String) {
                    onComplete?.invoke(false)
                }
            }, "DELETE", true)
        } else {
            val oldSessionToken = SharedPrefUtils.getStringPreference(context, "gn-access-token")
            if (TextUtils.isEmpty(oldSessionToken)) {
                // User is not logged in, nothing to logout
                onComplete?.invoke(false)
                return
            }
            BaseAPIService(context, "auth/signout", null, false, object : ResponseListener {
                override fun onSuccess(response: String) {
                    clearData(context)
                    EventBus.getDefault().post(KSLogoutEvent())
                    onComplete?.invoke(true)
                }
                override fun onFailure(error: String) {
                    onComplete?.invoke(false)
                }
            }, "V4_POST", true)
        }
    }

    /**
     * Clear all local data and flags for the given context.
     *
     * @param context          The context.
     * @param isAllAPIReqCancel Pass true (default) to cancel all in-flight API requests.
     */
    fun clearData(context: Context, isAllAPIReqCancel: Boolean = true) {
        // Resets in-memory state of feeds, brands, navigators and sparks before clearing stored
        // data, so no component keeps the old user.
        SDKSettings.clearFlags()
        GenuInApplication.instance?.flushAndResetSegment()
        FeedViewModel.getInstance()?.reset()
        BrandListManager.getInstance()?.reset()
        NavigatorRegistry.aiNavigator?.clearAllData()
        NavigatorRegistry.uiNavigator?.disconnectSocket()
        EmbedManager.getInstance()?.resetAllSparks()

        // SSO login passes false here so it can clear old data without cancelling its own
        // requests.
        if (isAllAPIReqCancel) RetrofitBuilder.allRequestsCancel()

        SharedPrefUtils.clearPref(context, LoginFlagSetter(context))
    }

    /**
     * Sends the "Sign In Failed" analytics event with the given error.
     */
    fun sendAutoLoginFailedEvent(context: Context, error: String?) {
        val props = HashMap<String, Any?>()
        props["event_record_screen"] = "none"
        props["event_target_screen"] = "none"
        props["login_provider"] = LoginProvider.AUTO_LOGIN.value
        props["reason"] = error
        GenuInApplication.instance?.sendEventLogs(context, "Sign In Failed", props)
    }

    /**
     * Performs the actual SSO login flow using auto-login API.
     */
    fun performSsoLogin(
        context: Context,
        ssoToken: String,
        params: HashMap<String, Any>?,
        onComplete: ((Boolean) -> Unit)?
    ) {
        try {
            val clientSSOToken = SharedPrefUtils.getStringPreference(context, "client_sso_token")
            // A repeated login with the same SSO token reports success immediately without calling
            // the server.
            if (clientSSOToken == ssoToken) {
                // User is already logged in with the same SSO token, no need to login again
                onComplete?.invoke(true)
                return
            } else {
                // Clear local data before performing SSO login
                clearData(context, false)

                val obj = SSOAutoLoginRequest(ssoToken, params, context, onComplete)

                // The auto-login request runs from the callback invoked after the encrypted
                // preference is saved.
                SharedPrefUtils.setEncryptedStringPreference(context, "login_pass", context.getString(R.string.pass_key), ContextLoginKeySaver(context, obj))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get unique device ID, generating one if it doesn't exist.
     */
    fun deviceId(): String {
        val context = GenuInApplication.getAppContext()
        var deviceId = SharedPrefUtils.getStringPreference(context, "device_token")
        // Generated once and then cached, so the same device id is returned on every later call.
        if (TextUtils.isEmpty(deviceId)) {
            val uniqueId = UUID.randomUUID().toString()
            deviceId = GenuinHandler.getInstance().encrypt(context, uniqueId + URLConstants.RANDOM_KEY_APPEND)
            SharedPrefUtils.setStringPreference(context, "device_token", deviceId)
        }
        return deviceId
    }
}
