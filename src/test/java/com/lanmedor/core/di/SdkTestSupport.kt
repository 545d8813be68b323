/*
 * Shared helpers for the SDK tests: a server started once, a fresh SDK start, login, and polling
 * waits. startSdk touches server first, so the server is running and its system properties are set
 * before init. waitUntil runs the Robolectric main looper between checks, so work posted to the
 * main thread can finish while the test thread waits.
 */
package com.lanmedor.core.di

import android.os.Looper
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.utility.BGApplicationScope
import com.lanmedor.stubserver.StandInServer
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in server once and the SDK as a host app does, against it. */
object SdkTestSupport {
    const val API_KEY = "local-api-key"

    /**
     * lazy makes one server per class loader, shared by every test. The base URL property gets a
     * trailing slash, and the data-plane property is the base plus /rudder.
     */
    val server: StandInServer by lazy {
        StandInServer().start().also {
            System.setProperty("lanmedor.base_url", it.baseUrl + "/")
            System.setProperty("lanmedor.rudder_data_plane_url", it.baseUrl + "/rudder")
        }
    }

    /** Drops the component of an earlier start and ends its work, as a new process would, and calls init. */
    fun startSdk(): BGSdkComponent {
        server
        // cancelChildren stops the coroutines of the previous start but leaves the application
        // scope itself usable.
        BGApplicationScope.coroutineContext.cancelChildren()
        // With the private component field nulled, init builds a new component instead of
        // reloading the brand config on the old one.
        BGSdkInitializer::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        init()
        return BGSdkInitializer.component()
    }

    /** The host's init; on a running component it loads the brand config again. */
    fun init() = BGSdkInitializer.init(RuntimeEnvironment.getApplication(), API_KEY, GenuinEnv.QA, "sans-serif")

    /** Saves the login data of a session the server issued for [userId]; returns its access token. */
    fun logIn(userId: String): String {
        // issue gives the access and refresh tokens as a pair.
        val (access, refresh) = server.auth.issue(userId)
        // saveLoginData suspends, so it runs blocking and the login data is stored before logIn
        // returns.
        runBlocking { BGSdkInitializer.saveLoginData(userId, access, refresh) }
        return access
    }

    /** Waits until [component] has fetched the brand config and finished applying it (theme, fonts, texts). */
    fun waitForBrandConfig(component: BGSdkComponent) = waitUntil("brand config") {
        // Both conditions must hold, because brandConfigs being set does not alone mean the apply
        // step has ended.
        component.sdkSettingsProvider().brandConfigs != null && !component.brandConfigRepoProvider().isInitializing.value
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        // Gives up after 15 seconds of wall-clock time, with a message naming what was awaited.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling runs the work posted to the main thread, and the sleep leaves background
            // threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
