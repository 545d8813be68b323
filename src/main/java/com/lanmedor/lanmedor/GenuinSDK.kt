package com.lanmedor.lanmedor

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.annotation.AnyRes
import androidx.annotation.Keep
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.ExoCache
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.GenuinCoroutineScope
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.core.interfaces.GenuinEventCallback
import com.lanmedor.core.core.interfaces.GenuinInteractionCallback
import com.lanmedor.core.core.interfaces.GenuinInterface
import com.lanmedor.core.core.interfaces.GenuinLinkOutInterceptor
import com.lanmedor.core.core.interfaces.GenuinPlayerCallback
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.core.data.viewmodel.DeviceViewModel
import com.lanmedor.core.data.viewmodel.SSOManager
import com.lanmedor.core.other.NavigatorRegistry
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Keep
object GenuinSDK {

    /**
     * Initialise Genuin SDK
     * @param context: application
     * @param apiKey: brand key
     * @param genuinEnv (optional) environment, default is `GenuinEnv.PROD`
     * @param fontFamily (optional) name of the SDK font family
     * @param gamAppId (optional) gam app id
     */
    @JvmOverloads
    fun initSDK(context: Application, apiKey: String, genuinEnv: GenuinEnv = GenuinEnv.PROD, fontFamily: String = "", gamAppId: String = "") {
        // Several other entry points treat an empty brandApiKey as "initSDK not called", so
        // passing an empty key leaves them as no-ops.
        SDKSettings.brandApiKey = apiKey
        SDKSettings.isFromSdk = true
        SDKSettings.genuinEnv = genuinEnv
        SDKSettings.sdkFontFamily = fontFamily
        SDKSettings.gamAppId = gamAppId
        // Cached brand configs are cleared on every init, so the fetch below always starts from an
        // empty value.
        SharedPrefUtils.setStringPreference(context,"brand_configs","")
        SharedPrefUtils.setBoolPreference(context,"login",true)
        // The ad id is fetched asynchronously, so init does not wait for it and the value may not
        // be ready when later calls run.
        GenuinCoroutineScope.scope.launch { FetchAdIdTask(context).run() }
        GenuInApplication(context).prepare()
        NetworkTimingManager.session = true
        // The empty callback ignores the result; init returns before the brand configuration
        // arrives.
        BrandAssetsManager.getInstance().fetchBrandConfiguration(context) { }
    }

    /**
     * Starts FeedActivity
     * @param context: current context
     */
    @Deprecated("Please use FeedEmbedFragment in a separate activity instead.")
    fun loadSDK(context: Context) {
        // Without an Activity context, startActivity needs FLAG_ACTIVITY_NEW_TASK, which is not
        // set here.
        context.startActivity(Intent(context, FeedActivity::class.java))
    }

    /**
     * To register the GenuinInterface implementation
     * @param genuinInterface: implementation of this interface
     */
    fun registerInterface(genuinInterface: GenuinInterface) {
        SDKSettings.genuinInterface = genuinInterface
    }

    /**
     * To register a link out interceptor callback interface.
     * @param interceptor implementation of this interface
     */
    fun registerLinkOutInterceptor(interceptor: GenuinLinkOutInterceptor) {
        SDKSettings.linkOutInterceptor = interceptor
    }

    /**
     * Call this method to register the GenuinEventCallback to respond to GenuIn specific events.
     * @param eventCallback custom implementation of GenuinEventCallback
     */
    fun registerEventCallback(eventCallback: GenuinEventCallback) {
        SDKSettings.eventCallback = eventCallback
    }

    /**
     * Call this method to register the player callback
     * @param playerCallback implementation of this interface
     */
    fun registerPlayerCallback(playerCallback: GenuinPlayerCallback) {
        SDKSettings.playerCallback = playerCallback
    }

    /**
     * Registers a custom interaction callback.
     * @param callback The interaction callback to be registered.
     */
    fun registerInteractionCallback(callback: GenuinInteractionCallback) {
        SDKSettings.customInteractionCallback = callback
    }

    /**
     * Unregisters the custom interaction callback.
     * @param callback The interaction callback to be unregistered.
     */
    fun unregisterInteractionCallback(callback: GenuinInteractionCallback) {
        // The argument is ignored. Any registered callback is cleared, even one other than the one
        // passed.
        SDKSettings.customInteractionCallback = null
    }

    fun abandonAudioFocus() {
        GenuinAudioManager.abandonAudioFocus()
    }

    /**
     * Call this when the host app's local player state changes from stop to play or play to stop.
     * Calling with isPlaying `false` posts an event to stop playback.
     * @param isPlaying The playback state of the local player.
     */
    fun manageExternalMedia(isPlaying: Boolean) {
        // Only the stop transition is acted on. Passing true does nothing.
        if(!isPlaying) {
            val playEvent = ApplyPlayEvent(false)
            EventBus.getDefault().post(playEvent)
        }
    }

