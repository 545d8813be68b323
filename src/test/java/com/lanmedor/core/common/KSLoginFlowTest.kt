/*
 * Drives the login sheet end to end in Robolectric against the SdkTestSupport test server, once by
 * an emailed code and once through a provider page. Each test builds an activity, starts the SDK
 * on it, opens a KSLoginFlow through startFlow and waits for its bottom sheet before acting on the
 * sheet's views. Sign-in is detected by the completed flag, which the flow's onComplete callback
 * sets. The server's recorded login codes and analytics events are read both to pick codes and to
 * check what the SDK logged.
 */
package com.lanmedor.core.common

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.R
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.ui.activity.SocialLoginWebViewActivity
import com.lanmedor.lanmedor.startViewSdk
import com.lanmedor.lanmedor.SDKSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KSLoginFlowTest {
    /**
     * Set only by the result callback's onComplete. JUnit makes a fresh instance for each test, so
     * the flag starts false in each.
     */
    private var completed = false

    /**
     * Opens the flow with the "feed" and "JOIN" arguments and blocks until its bottom sheet is
     * showing, so callers can use binding views at once; cancel is ignored.
     */
    private fun startFlow(activity: AppCompatActivity) = KSLoginFlow(activity, object : KSLoginResultInterface {
        override fun onComplete() { completed = true }
        override fun onCancel() {}
    }, "feed", "JOIN", null, null).also { flow -> waitUntil("the login sheet") { flow.bottomSheetDialog.isShowing } }

    @Test
    fun emailCodeSignsInAfterAWrongCodeIsRefused() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        startViewSdk(activity)
        val flow = startFlow(activity)

        // Clearing the recorded codes lets single() below find exactly the code sent for this
        // sign-in. earlier marks how many events already existed, so only new failures are
        // counted.
        server.login.codes.clear()
        val earlier = server.analytics.events.size
        flow.binding.etEmail.text = "walker@example.com"
        flow.binding.btnProfileContinue.performClick()
        waitUntil("the code screen") { flow.binding.llSignup.visibility == View.GONE }
        val code = server.login.codes.values.single()
        // Chooses a code that is sure to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        flow.binding.otpView.setText(if (code == "000000") "111111" else "000000")
        waitUntil("the refusal") { flow.binding.txtInvalidOtpError.visibility == View.VISIBLE }
        // A lambda, so each call takes a fresh snapshot of the events recorded after earlier.
        val failures = { server.analytics.events.toList().drop(earlier).filter { it.optString("event") == "Api Failure" } }
        waitUntil("the failure's log") { failures().isNotEmpty() }
        // The refused attempt must be logged as an API failure whose properties carry no token.
        assertFalse(failures().any { it.getJSONObject("properties").has("token") })

        // The same flow then accepts the right code. Success must close the sheet and leave no
        // profile-completion interruption active.
        flow.binding.otpView.setText(code)
        waitUntil("sign-in") { completed }
        assertTrue(SDKSettings.isLoggedIn(activity))
        assertEquals(false, flow.bottomSheetDialog.isShowing)
        assertEquals(false, InterruptProfileCompletionManager.isInterruptionFlowActive())
    }

    @Test
    fun providerPageCodeSignsIn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        startViewSdk(activity)
        // Tapping the provider button starts another activity; Robolectric records that intent
        // rather than running it.
        startFlow(activity).binding.cvLoginWithGoogle.performClick()
        waitUntil("the provider page") { shadowOf(activity).peekNextStartedActivity() != null }
        // Builds the web page activity from the intent the SDK started, so the page loads its
        // first URL into its WebView.
        val page = Robolectric.buildActivity(SocialLoginWebViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val webView = page.findViewById<WebView>(R.id.webView)
        // Opens the loaded URL without following redirects, so the test can read the Location
        // header the server sends back.
        val redirect = (URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // Hands that location to the page's WebViewClient as a main-frame GET redirect, as a real
        // WebView would, so the client can complete sign-in from it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(redirect)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Each check advances the main looper by 100 ms so that work posted to it runs while the
        // test waits. Afterwards the page must be finishing and the user logged in.
        waitUntil("sign-in") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); completed }
        assertTrue(page.isFinishing)
        assertTrue(SDKSettings.isLoggedIn(activity))
    }
}
