/*
 * Drives a DiscreteScrollView inside a Robolectric activity. It checks that a fling snaps to just
 * the next item, that the item-changed and scroll-end listeners fire at the right moments, that
 * the current item follows adapter removals, and that DSVScrollConfig.DISABLED blocks flings.
 * After each step the main looper is idled for a fixed span of virtual time, because layout, the
 * snap animation and the listener calls are all posted to it.
 */
package com.lanmedor.core.customscrollview

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiscreteScrollViewTest {
    /**
     * A plain holder; the adapter below puts a TextView into it and binds its text.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    @Test
    fun flingSnapsToTheNextItemAndTheCurrentItemFollowsRemovals() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = DiscreteScrollView(activity)
        /**
         * Mutable, so a removal can be made in the data before notifyItemRemoved reports it.
         */
        val items = MutableList(5) { "item $it" }
        pager.adapter = object : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))
            override fun onBindViewHolder(holder: Holder, position: Int) { (holder.itemView as TextView).text = items[position] }
            override fun getItemCount() = items.size
        }
        val changes = mutableListOf<Int>()
        val ends = mutableListOf<Int>()
        /**
         * changes records every current-item change, including the one from the first layout. ends
         * records only finished scrolls.
         */
        pager.addOnItemChangedListener(object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
            override fun onCurrentItemChanged(viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) {
                changes += adapterPosition
            }
        })
        pager.addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
            override fun onScrollStart(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) {}
            override fun onScrollEnd(currentItemHolder: RecyclerView.ViewHolder, adapterPosition: Int) { ends += adapterPosition }
            override fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: RecyclerView.ViewHolder?, newCurrent: RecyclerView.ViewHolder?) {}
        })
        activity.setContentView(pager, FrameLayout.LayoutParams(400, 800))
        /**
         * The first layout makes item 0 current and reports it once.
         */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(0), changes)

        /**
         * Even a strong vertical fling moves only one item: the view snaps to the neighbour.
         */
        pager.fling(0, 8000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(0, 1), changes)
        /**
         * One scroll end, at position 1. The first layout reported no scroll end.
         */
        assertEquals(listOf(1), ends)
        /**
         * After the snap, the new current item's top lines up with the view's top.
         */
        assertEquals(0, pager.getViewHolder(1)!!.itemView.top)
        assertEquals("item 1", (pager.getViewHolder(1)!!.itemView as TextView).text)

        /**
         * Removing the item before the current one shifts positions down by one. The same "item 1"
         * stays current, but its position becomes 0.
         */
        items.removeAt(0)
        pager.adapter!!.notifyItemRemoved(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, pager.currentItem)
        assertEquals("item 1", (pager.getViewHolder(0)!!.itemView as TextView).text)

        /**
         * With scrolling disabled, the same fling leaves the current item at 0.
         */
        pager.scrollConfig = DSVScrollConfig.DISABLED
        pager.fling(0, 8000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, pager.currentItem)
    }
}
