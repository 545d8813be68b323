package com.lanmedor.lanmedor

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.enums.GenuinEnv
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
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class FeedFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestAndroidKeyStore.install()
        SdkTestSupport.server
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        GenuinSDK.initSDK(app, SdkTestSupport.API_KEY, GenuinEnv.QA)
        var loaded: Boolean? = null
        BrandAssetsManager.getInstance().fetchBrandConfiguration(app) { loaded = it }
        SdkTestSupport.waitUntil("the brand configuration") { loaded != null }
    }

    @After
    fun tearDown() {
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
    }

    private fun openFeed(): FeedFragment {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GenuinSDK.loadSDK(host)
        val feed = Robolectric.buildActivity(FeedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = feed.feedFragment
        SdkTestSupport.waitUntil("the feed") { (fragment.feedAdapter?.itemCount ?: 0) > 0 }
        return fragment
    }

    @Test
    fun loadSdkOpensTheServersFeedPlayingTheFirstItemAndNotInterestedReachesTheServer() {
        val fragment = openFeed()
        val served = SdkTestSupport.server.feed.items(null).map { it.optString("chat_id") }
        val shown = fragment.exploreItems.map { it.loopsModel?.chatId }
        assertEquals(served.take(shown.size), shown)
        assertEquals(shown.size, fragment.feedAdapter!!.itemCount)
        assertEquals(0, fragment.feedViewPager!!.currentItem)
        val player = fragment.getTextureVideoView(0)!!.player!!
        assertTrue(player.playWhenReady)
        assertEquals(fragment.exploreItems[0].viewModel?.videoURL, player.currentMediaItem?.localConfiguration?.uri.toString())
        // Not interested, and its undo, through the fragment's own request.
        val hidden = { SdkTestSupport.server.feed.notInterested[""].orEmpty() }
        fragment.sendNotInterestedRequest("l1", 2, true, 2, "Not for me", "community-1")
        SdkTestSupport.waitUntil("the not-interested mark") { "l1" in hidden() }
        fragment.sendNotInterestedRequest("l1", 2, false, 0, "", "")
        SdkTestSupport.waitUntil("the undo") { "l1" !in hidden() }
    }
}
