/*
 * Tests how embedded views log in with an SSO token. startEmbeds brings the SDK up against
 * SdkTestSupport.server, then one embed and two placements each receive a host token. The first
 * load with a new token sends one autologin POST, and the user it creates is stored under
 * genu_user. The second placement reuses a token that was already used, so it loads its feed with
 * no further autologin. Counts are compared to a baseline because the server's request log is
 * shared with other tests.
 */
package com.lanmedor.core.ui.customview.embed

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.lanmedor.GenuinSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the view SDK against the stand-in server with no embed or placement from an earlier test; answers a host activity. */
fun startEmbeds(): AppCompatActivity {
    TestAndroidKeyStore.install()
    // This line is evaluated only so that the shared server object exists before initSDK is
    // called.
    server
    GenuinSDK.initSDK(RuntimeEnvironment.getApplication(), SdkTestSupport.API_KEY, GenuinEnv.QA)
    // The managers are reset after initSDK, so anything left in them by an earlier test is gone
    // before this test's views load.
    EmbedManager.getInstance()!!.reset()
    PlacementManager.getInstance()!!.reset()
    return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class EmbedSSOLoginTest {
    /**
     * Counts the autologin POSTs in the server's request log, which keeps growing across tests.
     */
    private fun autologins() = server.requests.count { it.startsWith("POST /api/v4/sso/autologin") }

    @Test
    fun embedAndPlacementWithAnSsoTokenLogInItsUserOnceAndLoadTheFeed() {
        val activity = startEmbeds()
        val size = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)
        val before = autologins()

        val embed = GenuinEmbedView(activity).also { activity.setContentView(it, size) }
            .setEmbedParams("embed-carousel").setSSOToken("embed-host-token").withActivity(activity).load()
        waitUntil("the embed's feed") { embed.feed.isNotEmpty() }
        val embedUser = SharedPrefUtils.getStringPreference(activity, "genu_user")
        // The embed's token produces exactly one autologin, and the user saved in genu_user is one
        // that the server's login created.
        assertEquals(before + 1, autologins())
        assertEquals(true, server.login.users.containsKey(embedUser))
        assertEquals("embed-host-token", SharedPrefUtils.getStringPreference(activity, "client_sso_token"))

        val placement = GenuinPlacementView(activity).also { activity.setContentView(it, size) }
            .setPlacementParams("placement-home", "style-grid").setSSOToken("placement-host-token").setActivity(activity).load()
        waitUntil("the placement's feed") { placement.feed.isNotEmpty() }
        // A different token leads to a second autologin, and its user replaces the embed's user in
        // genu_user.
        assertEquals(before + 2, autologins())
        assertNotEquals(embedUser, SharedPrefUtils.getStringPreference(activity, "genu_user"))

        val again = GenuinPlacementView(activity).also { activity.setContentView(it, size) }
            .setPlacementParams("placement-strip", "style-grid").setSSOToken("placement-host-token").setActivity(activity).load()
        waitUntil("the second placement's feed") { again.feed.isNotEmpty() }
        // This placement uses the same token as the previous one, so the count stays at before + 2
        // and no new login is made for that token.
        assertEquals(before + 2, autologins())
    }
}
