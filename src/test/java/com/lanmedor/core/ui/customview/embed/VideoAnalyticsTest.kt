/*
 * Checks that an embed's first tile reports its start. When the tile autoplays, the server's
 * analytics receives exactly one "Video Started" event carrying m2's id and its 12-second length.
 * The same event name also reaches a host callback registered through
 * GenuinSDK.registerEventCallback.
 */
package com.lanmedor.core.ui.customview.embed

import android.os.Looper
import android.view.ViewGroup
import com.lanmedor.core.core.interfaces.GenuinEventCallback
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.lanmedor.GenuinSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoAnalyticsTest {
    @Test
    fun theAutoplayedTileReportsItsStartToTheDataPlaneAndTheHost() {
        val activity = startEmbeds()
        // A thread-safe list lets the callback add names while waitUntil reads them, with no extra
        // locking.
        val hostEvents = java.util.concurrent.CopyOnWriteArrayList<String>()
        GenuinSDK.registerEventCallback(object : GenuinEventCallback {
            override fun onEventCallback(eventName: String, map: HashMap<String, out Any?>) { hostEvents.add(eventName) }
        })
        // Only events sent after this baseline are checked, because earlier tests leave their own
        // events in the list.
        val earlier = server.analytics.events.size
        val view = GenuinEmbedView(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)) }
            .setEmbedParams("embed-carousel").withActivity(activity).load()
        waitUntil("tiles") { (view.adapter?.itemCount ?: 0) >= 3 }

        val started = { server.analytics.events.toList().drop(earlier).filter { it.optString("event") == "Video Started" } }
        waitUntil("the video start") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); started().isNotEmpty() }
        // single() also requires that this load sent exactly one start event.
        val properties = started().single().getJSONObject("properties")
        assertEquals("m2", properties.getString("video_id"))
        assertEquals(12, properties.getInt("video_length"))
        waitUntil("the host's event") { "Video Started" in hostEvents }
    }
}
