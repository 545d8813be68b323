/*
 * Drives the full-screen feed opened from a carousel embed through what a viewer can do with one
 * item: report, not interested with undo, deleting an own loop, link-outs, share and download.
 * Each test goes through openFeedAs. It signs a viewer in, hosts the embed in a plain activity,
 * taps a tile, builds the activity that the tap asked for and waits until the feed shows the
 * tapped loop. Every tap goes through tap or moreOptions, so it lands after the repeat-tap window.
 * Results are checked against the test server's recorded reports, hides, deletions and analytics.
 * tearDown destroys the started activities newest first and resets singletons, the interceptor,
 * server records and stored sign-in, so tests don't see each other's state.
 */
package com.lanmedor.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.interfaces.GenuinLinkOutInterceptor
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.lanmedor.core.ui.customview.embed.GenuinEmbedView
import com.lanmedor.core.ui.fragment.FeedEmbedFragment
import com.lanmedor.lanmedor.GenuinSDK
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.lanmedor.signInViewer
import com.lanmedor.lanmedor.startFeedSdk
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** What a viewer does with an item of an embed's full-screen feed (FeedEmbedActivity), tapped as the user would. */
@RunWith(RobolectricTestRunner::class)
class FeedEmbedActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every activity built through start, kept so tearDown can destroy them.
     */
    private val controllers = ArrayList<ActivityController<*>>()
    private lateinit var feed: FeedEmbedActivity
    /**
     * Held so tearDown can unregister the embed from the event bus.
     */
    private var embed: GenuinEmbedView? = null

    @Before
    fun setUp() = startFeedSdk(app)

    @After
    fun tearDown() {
        embed?.unregisterEventbus()
        // Reversed so the feed activity goes before the host that started it; activities already
        // destroyed are skipped.
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Runs whatever the teardown posted to the main looper before the singletons below are
        // reset.
        idle(0)
        EmbedManager.getInstance()?.reset()
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
        SDKSettings.linkOutInterceptor = null
        // The deletion test records loop l2 as deleted on the server; removing it keeps l2
        // available to later tests.
        server.feed.deleted.remove("l2")
        server.analytics.events.clear()
        // Blanks the stored user, access token and user object, so the next test's sign-in starts
        // from nothing.
        listOf("genu_user", "gn-access-token", "user_object").forEach { SharedPrefUtils.setStringPreference(app, it, "") }
    }

    /** Signs [userId] in, shows the carousel embed and taps the tile at [tile] (by default the second, l2), whose loop the feed opens on. */
    private fun openFeedAs(userId: String, tile: Int = 1): FeedEmbedFragment {
        signInViewer(app, userId)
        val host = start(Robolectric.buildActivity(AppCompatActivity::class.java))
        // The 400 px height gives the carousel a measured size, so its tiles lay out and have view
        // holders to tap.
        val view = GenuinEmbedView(host).also { embed = it; host.setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)) }
            .setEmbedParams("embed-carousel").withActivity(host).load()
        waitUntil("tiles") { (view.adapter?.itemCount ?: 0) >= 3 }
        // Three seconds of main-looper time pass before the tap, so it is not taken as a repeat of
        // an earlier tap.
        idle(3000)
        (view.genuinBaseViewBinding!!.rvCarouselEmbed.findViewHolderForAdapterPosition(tile) as GenuinBaseAdapter.GenuinBaseViewHolder).contentBinding.ivThumb.performClick()
        // The click only records an intent on the host's shadow; the test builds FeedEmbedActivity
        // from that intent itself.
        feed = start(Robolectric.buildActivity(FeedEmbedActivity::class.java, shadowOf(host).nextStartedActivity))
        // single fails the test if the activity holds no FeedEmbedFragment or more than one.
        val fragment = feed.supportFragmentManager.fragments.filterIsInstance<FeedEmbedFragment>().single()
        waitUntil("the feed") { (fragment.feedAdapter?.itemCount ?: 0) >= 3 }
        idle(1000)
        // Tiles count from 0 and loop ids from l1: tile 1 must open on l2, tile 0 on l1.
        assertEquals("l${tile + 1}", fragment.feedItems[fragment.feedViewPager.currentItem].loopsModel?.chatId)
        return fragment
    }

    /**
     * setup takes the activity through create, start and resume before it is recorded for
     * teardown.
     */
    private fun <A : Activity> start(controller: ActivityController<A>): A = controller.setup().get().also { controllers.add(controller) }

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Binding of the cell at the pager's current item; the cast fails if that position holds
     * another holder type.
     */
    private fun cell(fragment: FeedEmbedFragment) =
        (fragment.feedViewPager.findViewHolderForAdapterPosition(fragment.feedViewPager.currentItem) as FeedRTAdapter.ViewHolder).binding

    /** Taps [view] a second after the last tap (the code ignores quicker repeats), then lets the screen answer. */
    private fun tap(view: View) = view.also { idle(1100) }.performClick().also { idle(100) }

    /**
     * Looks the id up in the most recently shown dialog; the !! throws if no dialog has been
     * shown.
     */
    private fun <T : View> inDialog(id: Int): T = ShadowDialog.getLatestDialog()!!.findViewById(id)

    /** Opens the shown item's ⋯ sheet and taps [option], then taps each of [then] in the dialog that shows. */
    private fun moreOptions(fragment: FeedEmbedFragment, option: Int, vararg then: Int) {
        // Each tap waits its own 1.1 s, so the sheet option and each follow-up choice are all
        // accepted.
        tap(cell(fragment).ivRTMoreOptions)
        (listOf(option) + then.toList()).forEach { tap(inDialog(it)) }
    }

    @Test
    fun theChosenReasonReachesTheServerAndTheSuccessDialogShows() {
        val fragment = openFeedAs("viewer-1")
        moreOptions(fragment, R.id.txtReport)
        // The reason is chosen by checking the radio button directly rather than tapping it.
        inDialog<RadioGroup>(R.id.radioGroup).check(R.id.rb2)
        tap(inDialog(R.id.btnContinue))
        waitUntil("the report") { server.feed.reports.any { it.optString("user_id") == "viewer-1" } }
        val report = server.feed.reports.last { it.optString("user_id") == "viewer-1" }
        // Tile l2 opens on content m3, and the reason checked as rb2 must arrive as feedback type
        // 2.
        assertEquals(listOf("m3", 2), listOf(report.getString("content_id"), report.getJSONObject("feedback").getInt("type")))
        waitUntil("the success dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_title) != null }
    }

    @Test
    fun notInterestedHidesTheVideoForTheViewerAndUndoBringsItBack() {
        val fragment = openFeedAs("viewer-2")
        // Reads the server's current set of hidden content for viewer-2, or an empty set.
        val hidden = { server.feed.notInterested["viewer-2"].orEmpty() }
        // Not interested first opens a second choice, answered here with tvUserIssue.
        moreOptions(fragment, R.id.txtNotInterested, R.id.tvUserIssue)
        waitUntil("the not-interested mark") { "m3" in hidden() }
        // The undo control lives in the feed activity's own layout, not in a dialog.
        tap(feed.findViewById(R.id.llUndo))
        waitUntil("the undo") { "m3" !in hidden() }
    }

    @Test
    fun deletingTheLastVideoOfOwnLoopOffersAndDeletesTheLoop() {
        // Signed in as u3, whom this test treats as the owner of loop l2's video.
        val fragment = openFeedAs("u3")
        moreOptions(fragment, R.id.txtDelete)
        // Kept so that the wait below can tell the follow-up dialog from this one by identity.
        val deleteVideo = ShadowDialog.getLatestDialog()
        tap(inDialog(R.id.dialog_btn_yes))
        waitUntil("the delete-loop dialog") { ShadowDialog.getLatestDialog().let { it !== deleteVideo && it?.findViewById<View>(R.id.dialog_btn_yes) != null } }
        tap(inDialog(R.id.dialog_btn_yes))
        waitUntil("the loop's deletion") { "l2" in server.feed.deleted }
        // Both the server's deletion and the loop leaving the local feed items must happen.
        waitUntil("the loop leaving the feed") { fragment.feedItems.none { it.loopsModel?.chatId == "l2" } }
    }

    @Test
    fun theItemsLinkOutShowsAndATapGoesToTheHostsInterceptor() {
        val opened = mutableListOf<String>()
        // Registered before the feed opens, so the link-out tap is handed to this interceptor,
        // which records the intent's data.
        GenuinSDK.registerLinkOutInterceptor(object : GenuinLinkOutInterceptor {
            override fun onLinkOutIntercept(intent: Intent, context: Activity) { opened += intent.dataString!! }
        })
        val fragment = openFeedAs("viewer-3")
        val linkOut = cell(fragment).viewLinkoutPreview
        assertEquals(View.VISIBLE, cell(fragment).rlLinkout.visibility)
        assertEquals("Trail map", linkOut.tvCTAText.text.toString())
        tap(linkOut.cardCTA)
        // single also asserts that the tap was intercepted exactly once.
        assertEquals("trail-map", opened.single().substringAfterLast('/'))
    }

    @Test
    fun aLinkOutSentByIdFillsTheCardAfterTheDelayAndATapGoesToTheHostsInterceptor() {
        val opened = mutableListOf<String>()
        GenuinSDK.registerLinkOutInterceptor(object : GenuinLinkOutInterceptor {
            override fun onLinkOutIntercept(intent: Intent, context: Activity) { opened += intent.dataString!! }
        })
        val fragment = openFeedAs("viewer-5", tile = 0)
        // This link-out arrives by id and fills in after the item is shown, so the test first
        // waits for linkOuts on item 0.
        waitUntil("the link-outs") { fragment.feedItems[0].messageModel?.linkOuts != null }
        // Waits past the configured link-out delay with a one-second margin before the card is
        // read.
        idle(SDKSettings.linkoutDelay() + 1000)
        val linkOut = cell(fragment).viewLinkoutPreview
        assertEquals(View.VISIBLE, cell(fragment).rlLinkout.visibility)
        assertEquals("Walk guide", linkOut.tvCTAText.text.toString())
        tap(linkOut.cardCTA)
        assertEquals("walk-guide", opened.single().substringAfterLast('/'))
    }

    @Test
    fun shareHandsOutTheItemsShareLink() {
        val fragment = openFeedAs("viewer-4")
        tap(cell(fragment).ivRTShare)
        // The share tap starts a chooser whose EXTRA_INTENT holds the send intent with the link as
        // its text.
        val send = shadowOf(feed).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Item 1 is the one shown, since the feed opened on tile 1.
        assertEquals(fragment.feedItems[1].messageModel?.shareURL, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theOwnerDownloadsTheirVideoAndSeesTheSavedSnackbar() {
        val fragment = openFeedAs("u3")
        moreOptions(fragment, R.id.tvDownloadVideo)
        waitUntil("the snackbar") { feed.findViewById<View>(R.id.tvSnackBarDesc) != null }
        // The expected text is resolved through LanguageManager, the same way the snackbar gets
        // it.
        assertEquals(LanguageManager.getStringFromKeyResourceId(feed.resources, R.string.prv_pp_st), feed.findViewById<TextView>(R.id.tvSnackBarDesc).text.toString())
        val video = fragment.feedItems[1].loopsModel!!.mp4Url!!.substringAfterLast('/')
        // The cached copy must match the server's media file byte for byte as text, named after
        // the last path segment of mp4Url.
        assertEquals(File(server.dataDir, "media/$video").readText(), File(feed.cacheDir, video).readText())
    }
}
