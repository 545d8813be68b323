/*
 * Tests the player manager and BGAudioManager under Robolectric. The first test registers a
 * two-cell feed and lets the manager set play and prefetch states from what its FeedInterface
 * reports as in view. It then drives taps, mute and audio focus through handleAction and checks
 * the cell and audio state flows. The second test builds a BGAudioManager on its own on an
 * unconfined scope and checks that a volume broadcast reaches its state.
 */
package com.lanmedor.core.player

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.media.AudioManager
import com.lanmedor.core.di.SdkTestSupport.server
import com.lanmedor.core.di.SdkTestSupport.startSdk
import com.lanmedor.core.di.SdkTestSupport.waitUntil
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.enums.PlayerState
import com.lanmedor.core.interfaces.FeedInterface
import com.lanmedor.core.model.AudioBehaviorConfig
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.states.FeedCellVideoState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BGPlayerManagerTest {
    @Test
    fun focusedCardPlaysPausesOnTapAndFollowsAudioFocus() {
        val manager = startSdk().playerManager()
        // The server's brand config is applied asynchronously and starts audio muted. Waiting for
        // it here makes the later unmute a real change.
        waitUntil("brand config starts muted") { manager.audioState.value == AudioControlState.MUTED }
        // Each cell carries its own playerState flow, which the manager writes.
        val cells = MutableStateFlow(listOf(FeedCellVideoState("p0", 0), FeedCellVideoState("p1", 1)))
        // Only index 0 counts as in view, so on base play it is set to play while index 1 is set
        // to prefetch.
        manager.register("feed", cells, object : FeedInterface {
            override fun checkItemInViewport(index: Int) = index == 0
            override fun firstItemInViewport() = 0
        })
        // Autoplay is on; looping, play duration and auto-scroll are off or zero.
        manager.setPlayerConfigs("feed", CardAutoplayConfig(shouldAutoplay = true, shouldVideoLoop = false, playDuration = 0, shouldAutoScroll = false))
        manager.handleAction("feed", BGPlayerAction.OnBaseViewPlay())
        assertEquals(PlayerState.PLAY, cells.value[0].playerState.value)
        assertEquals(PlayerState.PRE_FETCH, cells.value[1].playerState.value)

        // A handler for the same "feed" gets a player for the playing cell's media URL. The player
        // must exist and be set to play when ready.
        val player = BGPlayerHandler("feed", manager) {}.acquirePlayer("p0", server.baseUrl + "/media/p0.mp4", playWhenReady = true)
        assertNotNull(player)
        assertTrue(player!!.playWhenReady)

        // Each user tap on the same id toggles the cell between pause and play.
        manager.handleAction("feed", BGPlayerAction.OnUserPlayPause("p0"))
        assertEquals(PlayerState.PAUSE, cells.value[0].playerState.value)
        manager.handleAction("feed", BGPlayerAction.OnUserPlayPause("p0"))
        assertEquals(PlayerState.PLAY, cells.value[0].playerState.value)

        manager.handleAction("feed", BGPlayerAction.OnUserMuteUnmute())
        // Unmuting requests audio focus. The shadow keeps the last request, so the test can call
        // its listener directly.
        waitUntil("unmuted") { manager.audioState.value == AudioControlState.UNMUTED }
        val audio = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val focusRequest = audio.lastAudioFocusRequest
        assertNotNull(focusRequest)
        // A transient loss that allows ducking must move the state to ducked.
        focusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        waitUntil("ducked") { manager.audioState.value == AudioControlState.DUCKED }
    }

    @Test
    fun turningTheVolumeDownMutesEvenWhenTheCollectorStartsAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // Dispatchers.Unconfined starts the collector at once on the calling thread, which is the
        // case this test names.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val audio = BGAudioManager(app, AudioBehaviorConfig(), scope)
        assertEquals(AudioControlState.UNMUTED, audio.audioControlState.value)

        // Dropping the volume to 0, sending the volume-changed broadcast and idling the main
        // looper to deliver it must turn the state to muted.
        audio.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioControlState.MUTED, audio.audioControlState.value)
        // Cancelling the scope stops the collector so it does not outlive the test.
        scope.cancel()
    }
}
