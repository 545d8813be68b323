/*
 * Robolectric tests that start the SDK in the QA environment against SdkTestSupport's server and
 * check what a host app sees. They cover the brand configuration, texts and fonts after start-up,
 * an empty API key, host event and interaction callbacks, external media stopping playback,
 * push-token registration and content availability. Most tests call init first. The helpers turn
 * the SDK's callback APIs into blocking calls, so each assertion reads settled state. tearDown
 * resets NetworkTimingManager's static state so that it does not carry over from one test to the
 * next.
 */
package com.lanmedor.lanmedor

import android.app.Activity
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.IHRInteractionHandler
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.core.interfaces.GenuinEventCallback
import com.lanmedor.core.core.interfaces.GenuinInteractionCallback
import com.lanmedor.core.data.eventbus.ApplyPlayEvent
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.enums.GenuinEnv
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GenuinSDKTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Installed before any SDK call in every test. startViewSdk keeps the same order.
        TestAndroidKeyStore.install()
        // The server property is read only for the effect of accessing it, so that this happens
        // before initSDK sends any request.
        SdkTestSupport.server
    }

    @After
    fun tearDown() {
        // NetworkTimingManager is static, so without these two lines one test's timings and
        // session flag would reach the next test.
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
    }

    /**
     * The result is the Boolean the brand fetch passes to its callback, not anything initSDK
     * returns. For example, init("") gives false in the empty-key test.
     */
    private fun init(apiKey: String = SdkTestSupport.API_KEY): Boolean {
        GenuinSDK.initSDK(app, apiKey, GenuinEnv.QA)
        var loaded: Boolean? = null
        BrandAssetsManager.getInstance().fetchBrandConfiguration(app) { loaded = it }
        SdkTestSupport.waitUntil("the brand configuration") { loaded != null }
        return loaded!!
    }

    /**
     * The callback fires once the value is written, so later SDK calls read it. The wait is capped
     * at 10 seconds.
     */
    private fun save(key: String, value: String) {
        val done = CountDownLatch(1)
        SharedPrefUtils.setStringPreference(app, key, value) { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
    }

    /**
     * The type and id keys form the request map. The wait ends only once the callback has given a
     * value.
     */
    private fun available(type: String, id: String): Boolean? {
        var status: Boolean? = null
        GenuinSDK.isDataAvailable(app, hashMapOf("type" to type, "id" to id)) { status = it }
        SdkTestSupport.waitUntil("the availability check") { status != null }
        return status
    }

    @Test
    fun initStoresTheServersBrandConfigAndLoadsItsTextsAndFonts() {
        assertTrue(init())
        // 42, "Sign in" and brand_regular.ttf are what the test server's data holds for
        // SDK_API_KEY.
        assertEquals(42, SDKSettings.getBrandConfigs()?.brandId)
        assertEquals("Sign in", LanguageManager.resolveText("login_title"))
        assertTrue(File(app.filesDir, "Fonts/brand_regular.ttf").length() > 0)
    }

    @Test
    fun anEmptyApiKeyLeavesTheSdkUninitialised() {
        assertFalse(init(""))
        // An SDK that failed to start still answers the availability check, with false.
        assertEquals(false, available("podcast", "podcast-101"))
    }

    @Test
    fun hostCallbacksAreCalledAndExternalMediaStopsPlayback() {
        init()
        // A thread-safe list is used because the callback may add events from another thread while
        // the test thread reads the list.
        val events = java.util.concurrent.CopyOnWriteArrayList<String>()
        GenuinSDK.registerEventCallback(object : GenuinEventCallback {
            override fun onEventCallback(eventName: String, map: HashMap<String, out Any?>) { events.add(eventName) }
        })
        // Both events are sent, but only "Embed Viewed" is expected to reach the host.
        GenuInApplication.getInstance()!!.sendEventLogs(null, "Embed Viewed", hashMapOf<String, Any?>())
        GenuInApplication.getInstance()!!.sendEventLogs(null, "Not Exposed", hashMapOf<String, Any?>())
        val interactions = mutableListOf<Map<String, Any>>()
        GenuinSDK.registerInteractionCallback(object : GenuinInteractionCallback {
            override fun onInteraction(map: HashMap<String, Any>, activity: Activity?, callback: ((HashMap<String, Any>) -> Unit)?) {
                interactions.add(map)
                // The host answers follow_status true, and manageFollowClick is expected to pass
                // this on as following == true.
                callback?.invoke(hashMapOf("follow_status" to true))
            }
        })
        var following: Boolean? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        IHRInteractionHandler.manageFollowClick("podcast-101", false, "feed", activity) { following = it }
        val played = mutableListOf<ApplyPlayEvent>()
        // The subscriber is registered only around the two manageExternalMedia calls. Only events
        // posted between them are counted, and exactly one is expected.
        val subscriber = object { @Subscribe fun on(event: ApplyPlayEvent) { played.add(event) } }
        EventBus.getDefault().register(subscriber)
        GenuinSDK.manageExternalMedia(true)
        GenuinSDK.manageExternalMedia(false)
        EventBus.getDefault().unregister(subscriber)

        SdkTestSupport.waitUntil("the exposed event") { events.isNotEmpty() }
        // Waiting 200 ms after the first event gives "Not Exposed" time to arrive if it were
        // forwarded, which makes the exact-list check meaningful.
        Thread.sleep(200)
        assertEquals(listOf("Embed Viewed"), events)
        assertEquals("podcast-101", interactions.single()["podcast_id"])
        assertEquals(true, following)
        assertEquals(1, played.size)
    }

    @Test
    fun pushTokenIsStoredAndSentForALoggedInUser() {
        init()
        // The user id and device uuid are stored before the token is registered. The server
        // records the push id under device-1.
        save("genu_user", "user-1")
        save("device_uuid", "device-1")
        GenuinSDK.registerFCMToken(app, "push-token-1")
        SdkTestSupport.waitUntil("the device update") { SdkTestSupport.server.genuin.devices["device-1"] != null }
        assertEquals("push-token-1", SharedPrefUtils.getStringPreference(app, "firebase_token"))
        assertEquals("push-token-1", SdkTestSupport.server.genuin.devices["device-1"]!!.getString("push_id"))
    }

    @Test
    fun availabilityIsWhatTheServerFindsForThePodcastOrStation() {
        init()
        // The server knows podcast-101 and station-7 but not podcast-999.
        assertEquals(true, available("podcast", "podcast-101"))
        assertEquals(true, available("station", "station-7"))
        assertEquals(false, available("podcast", "podcast-999"))
    }
}
