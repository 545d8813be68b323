package com.lanmedor.core.ui.adapter

import android.os.Looper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PangleFullScreenAdTest {
    @After
    fun end() {
        NetworkTimingManager.session = false
        NetworkTimingManager.clear()
    }

    @Test
    fun aRewardedAdWatchedToItsEndIsReportedCompleted() {
        val app = RuntimeEnvironment.getApplication()
        SdkTestSupport.server
        GenuinSDK.initSDK(app, SdkTestSupport.API_KEY, GenuinEnv.QA)
        val ends = { SdkTestSupport.server.analytics.events.toList().map { it.optString("event") }.filter { it == "Ad Completed" || it == "Ad Skipped" } }
        val before = ends().size
        val ads = """[{"content_type": "ads", "order": ["video_ad"],
            "video_ad": [{"platform": "pangle", "app_id": "8100", "rewarded_slot_id": "9001"}]}]"""
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "feed").commitNow()
        val pager = DiscreteScrollView(activity)
        pager.adapter = FeedRTAdapter(activity, fragment, FeedViewModel.parseFeedData(app, JSONArray(ads)), null, null, "")
        activity.setContentView(pager, FrameLayout.LayoutParams(400, 800))

        waitUntil("the rewarded ad") { ShadowDialog.getLatestDialog()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ShadowDialog.getLatestDialog().dismiss()
        waitUntil("the ad's end") { ends().size > before }
        assertEquals("Ad Completed", ends().last())
    }
}
