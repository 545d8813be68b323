/*
 * Checks that a tracked event reaches the test server's analytics endpoint with its own property
 * plus the global parameters: SDK version, app source, visit id and logged-in user.
 */
package com.lanmedor.core.analytics

import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.logIn
import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitForBrandConfig
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BGAnalyticsTrackerTest {
    @Test
    fun anEventGetsTheGlobalParamsAndReachesTheDataPlane() {
        val component = startSdk()
        waitForBrandConfig(component)
        // Logging in first is what puts user-9 into the user_id property.
        logIn("user-9")
        component.analyticsTracker().track(BGAnalyticsEvent("Video Viewed", mutableMapOf("video_id" to "v1")))

        // Delivery is asynchronous, so the test polls the server until the event arrives.
        waitUntil("event on the data plane") { server.analytics.events.any { it.optString("event") == "Video Viewed" } }
        // The last matching event is taken in case earlier ones were sent.
        val props = server.analytics.events.last { it.optString("event") == "Video Viewed" }.getJSONObject("properties")
        assertEquals("v1", props.getString("video_id"))
        assertEquals("3.0.0", props.getString("sdk_version"))
        assertEquals("app_android_sdk", props.getString("app_source"))
        assertEquals(component.extraInfoProvider().visitId, props.getString("visit_id"))
        assertEquals("user-9", props.getString("user_id"))
    }
}
