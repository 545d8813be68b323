/*
 * Runs before other processing on each analytics event, overwrites its anonymous id and returns
 * the same event, so no event is dropped. Setup and teardown only call the Plugin defaults.
 */
package com.lanmedor.core.common

import com.rudderstack.sdk.kotlin.core.Analytics
import com.rudderstack.sdk.kotlin.core.internals.models.Event
import com.rudderstack.sdk.kotlin.core.internals.plugins.Plugin

class RemoveAnonymousIdPlugin(override var analytics: Analytics ) : Plugin {

    override val pluginType: Plugin.PluginType = Plugin.PluginType.PreProcess

    override suspend fun intercept(event: Event): Event? {
        // replace anonymousId with a fixed value
        event.anonymousId = "1"
        return event
    }

    override fun setup(analytics: Analytics) {
        super.setup(analytics)
    }

    override fun teardown() {
        super.teardown()
    }
}
