/*
 * Snaps a linear list after each scroll. Once the scroll is idle, it measures how far the first
 * visible item is from the start edge. It then runs a 200 ms ValueAnimator that scrolls the
 * attached RecyclerView by that distance. While isSnapping is set, no new snap starts, and
 * onScrollSnap is called directly when no move is needed.
 */
package com.lanmedor.core.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * A linear layout manager that, when a scroll comes to rest between items, animates on to the
 * nearest item's start and then reports it through [onScrollSnap].
 */
class ScrollToNearestLinearLayoutManager(
    context: Context,
    orientation: Int,
    var onScrollSnap: () -> Unit = {}
) : LinearLayoutManager(context, orientation, false) {
    var snapAnimator: Animator? = null
    var isSnapping = false
    private var recyclerView: RecyclerView? = null

    /** This manager, as set on its recycler view. */
    val layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView?.layoutManager

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // The view is kept so the animator can call scrollBy on it.
        recyclerView = view
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE || isSnapping) return
        // An empty list has no first visible view, so nothing happens.
        val view = findViewByPosition(findFirstVisibleItemPosition()) ?: return
        val horizontal = orientation == HORIZONTAL
        val start = if (horizontal) getDecoratedLeft(view) - paddingLeft else getDecoratedTop(view) - paddingTop
        val size = if (horizontal) getDecoratedMeasuredWidth(view) else getDecoratedMeasuredHeight(view)
        // Past half of the first item, the next one is nearer.
        val distance = if (-start > size / 2) start + size else start
        if (distance == 0) return onScrollSnap.invoke()
        isSnapping = true
        var scrolled = 0
        snapAnimator = ValueAnimator.ofInt(0, distance).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Int
                // The animator yields a running total, so only the increase since the last frame
                // is scrolled. Values 0, 40, 100 scroll 40 and then 60.
                if (horizontal) recyclerView?.scrollBy(value - scrolled, 0) else recyclerView?.scrollBy(0, value - scrolled)
                scrolled = value
            }
            addListener(SnapAnimatorEndListener(this@ScrollToNearestLinearLayoutManager, Ref.BooleanRef()))
            start()
        }
    }
}
