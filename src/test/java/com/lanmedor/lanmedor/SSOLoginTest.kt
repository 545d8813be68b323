/*
 * Checks SSO login and logout. It also defines startViewSdk, the start-up helper that
 * WalletProfileTest uses as well. A login must leave a stored user id that the server knows and a
 * non-empty access token. A logout must call signout and clear the stored user id.
 */
package com.lanmedor.lanmedor

import android.content.Context
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.GenuinEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the view SDK against the stand-in server as a host app does; with an [ssoToken], logs its user in. */
fun startViewSdk(context: Context, ssoToken: String? = null) {
    TestAndroidKeyStore.install()
    server
    GenuinSDK.initSDK(RuntimeEnvironment.getApplication(), SdkTestSupport.API_KEY, GenuinEnv.QA)
    // Without a token, the helper returns right after initSDK and waits for nothing.
    if (ssoToken == null) return
    var loggedIn = false
    GenuinSDK.ssoLogin(context, ssoToken) { loggedIn = it }
    // Only a true result ends this wait, so a login that answers false never ends it by itself.
    waitUntil("sso login") { loggedIn }
}

@RunWith(RobolectricTestRunner::class)
class SSOLoginTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun ssoLoginStoresTheSessionAndLogoutEndsIt() {
        // The SDK is started without a token so the test can log in itself and assert the result
        // as it comes.
        startViewSdk(app)
        var loggedIn: Boolean? = null
        GenuinSDK.ssoLogin(app, "host-token-1") { loggedIn = it }
        waitUntil("sso login") { loggedIn != null }
        assertEquals(true, loggedIn)
        assertTrue(server.requests.any { it.startsWith("POST /api/v4/sso/autologin") })
        val userId = SharedPrefUtils.getStringPreference(app, "genu_user")
        assertTrue(server.login.users.containsKey(userId))
        assertTrue(SharedPrefUtils.getStringPreference(app, "gn-access-token").isNotEmpty())

        var loggedOut: Boolean? = null
        GenuinSDK.ssoLogout(app) { loggedOut = it }
        waitUntil("sso logout") { loggedOut != null }
        assertEquals(true, loggedOut)
        assertTrue(server.requests.any { it.startsWith("POST /api/v4/auth/signout") })
        // After logout, the stored user id reads back as "".
        assertEquals("", SharedPrefUtils.getStringPreference(app, "genu_user"))
    }
}
