/*
 * Records the context of each analytics event that passes through it at the on-process stage, in a
 * companion property that any code can read but only intercept writes.
 */
package com.lanmedor.core.common

import com.rudderstack.sdk.kotlin.core.Analytics
import com.rudderstack.sdk.kotlin.core.internals.models.Event
import com.rudderstack.sdk.kotlin.core.internals.plugins.Plugin
import kotlinx.serialization.json.JsonObject

class RudderContextAccessPlugin : Plugin {

    companion object {
        /**
         * Shared by all instances; null until the first event, then the context of the most recent
         * one.
         */
        var latestContext: JsonObject? = null
            private set
    }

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

}
