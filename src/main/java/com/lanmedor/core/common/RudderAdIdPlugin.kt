/*
 * A pre-process Rudder plugin. setup starts an advertising-id lookup on GenuinCoroutineScope, and
 * intercept copies the stored id into each event's device context. setAdvertisingId and
 * setAdTrackingEnabled are the only writers of that state.
 */
package com.lanmedor.core.common

import android.app.Application
import android.content.Context
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.rudderstack.sdk.kotlin.core.Analytics
import com.rudderstack.sdk.kotlin.core.internals.models.Event
import com.rudderstack.sdk.kotlin.core.internals.plugins.Plugin
import com.rudderstack.sdk.kotlin.core.internals.utils.Result
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Adds the device's advertising id to each analytics event's device context, once
 * [AdvertisingIdCollector] has read it (Google Play services, else Amazon Fire settings).
 */
class RudderAdIdPlugin(val application: Application) : Plugin {
    override val pluginType: Plugin.PluginType = Plugin.PluginType.PreProcess
    override lateinit var analytics: Analytics
    private var advertisingId = ""
    private var adTrackingEnabled = false

    override fun setup(analytics: Analytics) {
        this.analytics = analytics
        // The lookup runs apart from setup. Until tracking is enabled, intercept passes events
        // through unchanged.
        GenuinCoroutineScope.scope.launch { AdvertisingIdCollector(this@RudderAdIdPlugin).invoke() }
    }

    override suspend fun intercept(event: Event): Event? {
        if (!adTrackingEnabled) return event
        // Existing device keys are kept. advertisingId and adTrackingEnabled replace any values of
        // the same name, and adTrackingEnabled is always written as true.
        val device = (event.context["device"] as? JsonObject).orEmpty() +
            mapOf("advertisingId" to JsonPrimitive(advertisingId), "adTrackingEnabled" to JsonPrimitive(true))
        // The merged device object replaces only the device key of the context.
        event.context = JsonObject(event.context + ("device" to JsonObject(device)))
        return event
    }

    fun getAdvertisingId(): String = advertisingId

    fun setAdvertisingId(id: String) {
        advertisingId = id
    }

    fun setAdTrackingEnabled(enabled: Boolean) {
        adTrackingEnabled = enabled
    }

    /** The Google advertising id, else the Amazon Fire one; a failure where tracking is limited or none is found. */
    fun getAdvertisingId(context: Context): Result<String, Exception> = try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        // With limited ad tracking this fails without trying Amazon. A null id becomes an empty
        // success.
        if (info.isLimitAdTrackingEnabled) Result.Failure(IllegalStateException("Ad tracking is limited"))
        else Result.Success(info.id.orEmpty())
    } catch (e: Exception) {
        (AmazonAdIdProvider(this, context).invoke() as? String)?.let { Result.Success(it) } ?: Result.Failure(e)
    }

    /** The Amazon Fire OS advertising id, or null where there is none or tracking is limited. */
    fun getAmazonFireAdvertisingID(context: Context): String? {
        val resolver = context.contentResolver
        // A missing limit_ad_tracking setting reads as 0, so the lookup goes on. The id itself may
        // still be null.
        if (Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0) return null
        return Settings.Secure.getString(resolver, "advertising_id")
    }
}
