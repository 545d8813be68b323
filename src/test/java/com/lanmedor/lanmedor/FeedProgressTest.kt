/*
 * Checks that swiping away from a video reports how much of it was watched. The feed opens through
 * loadSDK, and the test waits until the first player passes 3.1 s of the 12 s video m2. It then
 * scrolls to item 1 and expects exactly the impression, watched and first-quartile events, all for
 * m2 with a length near 12 s.
 */
package com.lanmedor.lanmedor

import android.app.Activity
import android.os.Looper
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedProgressTest {
    @After
    fun tearDown() {
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
        // Clearing the list gives the next test an empty list to take its baseline from.
        server.analytics.events.clear()
    }

    /** The first video (m2, 12 s) plays past its quarter; swiping on sends what was watched of it. */
    @Test
    fun swipingOnAfterAQuarterOfTheVideoReportsItsProgressToTheDataPlane() {
        startFeedSdk(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GenuinSDK.loadSDK(host)
        val fragment = Robolectric.buildActivity(FeedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().feedFragment
        waitUntil("the feed") { (fragment.feedAdapter?.itemCount ?: 0) > 1 }
        val player = fragment.getTextureVideoView(0)!!.player!!
        // 3100 ms is just past a quarter of 12 s (3000 ms). Each poll advances the looper 20 ms so
        // the player's clock moves forward.
        waitUntil("a quarter of the video") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); player.currentPosition >= 3100 }
        // The baseline is taken after the quarter mark, so only events sent by the swipe are
        // counted.
        val earlier = server.analytics.events.size

        fragment.feedScrollView!!.scrollToPosition(1)
        val names = setOf("Video Impression", "Video Watched", "Video First Quartile", "Midpoint", "Video Third Quartile")
        val progress = { server.analytics.events.toList().drop(earlier).filter { it.optString("event") in names } }
        waitUntil("the progress events") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); progress().size >= 3 }
        // The sets must be equal, so all three of the first names must arrive and Midpoint and
        // Video Third Quartile must not, since playback stopped at about 3.1 s.
        assertEquals(names.take(3).toSet(), progress().map { it.getString("event") }.toSet())
        progress().forEach { assertEquals("m2", it.getJSONObject("properties").getString("content_id")) }
        // video_length is in seconds and may differ by up to 0.5, so values from 11.5 to 12.5
        // pass.
        assertEquals(12.0, progress()[0].getJSONObject("properties").getDouble("video_length"), 0.5)
    }
}
