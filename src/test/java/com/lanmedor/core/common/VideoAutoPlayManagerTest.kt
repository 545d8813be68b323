/*
 * Builds an AutoplayRecyclerView in a plain Activity from three feed loops parsed by
 * FeedViewModel.parseFeedData. Each cell holds a PlayerView with the id playerView, and the test
 * checks that autoplay gives a player only to the focused cell. Cell 0 holds the player first.
 * Moving focus with configureAfterAutoScroll hands the player to cell 1 and clears it from cell 0.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.data.model.AutoplayConfig
import com.lanmedor.core.data.viewmodel.FeedViewModel
import com.lanmedor.core.ui.customview.AutoplayRecyclerView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoAutoPlayManagerTest {
    /**
     * The PlayerView is wrapped in a FrameLayout as the item view and also kept as a field, so the
     * test can read its player directly.
     */
    private class Cell(val playerView: PlayerView) : RecyclerView.ViewHolder(FrameLayout(playerView.context).apply { addView(playerView) })

    @Test
    fun theFocusedCellPlaysAndTheOthersStop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each of the three loops, l1 to l3, has one message with a media_url. The test reads only
        // the player state, never the media.
        val loops = (1..3).joinToString(",", "[", "]") {
            """{"content_type": "loop", "chat_id": "l$it", "messages": [{"message_id": "m$it", "media_url": "http://127.0.0.1:9/clip$it.mp4"}]}"""
        }
        val items = FeedViewModel.parseFeedData(activity, JSONArray(loops))
        val list = AutoplayRecyclerView(activity, null)
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        list.adapter = object : RecyclerView.Adapter<Cell>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Cell(PlayerView(parent.context).apply { id = R.id.playerView }).apply { itemView.layoutParams = RecyclerView.LayoutParams(300, 300) }
            override fun onBindViewHolder(holder: Cell, position: Int) {}
            override fun getItemCount() = items.size
        }
        activity.setContentView(list, FrameLayout.LayoutParams(400, 300))
        list.initAutoplay(false, items, AutoplayConfig(true, true, 0, true, false), null, activity)
        // Idling the main looper for a second lets layout and the posted autoplay work finish
        // before players are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fun player(pos: Int) = (list.findViewHolderForAdapterPosition(pos) as Cell).playerView.player

        // Cell 0 is set to play and cell 1 has no player, so only one cell holds a player at a
        // time.
        assertEquals(true, player(0)?.playWhenReady)
        assertNull(player(1))
        // Focusing position 1 starts playback there and takes the player away from cell 0.
        list.configureAfterAutoScroll(1, true)
        assertEquals(true, player(1)?.playWhenReady)
        assertNull(player(0))
    }
}
