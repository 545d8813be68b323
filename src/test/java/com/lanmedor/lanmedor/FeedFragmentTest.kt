/*
 * Opens the full-screen feed through loadSDK as a signed-out viewer. The test checks that the
 * fragment shows the server's items in order, starts at item 0, and has the first player set to
 * play that item's feed URL.
 */
package com.lanmedor.lanmedor

import android.app.Activity
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.di.SdkTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startFeedSdk(app)

    @After
    fun tearDown() {
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
    }

    private fun openFeed(): FeedFragment {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GenuinSDK.loadSDK(host)
        // Robolectric records the intent that loadSDK starts from the host; building FeedActivity
        // from that intent gives it the same extras.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = feed.feedFragment
        SdkTestSupport.waitUntil("the feed") { (fragment.feedAdapter?.itemCount ?: 0) > 0 }
        return fragment
    }

    @Test
    fun loadSdkOpensTheServersFeedPlayingTheFirstItem() {
        val fragment = openFeed()
        // items(null) is the signed-out feed. Only the items that have loaded so far are compared,
        // since later pages may still be on their way.
        val served = SdkTestSupport.server.feed.items(null).map { it.optString("chat_id") }
        val shown = fragment.exploreItems.map { it.loopsModel?.chatId }
        assertEquals(served.take(shown.size), shown)
        assertEquals(shown.size, fragment.feedAdapter!!.itemCount)
        assertEquals(0, fragment.feedViewPager!!.currentItem)
        val player = fragment.getTextureVideoView(0)!!.player!!
        // playWhenReady shows that playback was requested on the first item's player.
        assertTrue(player.playWhenReady)
        assertEquals(fragment.exploreItems[0].viewModel?.feedURL, player.currentMediaItem?.localConfiguration?.uri.toString())
    }
}
