/*
 * Tests the feed pager's adapter under Robolectric, with the SDK started in QA against the test
 * server. Before each test, init sets an advertising id, initialises the SDK and records every
 * event name the host callback receives. After each test, the network timing session is ended and
 * cleared. showFeed places a DiscreteScrollView with a FeedRTAdapter in a real activity and
 * advances the main looper so cells get bound, and cell fetches the holder at a position. The
 * tests cover bound texts and link-outs, the end-of-feed cell, an ad slot that falls through to a
 * second unit, and a description view set before its first layout.
 */
package com.lanmedor.core.ui.adapter

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanmedor.core.customscrollview.DiscreteScrollView
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.interfaces.GenuinEventCallback
import com.lanmedor.core.ui.customview.CustomDescriptionTextView
import com.lanmedor.lanmedor.GenuinSDK
import org.json.JSONArray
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedRTAdapterTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the set of event names whose properties name the given ad unit, so repeats count
     * once and order does not matter.
     */
    private fun eventsOf(unit: String) = SdkTestSupport.server.analytics.events.toList()
        .filter { it.optJSONObject("properties")?.optString("ad_unit_id") == unit }.map { it.optString("event") }.toSet()

    /**
     * Lets the host callback append while the test thread reads or counts the list.
     */
    private val hostEvents = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Before
    fun init() {
        // Read for its side effect, so the server is set up before the SDK is initialised against
        // it.
        SdkTestSupport.server
        // This id is checked later in the device context of the CTA event.
        Settings.Secure.putString(app.contentResolver, "advertising_id", "ad-id-1")
        GenuinSDK.initSDK(app, SdkTestSupport.API_KEY, GenuinEnv.QA)
        GenuinSDK.registerEventCallback(object : GenuinEventCallback {
            override fun onEventCallback(eventName: String, map: HashMap<String, out Any?>) { hostEvents += eventName }
        })
    }

    /** Ends the network timing session that init starts, as the SDK's first report would. */
    @After
    fun end() {
        // Both steps are needed: the session flag is reset and the recorded timings are cleared,
        // so the next test starts without an open session.
        NetworkTimingManager.session = false
        NetworkTimingManager.clear()
    }

    /** The feed's pager in an activity, with the adapter built as FeedFragment builds it. */
    private fun showFeed(items: MutableList<ExploreViewModel>): Pair<DiscreteScrollView, FeedRTAdapter> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow adds the fragment synchronously, so the adapter receives a fragment that is
        // already attached.
        activity.supportFragmentManager.beginTransaction().add(fragment, "feed").commitNow()
        val pager = DiscreteScrollView(activity)
        val adapter = FeedRTAdapter(activity, fragment, items, null, null, "")
        pager.adapter = adapter
        // Asks the pager to keep one page beyond the visible one.
        pager.setOffscreenItems(1)
        // The fixed 400 by 800 size gives the pager room to lay out, and one second of looper time
        // lets binding and posted work run.
        activity.setContentView(pager, FrameLayout.LayoutParams(400, 800))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return pager to adapter
    }

    /**
     * Throws at once if no holder is laid out at that position, which ends the test there.
     */
    private fun cell(pager: DiscreteScrollView, pos: Int) = pager.findViewHolderForAdapterPosition(pos)!!

    @Test
    fun aPageOfTheFeedBindsItsTextsCountsAndLinkOuts() {
        val feed = FeedViewModel.getInstance()!!
        feed.clearFeedDataListeners() // a full-screen feed an earlier test left open would take the page and fetch its link-outs
        val menu = MenuViewModel().apply { feedId = 7 }
        feed.masterFeedArr.add(menu)
        // Fetches the first page for menu item 7 into menu.feedItems. The test waits for the
        // status to reach COMPLETED before showing the page.
        feed.feedForMenuItem(app, 7, isNewDiscover = true, isFeedVisible = false)
        waitUntil("the first page") { menu.apiStatus == APIStatus.COMPLETED }
        val (pager, adapter) = showFeed(menu.feedItems)

        val first = (cell(pager, 0) as FeedRTAdapter.ViewHolder).binding
        // The expected texts come from the first post the test server returns: user name, sparks,
        // comments and community. This post has no link-out.
        assertEquals("Cy", first.tvRTUserName.text.toString())
        assertEquals("6", first.tvRTSparks.text.toString())
        assertEquals("2", first.tvComments.text.toString())
        assertEquals("Local Trails", first.includeCommLoop.tvCommunityName.text.toString())
        assertEquals(View.GONE, first.rlLinkout.visibility)
        // Scrolling and then idling binds page 1, whose post has a link-out with its CTA text.
        pager.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val second = (cell(pager, 1) as FeedRTAdapter.ViewHolder).binding
        assertEquals("Ana", second.tvRTUserName.text.toString())
        assertEquals(View.VISIBLE, second.rlLinkout.visibility)
        assertEquals("Trail map", second.viewLinkoutPreview.tvCTAText.text.toString())
        second.viewLinkoutPreview.cardCTA.performClick()
        // The event is handed to the data plane first, then to the host's callback.
        waitUntil("the CTA event") { SdkTestSupport.server.analytics.events.any { it.optString("event") == "Link Clicked" } && "Link Clicked" in hostEvents }
        // last picks the newest such event in case more than one was recorded.
        val cta = SdkTestSupport.server.analytics.events.last { it.optString("event") == "Link Clicked" }
        assertEquals("ad-id-1", cta.getJSONObject("context").getJSONObject("device").getString("advertisingId"))
        // Only the last path segment is compared, so the server's base URL does not affect the
        // result.
        assertEquals("trail-map", cta.getJSONObject("properties").getString("link_url").substringAfterLast('/'))
        assertEquals(1, hostEvents.count { it == "Link Clicked" }) // the feed's playing videos add their own events

        // The end of the feed: FeedFragment hands the community suggestions to the adapter.
        adapter.setEndOfFeedCommunitiesData(ArrayList(), null)
        // Jumps to the last item, which must bind as the end-of-feed holder once the end-of-feed
        // data is set.
        pager.scrollToPosition(adapter.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(cell(pager, adapter.itemCount - 1) is FeedRTAdapter.EndOfFeedCommunitiesViewHolder)
    }

    @Test
    fun anAdSlotFallsThroughAnUnknownUnitAndShowsTheNativeAdWithItsEvents() {
        // One ad slot lists two native ad units in order. The first must fail and log an error,
        // and the adapter must then try the second.
        val ads = """[{"content_type": "ads", "order": ["native_ad"],
            "native_ad": [{"tag_id": "unknown-unit"}, {"tag_id": "ca-app-pub-1/feed", "platform": "gma"}]}]"""
        val (pager, _) = showFeed(FeedViewModel.parseFeedData(app, JSONArray(ads)))
        // The native ad binding is set only after an ad loads, so waiting for it means the second
        // unit has served.
        waitUntil("the native ad") { (cell(pager, 0) as FeedRTAdapter.ViewHolder).nativeAdBinding != null }

        val holder = cell(pager, 0) as FeedRTAdapter.ViewHolder
        val ad = holder.nativeAdBinding!!
        assertEquals("Ad: ca-app-pub-1/feed", ad.adHeadline.text.toString())
        assertEquals(View.VISIBLE, holder.binding.rlAdContainer.visibility)
        ad.adCallToAction.performClick()
        // The click event and the first unit's error can arrive in either order, so the test waits
        // for both together.
        waitUntil("the ad events") { "Ad Clicked" in eventsOf("ca-app-pub-1/feed") && "Ad Error" in eventsOf("unknown-unit") }
        // The serving unit logs request, response, impression and click, while the failing unit
        // logs only request and error. No ad event reaches the host callback.
        assertEquals(setOf("Ad Requested", "Ad Response Received", "Ad Impression", "Ad Clicked"), eventsOf("ca-app-pub-1/feed"))
        assertEquals(setOf("Ad Requested", "Ad Error"), eventsOf("unknown-unit"))
        assertEquals(emptyList<String>(), hostEvents)
    }

    @Test
    fun aCollapsedDescriptionSetBeforeItsFirstLayoutShowsOnceLaidOut() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The text is set before the view is attached, so the view has no width yet. The test
        // checks the text still shows once the 400-pixel layout happens.
        val view = CustomDescriptionTextView(activity).apply { setPadding(16, 0, 16, 0) }
        // The description is passed as a JSON array string and must show as its single plain
        // element.
        view.setDescriptionText(activity, "[\"Morning walk\"]", "", onMentionClick = {})
        activity.setContentView(view, FrameLayout.LayoutParams(400, 100))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Morning walk", view.text.toString())
    }
}
