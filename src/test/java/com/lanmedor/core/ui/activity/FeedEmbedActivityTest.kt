/*
 * Exercises how embeds open and leave the full-screen feeds. A carousel tile opens
 * FeedEmbedActivity on the tapped item, and back posts a minimised event. The file also covers
 * recreation, playback with mute and pause taps, the autoplay setting, a floating embed's mini
 * player, and a placement that opens ThemedFeedActivity on a section. The host activity is built
 * lazily on first use, after the keystore, test server and SDK are set up, so every test gets that
 * order. Embeds go into the host through show, and tiles are tapped with tapTile, which builds the
 * requested activity from its intent. Every started activity is tracked, so tearDown destroys them
 * newest first and resets the mini view, managers and timing session.
 */
package com.lanmedor.core.ui.activity

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.lanmedor.core.R
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.MiniViewManager
import com.lanmedor.core.common.NetworkTimingManager
import com.lanmedor.core.common.TestAndroidKeyStore
import com.lanmedor.core.common.Utility
import com.lanmedor.core.data.eventbus.CarouselMinimisedEvent
import com.lanmedor.core.data.viewmodel.EmbedManager
import com.lanmedor.core.data.viewmodel.PlacementManager
import com.lanmedor.core.di.SdkTestSupport
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.ui.adapter.GenuinBaseAdapter
import com.lanmedor.core.ui.customview.embed.GenuinBaseView
import com.lanmedor.core.ui.customview.embed.GenuinEmbedView
import com.lanmedor.core.ui.customview.embed.GenuinPlacementView
import com.lanmedor.core.ui.fragment.FeedEmbedFragment
import com.lanmedor.core.ui.fragment.FeedPagerFragment
import com.lanmedor.core.ui.fragment.FeedSectionFragment
import com.lanmedor.lanmedor.GenuinSDK
import com.lanmedor.lanmedor.SDKSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedEmbedActivityTest {
    private val controllers = ArrayList<ActivityController<*>>()
    private val host by lazy {
        // The keystore and the test server are brought up before initSDK runs.
        TestAndroidKeyStore.install()
        // Reading server makes its getter run before the SDK is initialised.
        SdkTestSupport.server
        GenuinSDK.initSDK(RuntimeEnvironment.getApplication(), SdkTestSupport.API_KEY, GenuinEnv.QA)
        // The double-tap guard keeps the last tap's time, which an earlier test's clock may have left ahead.
        Utility::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(Utility, 0L)
        start(Robolectric.buildActivity(AppCompatActivity::class.java))
    }

    /** Records the minimised events that the full-screen feeds post. */
    class Minimised {
        val events = ArrayList<CarouselMinimisedEvent>()
        @Subscribe fun on(event: CarouselMinimisedEvent) { events.add(event) }
    }

    @After
    fun tearDown() {
        (host.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? GenuinBaseView)?.unregisterEventbus()
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Runs the tasks that the destroyed activities posted before the managers are reset.
        shadowOf(Looper.getMainLooper()).idle()
        // Null when no mini player was shown, in which case nothing is dismissed.
        MiniViewManager.dismissMiniView?.invoke()
        MiniViewManager.lastInteractedEmbed = null
        EmbedManager.getInstance()?.reset()
        PlacementManager.getInstance()?.reset()
        NetworkTimingManager.clear()
        NetworkTimingManager.session = false
    }

    private fun <A : AppCompatActivity> start(controller: ActivityController<A>): A = controller.setup().get().also { controllers.add(controller) }

    /**
     * The 400 px height gives the embed a measured size so its tiles lay out.
     */
    private fun <V : GenuinBaseView> show(view: V): V = view.also { host.setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)) }

    /** Taps tile [position] once the 3 s guard against double taps has passed, and starts the activity that it asks for. */
    private fun tapTile(view: GenuinBaseView, position: Int, tiles: Int = 3): AppCompatActivity {
        // Three tiles by default; the placement test passes 2.
        waitUntil("tiles") { (view.adapter?.itemCount ?: 0) >= tiles }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val holder = view.genuinBaseViewBinding!!.rvCarouselEmbed.findViewHolderForAdapterPosition(position)
        (holder as GenuinBaseAdapter.GenuinBaseViewHolder).contentBinding.ivThumb.performClick()
        val intent = shadowOf(host).nextStartedActivity
        // The class comes from the intent's component, so taps that open FeedEmbedActivity or
        // ThemedFeedActivity both go through here.
        return start(Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java), intent))
    }

    private fun embed(embedId: String): GenuinEmbedView = show(GenuinEmbedView(host)).setEmbedParams(embedId).withActivity(host).load()

    private fun openFeed(view: GenuinEmbedView): FeedEmbedFragment {
        // Tile 1 is the second tile, so the feed should open on item 1.
        val feed = tapTile(view, 1) as FeedEmbedActivity
        val fragment = feed.supportFragmentManager.fragments.filterIsInstance<FeedEmbedFragment>().single()
        waitUntil("the feed") { (fragment.feedAdapter?.itemCount ?: 0) >= 3 }
        // 300 ms of main-looper time lets the pager settle on the item before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return fragment
    }

    @Test
    fun tileTapOpensTheFullScreenFeedOnTheTappedItemAndBackMinimisesIt() {
        // Registered only inside this test and unregistered in finally, so a failing assert never
        // leaves it subscribed.
        val minimised = Minimised().also { EventBus.getDefault().register(it) }
        try {
            val view = embed("embed-carousel")
            waitUntil("tiles") { view.feed.size >= 3 }
            // A second load runs once the feed holds three items, and the rest of the test uses
            // that state.
            view.load()
            val fragment = openFeed(view)
            // The feed starts at m2, so tile 1 puts m3 at index 1, where the pager stands.
            assertEquals(listOf("m2", "m3", "m4"), fragment.feedItems.take(3).map { it.convId })
            assertEquals(1, fragment.feedViewPager.currentItem)

            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            assertTrue(fragment.requireActivity().isFinishing)
            val event = minimised.events.single()
            // The event must name the embed and carry position 1, the tapped item.
            assertEquals(listOf("embed-carousel", 1), listOf(event.epIdentityModel?.embedId, event.pipPlayerModel?.videoPos))
        } finally {
            EventBus.getDefault().unregister(minimised)
        }
    }

    @Test
    fun aRecreatedFeedKeepsOnlyItsRestoredFeed() {
        openFeed(embed("embed-carousel"))
        // recreate rebuilds the activity from its saved state; exactly one fragment means the
        // restored feed is not joined by a newly added one.
        val recreated = controllers.last().recreate().get() as FeedEmbedActivity
        assertEquals(1, recreated.supportFragmentManager.fragments.filterIsInstance<FeedEmbedFragment>().size)
    }

    /** Taps the middle of the feed once and waits out the double-tap window. */
    private fun tapVideo(fragment: FeedEmbedFragment) {
        val pager = fragment.feedViewPager
        // Down and up share one timestamp, so the pager sees a tap rather than a long press.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pager.width / 2f, pager.height / 2f, 0))
        }
        // Waiting 400 ms lets the double-tap window lapse, so the tap is handled as a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun theFeedPlaysTheTappedItemThenTheNextOneAndItsTapsMuteAndPause() {
        val fragment = openFeed(embed("embed-carousel"))
        val player = { position: Int -> fragment.getTextureVideoView(position)?.player }
        // Pairs whether the player at position wants to play with the URI of its current media
        // item.
        val asked = { position: Int -> listOf(player(position)?.playWhenReady, player(position)?.currentMediaItem?.localConfiguration?.uri.toString()) }
        assertEquals(listOf(true, fragment.feedItems[1].viewModel?.feedURL), asked(1))
        // The audio status and mobile configs are captured so finally can restore what the taps
        // and the tap-behaviour change alter.
        val status = GenuinAudioManager.getCurrentAudioStatus()
        val configs = SDKSettings.mobileConfigs()
        try {
            val volume = player(1)!!.volume
            tapVideo(fragment)
            // The tap flips the volume between 0 and 1: a volume of 1 becomes 0, and 0 becomes 1.
            assertEquals(1f - volume, player(1)!!.volume)

            fragment.feedViewPager.smoothScrollToPosition(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // After scrolling, position 2 is current and item 1's player no longer wants to play.
            assertEquals(listOf(2, false), listOf(fragment.feedViewPager.currentItem, player(1)?.playWhenReady == true))
            assertEquals(listOf(true, fragment.feedItems[2].viewModel?.feedURL), asked(2))

            // The clickable post's own control pauses and plays it once taps are set to play/pause.
            configs.tapBehavior = TapBehaviorType.PLAY_PAUSE.value
            for (playing in listOf(false, true)) {
                fragment.llClickablePostMuteUnMute!!.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the guard against double taps
                // The first click must pause (false) and the second must resume (true).
                assertEquals(playing, player(2)?.playWhenReady)
            }
        } finally {
            configs.tapBehavior = TapBehaviorType.MUTE_UNMUTE.value
            // Restores the captured audio status; the three false arguments are passed as the code
            // requires.
            GenuinAudioManager.setCurrentAudioStatus(status, false, false, false)
        }
    }

    @Test
    fun withAutoplayNeverTheFeedDoesNotStartTheTappedItem() {
        val view = embed("embed-carousel")
        waitUntil("tiles") { view.feed.size >= 3 }
        val configs = SDKSettings.mobileConfigs()
        try {
            // Set only after the embed's tiles exist and before the feed opens; finally puts back
            // ALWAYS.
            configs.videoAutoplay.type = FeedAutoplayType.NEVER.value
            assertEquals(false, openFeed(view).getTextureVideoView(1)?.player?.playWhenReady)
        } finally {
            configs.videoAutoplay.type = FeedAutoplayType.ALWAYS.value
        }
    }

    @Test
    fun closingTheFeedOfAFloatingEmbedShowsTheMiniPlayerThatMovesAndCloses() {
        val view = embed("embed-floating")
        val fragment = openFeed(view)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Each read first idles 100 ms, so the tile's mini-view marker reflects the latest change.
        val tile = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (view.genuinBaseViewBinding!!.rvCarouselEmbed.findViewHolderForAdapterPosition(1) as GenuinBaseAdapter.GenuinBaseViewHolder).contentBinding.rlMiniView.visibility }
        assertEquals(View.VISIBLE, tile())
        // The window manager's shadow lists the views added as separate windows, and the mini
        // player is the one holding miniPlayerView.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(host.getSystemService(Context.WINDOW_SERVICE))
        val mini = windows.views.single { it.findViewById<View>(R.id.miniPlayerView) != null }
        assertTrue(MiniViewManager.isActive)
        // The mini player carries on from position 1, the item the feed was showing.
        assertEquals(1, MiniViewManager.activePIPPlayerModel?.videoPos)

        val start = MiniViewManager.layoutParams.x
        val now = SystemClock.uptimeMillis()
        // Down at x 500 and a move to x 300 is a 200 px drag to the left.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 300f)) {
            mini.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 900f, 0))
        }
        val dragged = MiniViewManager.layoutParams.x
        mini.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300f, 900f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // During the drag the window's x moved by the same 200 px; two seconds after release it
        // ends at 0.
        assertEquals(listOf(start - 200, 0), listOf(dragged, MiniViewManager.layoutParams.x))

        mini.findViewById<View>(R.id.closeButton).performClick()
        assertFalse(MiniViewManager.isActive)
        // Closing removes the mini player's window and clears the tile's mini-view marker.
        assertTrue(windows.views.none { it === mini })
        assertEquals(View.GONE, tile())
    }

    @Test
    fun placementTileTapOpensTheThemedFeedOnTheTappedSectionWhichPlaysAndFetchesTheSectionsFeed() {
        // A placement view is used here instead of an embed, and its tap opens ThemedFeedActivity.
        val view = show(GenuinPlacementView(host)).setPlacementParams("placement-home", "style-grid").setActivity(host).load()
        // The placement has two tiles; tile 1 is its second section.
        val feed = tapTile(view, 1, tiles = 2) as ThemedFeedActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val pager = feed.supportFragmentManager.findFragmentByTag("STYLED_FEED") as FeedPagerFragment
        // The pager opens on tab 1, the tapped section, with both section titles.
        assertEquals(listOf(1, listOf("Walks", "Views")), listOf(pager.currentTab, pager.sectionTitles))
        val section = pager.feedFragments[1] as FeedSectionFragment
        // True when the section at index has a player on its current item that wants to play.
        val playing = { index: Int -> (pager.feedFragments[index] as FeedSectionFragment).let { it.getTextureVideoView(it.feedViewPager.currentItem)?.player?.playWhenReady == true } }
        waitUntil("the section's clip") { playing(1) }
        assertFalse(playing(0))
        // The no-internet view stays hidden once the section's feed has loaded.
        assertEquals(View.GONE, section.requireView().findViewById<View>(R.id.fragment_feed_no_internet).visibility)
        // The section fetches its next page on its own; its items become m3 then m4.
        waitUntil("the section's next page") { section.feedItems.size >= 2 }
        assertEquals(listOf("m3", "m4"), section.feedItems.map { it.convId })

        // Selecting tab 0 must move playback to the first section and stop the second.
        pager.binding!!.tabs.getTabAt(0)!!.select()
        waitUntil("the first section's clip") { playing(0) }
        assertFalse(playing(1))
    }
}
