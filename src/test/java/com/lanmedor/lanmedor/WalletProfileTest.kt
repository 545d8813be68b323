/*
 * Drives the full-screen feed through a sign-in, a logout and a second sign-in. The test seeds the
 * server's account, notification and wallet data for user-wallet and starts the SDK logged in with
 * wallet-token. It then opens FeedActivity from the intent that loadSDK started on a host
 * activity. It checks the notification badge, logging out from the profile popup (first cancelled,
 * then confirmed) and the wallet shown after signing in again. tearDown clears
 * NetworkTimingManager's static state.
 */
package com.lanmedor.lanmedor

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.PopupWindow
import com.lanmedor.core.R
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The signed-in user's corner of the full-screen feed: mini profile, notification badge, profile popup with logout, wallet. */
@RunWith(RobolectricTestRunner::class)
class WalletProfileTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
    }

    @Test
    fun theFeedShowsTheUsersBadgeLogsOutFromThePopupAndShowsTheWalletAfterSignIn() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network a Wi-Fi transport for the length of the test.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // Maps the SSO token "wallet-token" to the user id "user-wallet", keyed with the "sso:"
        // prefix.
        server.login.accounts["sso:wallet-token"] = "user-wallet"
        server.login.users["user-wallet"] = JSONObject().put("user_id", "user-wallet").put("nickname", "walker")
            .put("brand_guidelines", true).put("onboarding_topics", false).put("ks_cb_request_status", 2)
        // 12 unread notifications are expected to show as "9+".
        server.login.notifications["user-wallet"] = 12
        // The counter later expected is "$125.5", which is 120 points plus 5.5 cash.
        server.wallet.wallets["user-wallet"] = JSONObject().put("point_balance", 120).put("cash_balance", 5.5)
        startViewSdk(app, "wallet-token")
        // onboarding_topics is switched to true only after login, so the profile the feed fetches
        // afterwards reports onboarding as done. The wait below depends on this.
        server.login.users["user-wallet"]!!.put("onboarding_topics", true)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GenuinSDK.loadSDK(host)
        // The feed is built from the exact intent that loadSDK started on the host activity.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = feed.feedFragment
        waitUntil("the badge") { fragment.titleView?.text?.isNotEmpty() == true }
        assertEquals("9+", fragment.titleView?.text.toString())
        assertEquals(View.VISIBLE, fragment.bottomActionsLayout?.visibility)
        assertEquals(View.VISIBLE, fragment.avatarView?.visibility)
        waitUntil("the mini profile") { SDKSettings.isOnboardingTopicSelectionDone }

        fragment.onProfileClicked(fragment.avatarView!!)
        // The popup is read through the private popupWindow field.
        val popup = ProfilePopupField.get(fragment.profilePopupManager) as PopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.llLogout).performClick()
        // Cancelling first must leave the user logged in. Only the confirm button below logs out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_btn_cancel).performClick()
        assertTrue(SDKSettings.isLoggedIn(feed))
        fragment.onProfileClicked(fragment.avatarView!!)
        // The popup object read earlier is used again, so this step relies on the manager keeping
        // the same PopupWindow.
        popup.contentView.findViewById<View>(R.id.llLogout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_btn_yes).performClick()
        // Logout is complete once the avatar is hidden and the stored user id reads "".
        waitUntil("the logged-out feed") { fragment.avatarView?.visibility == View.GONE }
        assertEquals("", SharedPrefUtils.getStringPreference(feed, "genu_user"))

        var loggedIn = false
        GenuinSDK.ssoLogin(feed, "wallet-token") { loggedIn = it }
        // The wait needs both the login callback and the wallet card becoming visible.
        waitUntil("the wallet") { loggedIn && fragment.requireView().findViewById<View>(R.id.cvWallet).visibility == View.VISIBLE }
        assertEquals("$125.5", fragment.counterView?.text.toString())
    }

    private companion object {
        /**
         * The reflective field is looked up once, when the companion object is initialised.
         */
        val ProfilePopupField = com.lanmedor.core.ui.customview.ProfilePopupManager::class.java
            .getDeclaredField("popupWindow").apply { isAccessible = true }
    }
}
