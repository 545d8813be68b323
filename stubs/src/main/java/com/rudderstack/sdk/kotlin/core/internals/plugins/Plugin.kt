// Stand-in for the RudderStack Kotlin SDK (not served by a registry here): only the members this project calls.
package com.rudderstack.sdk.kotlin.core.internals.plugins

import com.rudderstack.sdk.kotlin.core.Analytics
import com.rudderstack.sdk.kotlin.core.internals.models.Event

/** A step that sees, changes or drops (by returning null) each event before it is queued. */
interface Plugin {
    val pluginType: PluginType
    var analytics: Analytics

    fun setup(analytics: Analytics) {}

    suspend fun intercept(event: Event): Event? = event

    fun teardown() {}

    /**
     * Only two types here; the real SDK also has Terminal.
     */
    enum class PluginType { PreProcess, OnProcess }
}
