/*
 * Drives the full-screen feed through the actions a viewer can take on an item, using taps as a
 * user would. startFeedSdk brings the SDK up online with the brand configuration loaded.
 * openFeedAs optionally signs a viewer in, starts FeedActivity from the intent that loadSDK fires,
 * and scrolls to an item. tap, cell and inDialog then reach the controls. tearDown resets the
 * shared view model, the host hooks, the saved session and the server records the tests change, so
 * each test starts from the same state.
 */
package com.lanmedor.lanmedor

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.lanmedor.core.R
import com.lanmedor.core.common.BrandAssetsManager
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.GenuinLinkOutInterceptor
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.ui.adapter.FeedRTAdapter
import com.lanmedor.core.ui.customview.CustomEditTextWithError
import com.lanmedor.core.ui.customview.PinView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/** Starts the view SDK on a device online over Wi-Fi, with the brand configuration the full-screen feed reads. */
fun startFeedSdk(app: Application) {
    TestAndroidKeyStore.install()
    server
    // A fixed ANDROID_ID gives the SDK the same device identifier in every test.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    // Marking the active network as Wi-Fi makes the SDK treat the device as online.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    GenuinSDK.initSDK(app, SdkTestSupport.API_KEY, GenuinEnv.QA)
    var loaded: Boolean? = null
    // The result only arrives through the callback, so waitUntil polls until it has been called
    // with either true or false.
    BrandAssetsManager.getInstance().fetchBrandConfiguration(app) { loaded = it }
    waitUntil("the brand configuration") { loaded != null }
    // The guard against double taps keeps the last tap's clock time, which an earlier test's clock may have run past.
    Utility::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(Utility, 0L)
}

/** Signs [userId] in as the view SDK keeps a session. */
fun signInViewer(app: Application, userId: String) {
    // These are the same three preferences that FeedActionsTest.tearDown blanks; the first element
    // of the pair returned by server.auth.issue is stored as the access token.
    SharedPrefUtils.setStringPreference(app, "genu_user", userId)
    SharedPrefUtils.setStringPreference(app, "gn-access-token", server.auth.issue(userId).first)
    SharedPrefUtils.setStringPreference(app, "user_object", JSONObject().put("user_id", userId).put("nickname", userId).toString())
}

/** What a viewer does with an item of the full-screen feed (loadSDK), tapped as the user would. */
@RunWith(RobolectricTestRunner::class)
class FeedActionsTest {
    /**
     * Robolectric creates a fresh application for each test, so setUp configures this one every
     * time.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openFeedAs and used by tests that search the feed's window or read the activities it
     * starts.
     */
    private lateinit var feed: FeedActivity

    @Before
    fun setUp() = startFeedSdk(app)

    @After
    fun tearDown() {
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
        // Clearing these hooks stops a link-out interceptor or a pending action from one test
        // firing in the next.
        SDKSettings.linkOutInterceptor = null
        SDKSettings.pendingVideoAction = null
        // The feed view model is a shared instance; resetting it drops the items this test loaded.
        FeedViewModel.getInstance()?.reset()
        // Reverses the server changes made by the loop-deletion and discoverable tests, so loops
        // l2 and l1 are back in their first state.
        server.feed.deleted.remove("l2")
        server.feed.settings.remove("l1")
        server.analytics.events.clear()
        server.login.codes.clear()
        // Blank values, not removed keys, leave the next test signed out.
        listOf("genu_user", "gn-access-token", "user_object").forEach { SharedPrefUtils.setStringPreference(app, it, "") }
    }

