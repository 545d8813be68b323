/*
 * Renders a single ad slot of the feed in FeedRTAdapter and follows what the ad paths report to
 * the test server's analytics. One test shows a Pangle rewarded ad as a dialog and dismisses it
 * after it has run. The other serves an IMA video tag with no ad, which gives way to the next
 * entry of the slot's order, a display banner. showAds builds an activity holding an added
 * Fragment with no view and a DiscreteScrollView, and binds the JSON slot through
 * FeedViewModel.parseFeedData. Tests count only events recorded after a starting point, and end
 * closes the network timing session.
 */
package com.lanmedor.core.ui.adapter

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.lanmedor.GenuinSDK
import org.json.JSONArray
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
import java.time.Duration

/** Ad slots of the feed beyond the native ad: full-screen Pangle, IMA video and display banners. */
@RunWith(RobolectricTestRunner::class)
class FeedAdPathsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun events() = SdkTestSupport.server.analytics.events.toList()

    /** The feed's pager showing [ads], with the adapter built as FeedFragment builds it. */
    private fun showAds(ads: String): FeedRTAdapter.ViewHolder {
        // Reading server makes its getter run before initSDK, which the lines below depend on.
        SdkTestSupport.server
        GenuinSDK.initSDK(app, SdkTestSupport.API_KEY, GenuinEnv.QA)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        // The adapter takes a fragment; commitNow attaches it at once, before the adapter is
        // built.
        activity.supportFragmentManager.beginTransaction().add(fragment, "feed").commitNow()
        val pager = DiscreteScrollView(activity)
        pager.adapter = FeedRTAdapter(activity, fragment, FeedViewModel.parseFeedData(app, JSONArray(ads)), null, null, "")
        // A fixed 400 by 800 px size lays out the pager so position 0 gets a view holder.
        activity.setContentView(pager, FrameLayout.LayoutParams(400, 800))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The slot is the only item; the cast fails if position 0 is not a
        // FeedRTAdapter.ViewHolder.
        return pager.findViewHolderForAdapterPosition(0) as FeedRTAdapter.ViewHolder
    }

    @After
    fun end() {
        NetworkTimingManager.session = false
        NetworkTimingManager.clear()
    }

    @Test
    fun aRewardedAdWatchedToItsEndIsReportedCompleted() {
        // Keeps only the ad-end events, in the order the server recorded them.
        val ends = { events().map { it.optString("event") }.filter { it == "Ad Completed" || it == "Ad Skipped" } }
        // Events from earlier tests stay in the server's list, so only growth past this count is
        // checked.
        val before = ends().size
        showAds("""[{"content_type": "ads", "order": ["video_ad"],
            "video_ad": [{"platform": "pangle", "app_id": "8100", "rewarded_slot_id": "9001"}]}]""")

        waitUntil("the rewarded ad") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Five seconds of main-looper time let the rewarded ad run before the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ShadowDialog.getLatestDialog().dismiss()
        waitUntil("the ad's end") { ends().size > before }
        // Dismissing after the ad has run must be reported as Ad Completed, not Ad Skipped.
        assertEquals("Ad Completed", ends().last())
    }

    @Test
    fun aVideoAdTagWithoutAnAdFallsThroughToTheDisplayBanner() {
        val before = events().size
        // The video tag points at the test server's ima-tag path.
        val tag = SdkTestSupport.server.baseUrl + "/ads/ima-tag"
        val holder = showAds("""[{"content_type": "ads", "order": ["video_ad", "display_ad"],
            "video_ad": [{"ads_url": "$tag"}], "display_ad": [{"tag_id": "ca-app-pub-1/banner"}]}]""")
        // Events after the baseline for the banner's unit id only.
        val banner = { events().drop(before).filter { it.optJSONObject("properties")?.optString("ad_unit_id") == "ca-app-pub-1/banner" } }
        waitUntil("the banner's impression") { banner().any { it.optString("event") == "Ad Impression" } }
        assertEquals(View.VISIBLE, holder.binding.rlAdContainer.visibility)
        // The failed video tag must also leave an Ad Error whose properties mention ima-tag.
        assertTrue(events().drop(before).any { it.optString("event") == "Ad Error" && "ima-tag" in it.optJSONObject("properties").toString() })
    }
}
