/*
 * RudderStack process-stage plugin that stores the context of each event it sees and returns the
 * event unchanged. Other code can read the most recent context from the companion.
 */
package com.lanmedor.core.analytics

import com.rudderstack.sdk.kotlin.core.Analytics
import com.rudderstack.sdk.kotlin.core.internals.models.Event
import com.rudderstack.sdk.kotlin.core.internals.plugins.Plugin
import kotlinx.serialization.json.JsonObject

class RudderContextAccessPlugin : Plugin {
    override val pluginType: Plugin.PluginType = Plugin.PluginType.OnProcess
    override lateinit var analytics: Analytics

    override fun setup(analytics: Analytics) {
        super.setup(analytics)
        this.analytics = analytics
    }

    override suspend fun intercept(event: Event): Event? {
        latestContext = event.context
        return event
    }

    override fun teardown() {
        super.teardown()
    }

    companion object {
        /**
         * Null until the first event is intercepted. Only the plugin writes it, and all instances
         * share it, so the last event processed wins.
         */
        var latestContext: JsonObject? = null
            private set
    }
}
