/*
 * Sends analytics events and user identities to RudderStack through one client that is built when
 * the provider is constructed. The client is configured from URLConstants with lifecycle, activity
 * and automatic session tracking and gzip, and then gets a context plugin. Each call goes through
 * the nullable client and logs any exception instead of rethrowing it, so a failed send does not
 * reach the caller.
 */
package com.lanmedor.core.analytics

import android.app.Application
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.network.URLConstants
import com.rudderstack.sdk.kotlin.android.Analytics
import com.rudderstack.sdk.kotlin.android.Configuration
import com.rudderstack.sdk.kotlin.android.SessionConfiguration
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [RudderStackAnalyticsProvider] implements [BGAnalyticsProvider] to send analytics events to the RudderStack data plane.
 *
 * @property urlConstants Provider for application constants like base URLs and write keys.
 */
@Singleton
class RudderStackAnalyticsProvider @Inject constructor(
    private val application: Application,
    private val urlConstants: URLConstants
) : BGAnalyticsProvider {

    private var rudderClient: Analytics? = null

    /**
     * Runs in the constructor, so the client exists before any track, identify or sessionId call.
     */
    init {
        initRudderStack()
    }

    private fun initRudderStack() {
        val rudderStackWriteKey = urlConstants.rudderStackWriteKey
        val rudderDataPlaneUrl = urlConstants.rudderDataPlaneUrl

        rudderClient = Analytics(
            configuration = Configuration(
                application = application,
                trackApplicationLifecycleEvents = true,
                trackActivities = true,
                sessionConfiguration = SessionConfiguration(automaticSessionTracking = true),
                writeKey = rudderStackWriteKey,
                dataPlaneUrl = rudderDataPlaneUrl,
                gzipEnabled = true
            )
        )
        // The plugin is attached right after the client is created, so it is in place before the
        // first event is sent.
        rudderClient?.add(RudderContextAccessPlugin())
    }

    override fun track(event: BGAnalyticsEvent) {
        try {
            // The event's name and its converted properties become a RudderStack track call.
            rudderClient?.track(event.name, event.toRudderProperties())
        } catch (e: Exception) {
            BGSDKLogger.e("Something went wrong while tracking in RudderStackAnalyticsProvider")
        }
    }

    override fun identify(userId: String, traits: Map<String, Any>) {
        try {
            // The traits map is converted to a JSON object before it is passed to identify.
            rudderClient?.identify(userId, traits.toJsonObject())
        } catch (e: Exception) {
            BGSDKLogger.e("Something went wrong while setting identity in RudderStackAnalyticsProvider")
        }
    }

    override fun sessionId(): String? {
        // Returns null when there is no client or no current session, and the session value as
        // text otherwise.
        return rudderClient?.sessionId?.toString()
    }
}