    /** Signs [userId] in as the view SDK keeps a session (null: signed out), then opens the feed at [position]. */
    private fun openFeedAs(userId: String?, position: Int = 0): FeedFragment {
        // With null, the session that tearDown blanked is left as it is, so the feed opens signed
        // out.
        if (userId != null) signInViewer(app, userId)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // loadSDK starts FeedActivity from the host. Robolectric records the intent instead of
        // launching it, so the activity is built from that intent below.
        GenuinSDK.loadSDK(host)
        feed = Robolectric.buildActivity(FeedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = feed.feedFragment
        // Waits until the adapter holds more than position items; for position 1 that means at
        // least 2, so the scroll has a target.
        waitUntil("the feed") { (fragment.feedAdapter?.itemCount ?: 0) > position }
        fragment.feedScrollView!!.scrollToPosition(position)
        // One second of looper time lets the scroll settle and the cell bind and lay out before
        // tests read it.
        idle(1000)
        return fragment
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The cast fails if the position is not bound yet or holds another cell type, such as the
     * end-of-feed cell.
     */
    private fun cell(fragment: FeedFragment, position: Int) =
        (fragment.feedScrollView!!.findViewHolderForAdapterPosition(position) as FeedRTAdapter.ViewHolder).binding

    /** Taps [view] a second after the last tap, as the code ignores quicker repeats. */
    private fun tap(view: View) {
        // Advancing 1100 ms before the click clears the double-tap guard. The 100 ms after it lets
        // posted work, such as showing a dialog, run.
        idle(1100)
        view.performClick()
        idle(100)
    }

    /**
     * Looks up the id in the most recently shown dialog, whichever view opened it.
     */
    private fun <T : View> inDialog(id: Int): T = ShadowDialog.getLatestDialog()!!.findViewById(id)

    @Test
    fun aSignedOutViewerLogsInFirstThenTheChosenReasonReachesTheServerAndTheSuccessDialogShows() {
        val fragment = openFeedAs(null)
        // The taps are More options, then Report, then the confirm alert's positive button; a
        // signed-out viewer is then sent to the login sheet.
        tap(cell(fragment, 0).ivRTMoreOptions)
        tap(inDialog(R.id.txtReport))
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitUntil("the login sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etEmail) != null }
        val login = ShadowDialog.getLatestDialog()!!
        login.findViewById<CustomEditTextWithError>(R.id.etEmail).setText("reporter@example.com")
        // Noting the codes already issued lets the one sent for this email be picked out as the
        // single new key.
        val earlier = server.login.codes.keys.toSet()
        tap(login.findViewById(R.id.btnProfileContinue))
        waitUntil("the code screen") { login.findViewById<View>(R.id.llSignup).visibility == View.GONE }
        // Entering the code in the PinView completes the login and opens the report sheet without
        // another tap.
        login.findViewById<PinView>(R.id.otpView).setText(server.login.codes[(server.login.codes.keys - earlier).single()])
        waitUntil("the report sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radioGroup) != null }
        // Choosing rb2 sends feedback type 2, which is asserted on the report below.
        inDialog<RadioGroup>(R.id.radioGroup).check(R.id.rb2)
        tap(inDialog(R.id.btnContinue))
        // The login created this user, so its id picks this test's report out of those the server
        // has collected.
        val userId = SharedPrefUtils.getStringPreference(app, "genu_user")
        waitUntil("the report") { server.feed.reports.any { it.optString("user_id") == userId } }
        val report = server.feed.reports.last { it.optString("user_id") == userId }
        assertEquals(fragment.exploreItems[0].convId, report.getString("content_id"))
        assertEquals(2, report.getJSONObject("feedback").getInt("type"))
        waitUntil("the success dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_title) != null }
    }

    @Test
    fun theMoreOptionsControlIsShownAndATouchOnItsSpotOnTheScreenOpensTheSheet() {
        val fragment = openFeedAs(null)
        val more = cell(fragment, 0).ivRTMoreOptions
        assertTrue(more.isShown && more.width > 0 && more.height > 0)
        val at = IntArray(2).also { more.getLocationInWindow(it) }
        // The centre of the control in window coordinates is where a finger would land.
        val x = at[0] + more.width / 2f
        val y = at[1] + more.height / 2f
        idle(1100)
        // Both events share one down time, as the events of a single gesture do.
        val downAt = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), action, x, y, 0)
            // Dispatching from the decor view runs the normal hit testing, so a view covering the
            // control would receive the touch instead of it.
            feed.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle(100)
        assertNotNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txtReport))
    }

    @Test
    fun theCurrentVideosDescriptionShowsInItsCell() {
        val fragment = openFeedAs(null)
        val description = cell(fragment, 0).tvRTDescSingle
        assertTrue(description.isShown)
        assertEquals(fragment.exploreItems[0].messageModel!!.descriptionText, description.text.toString())
    }

    @Test
    fun notInterestedHidesTheVideoForTheViewerAndUndoBringsItBack() {
        val fragment = openFeedAs("viewer-2")
        val video = fragment.exploreItems[0].messageModel!!.messageId
        // The lambda reads the server's not-interested set for viewer-2 on every call, so each
        // poll sees the latest state.
        val hidden = { server.feed.notInterested["viewer-2"].orEmpty() }
        tap(cell(fragment, 0).ivRTMoreOptions)
        tap(inDialog(R.id.txtNotInterested))
        tap(inDialog(R.id.tvUserIssue))
        waitUntil("the not-interested mark") { video in hidden() }
        // llUndo is on the feed activity's own layout, not inside a dialog.
        tap(feed.findViewById(R.id.llUndo))
        waitUntil("the undo") { video !in hidden() }
    }

    @Test
    fun deletingTheLastVideoOfOwnLoopOffersAndDeletesTheLoop() {
        // u3 owns loop l2, which is shown at position 1, so its sheet offers Delete.
        val fragment = openFeedAs("u3", 1)
        assertEquals("l2", fragment.exploreItems[1].loopsModel?.chatId)
        tap(cell(fragment, 1).ivRTMoreOptions)
        tap(inDialog(R.id.txtDelete))
        // Kept so the wait below can tell the second yes/no dialog apart from this one, because
        // both use dialog_btn_yes.
        val deleteVideo = ShadowDialog.getLatestDialog()
        tap(inDialog(R.id.dialog_btn_yes))
        waitUntil("the delete-loop dialog") { ShadowDialog.getLatestDialog().let { it !== deleteVideo && it?.findViewById<View>(R.id.dialog_btn_yes) != null } }
        tap(inDialog(R.id.dialog_btn_yes))
        // Confirming the second dialog deletes loop l2 on the server; tearDown removes l2 from
        // that record afterwards.
        waitUntil("the loop's deletion") { "l2" in server.feed.deleted }
    }

    @Test
    fun theMoreOptionsSheetOffersDeleteOnTheViewersOwnVideoAndReportOnAnothers() {
        val fragment = openFeedAs("u3", 1)
        // shown lists the labels of the visible options in this fixed order, so each assertion
        // checks both which options appear and their order.
        val options = listOf(R.id.txtDelete, R.id.txtReport, R.id.txtNotInterested, R.id.tvDownloadVideo, R.id.tvEditPost, R.id.tvRTDetails)
        val shown = { options.filter { inDialog<View>(it).visibility == View.VISIBLE }.map { inDialog<TextView>(it).text.toString() } }
        tap(cell(fragment, 1).ivRTMoreOptions)
        assertEquals(listOf("Delete", "Download", "Edit", "Details"), shown())
        fragment.feedScrollView!!.scrollToPosition(0)
        idle(1000)
        // Another's unlisted loop: only its owner may change who sees it.
        assertEquals(View.GONE, cell(fragment, 0).llWhoCanSeeRT.visibility)
        tap(cell(fragment, 0).ivRTMoreOptions)
        assertEquals(listOf("Report", "Not interested", "Details"), shown())
    }

    @Test
    fun theOwnerMakesTheirLoopDiscoverable() {
        // u1 owns the loop at position 0, so its cell shows the who-can-see control.
        val fragment = openFeedAs("u1")
        val whoCanSee = cell(fragment, 0).llWhoCanSeeRT
        assertEquals(View.VISIBLE, whoCanSee.visibility)
        tap(whoCanSee)
        tap(inDialog(R.id.rlEveryOne))
        waitUntil("the changed settings") { server.feed.settings["l1"]?.optBoolean("discoverable") == true }
        // Once the loop becomes discoverable, the control hides in the same cell.
        assertEquals(View.GONE, whoCanSee.visibility)
    }

    @Test
    fun theItemsLinkOutShowsAndATapGoesToTheHostsInterceptor() {
        val opened = mutableListOf<String>()
        // The interceptor is registered before the feed opens and records the data string of every
        // link-out intent it receives.
        GenuinSDK.registerLinkOutInterceptor(object : GenuinLinkOutInterceptor {
            override fun onLinkOutIntercept(intent: Intent, context: Activity) { opened += intent.dataString!! }
        })
        val fragment = openFeedAs("viewer-3", 1)
        // Waiting 500 ms past the SDK's link-out delay gives the preview card time to appear.
        idle(SDKSettings.linkoutDelay() + 500)
        val linkOut = cell(fragment, 1).viewLinkoutPreview
        assertEquals(View.VISIBLE, fragment.getLinkOutCard()!!.visibility)
        assertEquals("Trail map", linkOut.tvCTAText.text.toString())
        tap(linkOut.cardCTA)
        // single() requires exactly one intercepted link, and only the last path segment of its
        // data string is compared.
        assertEquals("trail-map", opened.single().substringAfterLast('/'))
    }

    @Test
    fun shareHandsOutTheItemsShareLink() {
        val fragment = openFeedAs("viewer-4")
        tap(cell(fragment, 0).ivRTShare)
        // The share tap starts a chooser, and the send intent that carries the link is in its
        // EXTRA_INTENT.
        val chooser = shadowOf(feed).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The video shown for the first item is message index 1 of the server's first item, and
        // its share_url is the expected link.
        val shown = server.feed.allItems()[0].getJSONArray("messages").getJSONObject(1)
        assertEquals(shown.getString("share_url"), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theOwnerDownloadsTheirVideoAndSeesTheSavedSnackbar() {
        val fragment = openFeedAs("u2")
        tap(cell(fragment, 0).ivRTMoreOptions)
        tap(inDialog(R.id.tvDownloadVideo))
        waitUntil("the snackbar") { feed.findViewById<View>(R.id.tvSnackBarDesc) != null }
        assertEquals(LanguageManager.getStringFromKeyResourceId(feed.resources, R.string.prv_pp_st), feed.findViewById<TextView>(R.id.tvSnackBarDesc).text.toString())
        val video = fragment.exploreItems[0].loopsModel!!.mp4Url!!.substringAfterLast('/')
        // The cached file must match, byte for byte, the server's media file named by the last
        // path segment of mp4Url.
        assertEquals(File(server.dataDir, "media/$video").readText(), File(feed.cacheDir, video).readText())
    }

    @Test
    fun theLastPageEndsInTheEndOfFeedCellWhoseWatchAgainStartsOver() {
        val fragment = openFeedAs("viewer-5")
        // These are the chat ids the server serves this viewer, in order; the feed should show
        // them before its end cell.
        val served = server.feed.items("viewer-5").map { it.optString("chat_id") }
        waitUntil("the end of the feed") {
            // Scrolling to the last item on every poll keeps loading further pages until the
            // end-of-feed cell is added.
            fragment.feedScrollView!!.scrollToPosition(fragment.exploreItems.size - 1)
            fragment.exploreItems.last().type == ExploreVideoType.END_OF_FEED_COMMUNITIES_HORIZONTAL
        }
        assertEquals(served, fragment.exploreItems.dropLast(1).map { it.loopsModel?.chatId })
        val end = fragment.exploreItems.size - 1
        fragment.feedScrollView!!.scrollToPosition(end)
        idle(1000)
        // The end cell uses its own view holder type, unlike the regular items.
        val cell = fragment.feedScrollView!!.findViewHolderForAdapterPosition(end) as FeedRTAdapter.EndOfFeedCommunitiesViewHolder
        tap(cell.binding.btnWatchAgain)
        // Watch again reloads the same served ids and moves the pager back to item 0.
        waitUntil("the feed from its start") { fragment.exploreItems.map { it.loopsModel?.chatId } == served }
        assertEquals(0, fragment.feedScrollView!!.currentItem)
    }
}