    /**
     * To handle deeplink
     * @param context: activity context
     * @param deeplinkData: deeplink data
     */
    fun handleDeepLink(context: Context, deeplinkData: Intent) {
        // These guards only check the key. If no UI navigator is registered, the safe call below
        // silently does nothing.
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            Log.d("GenuinSDK", "initSDK is not called yet")
            return
        }
        NavigatorRegistry.uiNavigator?.handleDeepLink(context, deeplinkData)
    }

    /**
     * To store FCM token on SDK
     * @param context: activity context
     * @param token: current fcm token
     */
    fun registerFCMToken(context: Context, token: String) {
        // Login state is read before the token is stored. The device update is sent only for an
        // already logged-in user, once the new token is stored, so it carries the new token.
        val isLoggedIn = SDKSettings.isLoggedIn(context)
        SharedPrefUtils.setStringPreference(context,"firebase_token",token) {
            if(isLoggedIn)
                DeviceViewModel.getInstance().callUpdateDevice(context,true)
        }
    }

    /**
     * To handle notifications when app is in background
     * @param context: activity context
     * @param intent: intent of the notification
     */
    fun handleBackgroundNotifications(context: Context, intent: Intent) {
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            Log.d("GenuinSDK", "initSDK is not called yet")
            return
        }
        NavigatorRegistry.uiNavigator?.handleBackgroundNotifications(context, intent)
    }

    /**
     * To handle notifications when app is in foreground
     */
    fun handleForegroundNotifications(context: Context, data: Map<String, String>, message: String, title: String?, @AnyRes smallNotificationIcon: Int) {
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            Log.d("GenuinSDK", "initSDK is not called yet")
            return
        }
        NavigatorRegistry.uiNavigator?.handleForegroundNotifications(context, data.toMutableMap(), message, title, smallNotificationIcon)
    }

    fun willHandleForegroundNotification(data: Map<String, String>): Boolean {
        // A missing "type" key becomes an empty string, which is passed on to the navigator check.
        val type = data["type"] ?: ""
        return checkNotification(type)
    }

    fun willHandleNotification(intent: Intent): Boolean {
        val type = intent.extras?.getString("type", "") ?: ""
        return checkNotification(type)
    }

    private fun checkNotification(type: String): Boolean {
        // This returns false when no UI navigator is registered.
        return NavigatorRegistry.uiNavigator?.willHandleNotification(type) ?: false
    }

    /**
     * Call this method to login a user to Genuin.
     * @param context the current context
     * @param ssoToken an access token from the host application
     * @param params optional login params, can be null
     * @param onComplete a completion block that returns true if login succeeds, false otherwise
     */
    @JvmOverloads
    fun ssoLogin(context: Context, ssoToken: String, params: HashMap<String, Any>? = null, onComplete: ((Boolean) -> Unit)? = null) {
        // When init is missing, onComplete is never invoked, so callers waiting on it get no
        // answer.
        if (TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            Log.d("GenuinSDK", "initSDK is not called yet")
            return
        }
        SSOManager.ssoLogin(context, ssoToken, params = params, onComplete = onComplete)
    }

    /**
     * Call this method to logout a user from Genuin.
     * @param context the current context
     * @param onComplete a completion block that returns true if logout is successful, false otherwise
     */
    @JvmOverloads
    fun ssoLogout(context: Context, onComplete: ((Boolean) -> Unit)? = null) {
        // Unlike login, logout has no initSDK guard.
        SSOManager.ssoLogout(context, onComplete)
    }

    /**
     * Call this method to release the ExoCache Singleton instance.
     */
    @OptIn(UnstableApi::class)
    fun releasePlayerCache() {
        ExoCache.release()
    }

    /**
     * onComplete is called exactly once on every path: false for a missing key, no network, no
     * init, any parse error or a failed request.
     */
    fun isDataAvailable(context: Context, params: HashMap<String, Any>,
                        onComplete: (Boolean) -> Unit) {
        // Both keys must exist, but their values may be null. toString below then turns a null
        // into the string "null".
        if (!params.containsKey("type") || !params.containsKey("id")) {
            onComplete(false)
            return
        }
        if (!Utility.isNetworkAvailable(context) || TextUtils.isEmpty(SDKSettings.brandApiKey)) {
            onComplete(false)
            return
        }
        val type = params["type"].toString()
        val id = params["id"].toString()
        val requestParams: HashMap<String?, Any?> = HashMap()
        // Types other than "podcast" and "station" send no id rather than failing early.
        if (type == "podcast") {
            requestParams["podcast_id"] = id
        } else if (type == "station") {
            requestParams["station_id"] = id
        }
        BaseAPIService(context,
            "mediaservices/third_party/video_map_status",
            true, requestParams, object : ResponseListener {
                override fun onSuccess(response: String) {
                    try {
                        val obj = JSONObject(response)
                        val data = obj.getJSONObject("data")
                        // The response must contain a "data" object; without it getJSONObject
                        // throws and the result is false. A missing "status" counts as false.
                        val status = data.optBoolean("status",false)
                        onComplete(status)
                    } catch (e: Exception) {
                       onComplete(false)
                    }
                }

                override fun onFailure(response: String) {
                    onComplete(false)
                }
            }, "GO_GET_DATA", false)
    }
}
