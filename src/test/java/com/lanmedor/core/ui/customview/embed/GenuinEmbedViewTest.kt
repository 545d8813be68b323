/*
 * Tests GenuinEmbedView and GenuinPlacementView inside a Robolectric activity. Each test
 * initializes the SDK and sets a view as content with a height of 400 px. It configures the view
 * through a builder chain that ends in load(), then polls with waitUntil until the server's items
 * arrive. The tests cover carousel tiles, autoplay, and the pause, play, mute and refresh calls.
 * They also cover an ad tile and its impression event, the argument checks load() makes, and a
 * placement's sections.
 */
package com.lanmedor.core.ui.customview.embed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.lanmedor.lanmedor.GenuinSDK
import com.lanmedor.lanmedor.SDKSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GenuinEmbedViewTest {
    @After
    fun tearDown() {
        // NetworkTimingManager outlives a single test, so clearing it and ending its session keeps
        // this test's timings out of the next one.
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
    }

    /**
     * The start-up matches startEmbeds except that the embed and placement managers are not reset
     * here.
     */
    private fun activity(): Activity {
        TestAndroidKeyStore.install()
        SdkTestSupport.server
        GenuinSDK.initSDK(RuntimeEnvironment.getApplication(), SdkTestSupport.API_KEY, GenuinEnv.QA)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * The fixed height of 400 px gives the RecyclerView a real size, so it lays out and binds view
     * holders for findViewHolderForAdapterPosition to return.
     */
    private fun <V : GenuinBaseView> Activity.show(view: V): V =
        view.also { setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)) }

    /**
     * Returns null when load() succeeds, otherwise the message of the IllegalArgumentException it
     * threw; any other exception type propagates and fails the test.
     */
    private fun refused(load: () -> Unit): String? = try { load(); null } catch (e: IllegalArgumentException) { e.message }

    @Test
    fun loadShowsTheEmbedsTilesAutoplaysTheFocusedOneAndTakesPlaybackCalls() {
        val activity = activity()
        val view = activity.show(GenuinEmbedView(activity)).setEmbedParams("embed-carousel").withActivity(activity).load()
        waitUntil("tiles") { (view.adapter?.itemCount ?: 0) >= 3 }
        // The carousel embed shows m2, m3 and m4 in the order the server sends them.
        assertEquals(listOf("m2", "m3", "m4"), view.feed.map { it.convId })
        val rv = view.genuinBaseViewBinding!!.rvCarouselEmbed
        assertNotNull(rv.findViewHolderForAdapterPosition(0))
        // Advancing the main looper 300 ms lets the posted autoplay start the video on the focused
        // tile at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(rv.isVideoPlaying(0))

        view.pause()
        assertTrue(view.genuinBaseViewBinding!!.rvCarouselEmbed.isAutoplayPaused)
        view.play()
        assertFalse(view.genuinBaseViewBinding!!.rvCarouselEmbed.isAutoplayPaused)
        view.mute(false)
        assertEquals(FeedAudioStatus.MUTED, GenuinAudioManager.getCurrentAudioStatus())
        view.unmute(false)
        assertEquals(FeedAudioStatus.UNMUTED, GenuinAudioManager.getCurrentAudioStatus())
        var refreshed: Boolean? = null
        // After 300 ms of looper time the callback has still not run, and the item count stays at
        // 3.
        view.refreshData { refreshed = it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(refreshed)
        assertEquals(3, view.adapter?.itemCount)
    }

    @Test
    fun anAdTileShowsItsNativeAdAndThePageAfterItHoldsTheNextItem() {
        val activity = activity()
        // This baseline limits the check to events this test sends, because the server's analytics
        // list is shared with other tests.
        val earlier = SdkTestSupport.server.analytics.events.size
        val view = activity.show(GenuinEmbedView(activity)).setEmbedParams("embed-ads").withActivity(activity).load()
        val events = { SdkTestSupport.server.analytics.events.toList().drop(earlier).filter { it.optJSONObject("properties")?.optString("ad_unit_id") == "ca-app-pub-1/embed" } }
        // Each poll advances the main looper 20 ms, so posted ad loading and event sends can run
        // between checks.
        waitUntil("the ad's impression") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); events().any { it.optString("event") == "Ad Impression" } }
        val tile = view.genuinBaseViewBinding!!.rvCarouselEmbed.findViewHolderForAdapterPosition(0) as GenuinBaseAdapter.GenuinBaseViewHolder
        assertEquals("Ad: ca-app-pub-1/embed", tile.contentBinding.nativeAdContainer.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals(View.VISIBLE, tile.contentBinding.nativeAdContainer.visibility)
        waitUntil("tiles") { view.feed.size >= 3 }
        // The ad fills the first page with an empty convId, and the real items follow it as m3 and
        // m4.
        assertEquals(listOf("", "m3", "m4"), view.feed.map { it.convId })
    }

    @Test
    fun loadRefusesAMissingEmbedIdActivityOrApiKey() {
        val activity = activity()
        assertEquals("Missing embedId", refused { GenuinEmbedView(activity).withActivity(activity).load() })
        assertEquals("Missing activity", refused { GenuinEmbedView(activity).setEmbedParams("embed-grid").load() })
        // Both embedId and activity are supplied in the case below, so the blank brandApiKey is
        // the only thing missing.
        SDKSettings.brandApiKey = ""
        assertEquals("Missing apiKey(initSDK is not called)",
            refused { GenuinEmbedView(activity).setEmbedParams("embed-grid").withActivity(activity).load() })
    }

    @Test
    fun placementLoadShowsEachSectionsFeed() {
        val activity = activity()
        val view = activity.show(GenuinPlacementView(activity)).setPlacementParams("placement-home", "style-grid").setActivity(activity).load()
        waitUntil("sections") { view.feed.size >= 2 }
        // Each placement item is a section, and placement-home yields Walks and then Views.
        assertEquals(listOf("Walks", "Views"), view.feed.map { it.section?.title })
        assertNotNull(view.getRecyclerView()!!.findViewHolderForAdapterPosition(0))
    }
}
