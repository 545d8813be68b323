// Stand-in for the RudderStack Kotlin SDK (not served by a registry here): only the members this project calls.
package com.rudderstack.sdk.kotlin.android

import android.app.Application
import com.rudderstack.sdk.kotlin.core.Analytics as CoreAnalytics
import com.rudderstack.sdk.kotlin.core.Configuration as CoreConfiguration

class SessionConfiguration(val automaticSessionTracking: Boolean = true)

class Configuration(
    val application: Application,
    val trackApplicationLifecycleEvents: Boolean = true,
    val trackActivities: Boolean = false,
    val sessionConfiguration: SessionConfiguration = SessionConfiguration(),
    writeKey: String,
    dataPlaneUrl: String,
    gzipEnabled: Boolean = true
) : CoreConfiguration(writeKey, dataPlaneUrl, gzipEnabled)

/** The Android client: with automatic session tracking, a session starts when it is created. */
class Analytics(configuration: Configuration) : CoreAnalytics(configuration) {
    /**
     * Fixed for this instance's whole life; the real SDK starts a new session after the app idles
     * past its timeout.
     */
    private val startedSession: Long? =
        if (configuration.sessionConfiguration.automaticSessionTracking) System.currentTimeMillis() / 1000 else null

    override val sessionId: Long? get() = startedSession
}
