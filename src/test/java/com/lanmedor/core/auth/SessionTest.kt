/*
 * Exercises the session lifecycle against the test server: a login survives restarts, an expired
 * token is refreshed silently, and a forged token or refused refresh makes the SDK call the host
 * with force-logout and clear the user. Forced logouts are seen through the interaction callback,
 * host logouts through a static counter.
 */
package com.lanmedor.core.auth

import com.lanmedor.core.core.interfaces.GenuinInteractionCallback
import com.lanmedor.core.di.BGSdkInitializer
import com.lanmedor.core.di.SdkTestSupport.init
import com.lanmedor.core.di.SdkTestSupport.logIn
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitForBrandConfig
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.logout.BGLogoutProvider
import com.lanmedor.core.logout.LogoutTracker
import com.lanmedor.core.sharedPrefs.UserScopePrefKeys
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /** The host's logout, registered as a service in the test resources. */
    class HostLogout : BGLogoutProvider {
        /**
         * Each provided tracker only bumps the shared counter, so host logouts are counted without
         * holding the instance.
         */
        override fun provide() = object : LogoutTracker {
            override suspend fun logout() { logouts++ }
        }
    }

    companion object {
        var logouts = 0
    }

    /**
     * The type of each interaction the host callback receives, in order.
     */
    private val forcedLogouts = mutableListOf<Any?>()

    /**
     * Every start re-registers the callback, so each restart still reports forced logouts to this
     * list.
     */
    private fun startWithCallback() = startSdk().also {
        BGSdkInitializer.registerInteractionCallback(object : GenuinInteractionCallback {
            override fun onInteraction(map: HashMap<String, Any>, activity: android.app.Activity?, callback: ((HashMap<String, Any>) -> Unit)?) {
                forcedLogouts.add(map["type"])
            }
        })
    }

    /**
     * Reads the access token from user-scope preferences; null once the user is cleared.
     */
    private fun storedAccessToken() = runBlocking { BGSdkInitializer.component().sharedPrefProvider()!!.get(UserScopePrefKeys.accessToken) }

    @Test
    fun loginSurvivesARestartAnExpiredTokenIsRefreshedAndLogoutReachesTheHost() = runBlocking {
        startWithCallback()
        val access = logIn("user-1")
        // Starting again stands for a process restart; the user id must still be read back.
        val restarted = startWithCallback()
        assertEquals("user-1", BGSdkInitializer.getUserId())
        waitForBrandConfig(restarted)

        // With the token expired server-side, the next start's request fails and the test waits
        // for a refreshed token.
        server.auth.expire(access)
        startWithCallback()
        waitUntil("refreshed token") { storedAccessToken().let { it != null && it != access } }
        val renewed = storedAccessToken()!!
        // The retried request must carry the renewed token in its Bearer header, and no forced
        // logout may occur.
        waitUntil("request retried with the new token") { server.requests.any { it.endsWith("Bearer $renewed") } }
        assertTrue(forcedLogouts.isEmpty())
        assertEquals("user-1", BGSdkInitializer.getUserId())

        val before = logouts
        // Exactly one host logout must be recorded per SDK logout.
        BGSdkInitializer.logout()
        assertEquals(before + 1, logouts)
    }

    /**
     * Starts the core with the host's callback, waits for its brand config, saves [userId]'s login
     * data and calls init again, whose brand fetch then carries [accessToken]. The callback is there
     * before that request leaves: after a restart it is registered only once init has sent its first
     * request, and an answer that comes sooner reaches no callback.
     */
    private suspend fun sendWithLoginData(userId: String, accessToken: String, refreshToken: String) {
        waitForBrandConfig(startWithCallback())
        BGSdkInitializer.saveLoginData(userId, accessToken, refreshToken)
        init()
    }

    @Test
    fun aTamperedTokenForcesLogoutAndClearsTheUser() = runBlocking {
        sendWithLoginData("user-2", "forged-token", "forged-refresh")
        // Both the callback and the cleared user id are awaited, since they may happen in either
        // order.
        waitUntil("forced logout") { forcedLogouts.isNotEmpty() && runBlocking { BGSdkInitializer.getUserId() } == null }
        assertEquals(listOf<Any?>("force-logout"), forcedLogouts)
    }

    @Test
    fun aRefusedRefreshForcesLogoutAndClearsTheUser() = runBlocking {
        // The session is issued then ended on the server, so its tokens are real but refreshing
        // fails.
        val (access, _) = server.auth.issue("user-3")
        server.auth.endSession(access)
        sendWithLoginData("user-3", access, "refresh")
        waitUntil("forced logout") { forcedLogouts.isNotEmpty() && runBlocking { BGSdkInitializer.getUserId() } == null }
        assertNull(storedAccessToken())
    }
}
