/*
 * Builds and sends one analytics event by adding activity, user, device, SDK and location fields
 * into the caller's params map, which is changed in place. It then tracks the event through the
 * application's analytics and, if allowed, forwards it to the registered event callback. Each of
 * the three stages catches its own exceptions: a failure while adding fields ends run before
 * anything is sent, while failures in the later stages are only printed.
 */
package com.lanmedor.lanmedor

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.lanmedor.core.BuildConfig
import com.lanmedor.core.common.ExposedEvents
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.VideoLayoutType
import com.lanmedor.core.ui.activity.AppCompatEmbedActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject

/**
 * Tracks analytics events by enriching params, sending them to RudderStack
 * and forwarding exposed events to the registered event callback.
 */
internal class TrackEventTask(
    private val context: Context,
    private val params: HashMap<String, Any>,
    private val application: GenuInApplication,
    private val eventName: String
) {
    suspend fun run() {
        try {
            if (context is AppCompatEmbedActivity) {
                // Only non-null generic values are copied, since params holds non-null values; any
                // existing key with the same name is overwritten.
                HashMap<String, Any?>().also { context.epIdentityModel.addGenericParamsForEvent(it) }.forEach { (k, v) -> if (v != null) params[k] = v }
            }
            // For logged-in users, the nickname and user ID each fill two keys, so the event
            // carries both the plain and gen_user_ names.
            if (SDKSettings.isLoggedIn(application.application)) {
                val nickName = SharedPrefUtils.getStringPreference(application.application, "nick_name")
                val phone = SharedPrefUtils.getStringPreference(application.application, "phone")
                val genUserId = SharedPrefUtils.getStringPreference(application.application, "genu_user")
                params["user_name"] = nickName
                params["phone_no"] = phone
                params["user_id"] = genUserId
                params["gen_user_id"] = genUserId
                params["gen_user_name"] = nickName
            }
            val deviceId = Settings.Secure.getString(
                application.application.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            params["device_id"] = deviceId
            params["app_source"] = "app_android_sdk"
            params["channel"] = "Mobile SDKs"
            // environment is added only when it is non-empty, and brand_id below only when it is
            // non-zero, with a missing config counted as 0.
            if (!TextUtils.isEmpty(SDKSettings.getBrandConfigs()?.environment)) {
                params["environment"] = SDKSettings.getBrandConfigs()?.environment!!
            }
            params["sdk_version"] = BuildConfig.SDK_VERSION
            if ((SDKSettings.getBrandConfigs()?.brandId ?: 0) != 0) {
                params["brand_id"] = SDKSettings.getBrandConfigs()?.brandId ?: 0
            }
            // Location entries are added last, so they replace any earlier key of the same name.
            params.putAll(application.userLocationMap)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // params is turned into a string through org.json and parsed back as a kotlinx
            // JsonObject, the form passed to the track call.
            val jsonObject = Json.parseToJsonElement(JSONObject(params).toString()).jsonObject
            Utility.showLog(
                "GenuinEvent", "{\n" +
                        "                        \"Key\": \"$eventName\",\n" +
                        "                        \"Map\": $jsonObject\n" +
                        "                    }"
            )

            // When analytics is null nothing is tracked, though the log line above has still run.
            application.analytics?.track(eventName, jsonObject)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        try {
            val isIh = SDKSettings.getBrandConfigs()?.videoLayoutId == VideoLayoutType.IH.value
            // The callback fires only for events in the exposed set, when a callback is registered
            // and the brand layout is not IH.
            if (!isIh && SDKSettings.eventCallback != null && ExposedEvents.getEventSet().contains(eventName)) {
                val eventData = HashMap<String, Any>()
                // eventData is a separate map, so rudderMap entries, which replace matching params
                // keys, never reach params.
                eventData.putAll(params)
                application.rudderMap?.let {
                    eventData.putAll(it)
                }
                SDKSettings.eventCallback?.onEventCallback(eventName, eventData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
