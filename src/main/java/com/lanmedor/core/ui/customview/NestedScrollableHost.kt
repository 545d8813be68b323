/*
 * Lets the first child of this layout keep gestures that a ViewPager2 ancestor would otherwise
 * take. If that child cannot scroll along the pager's axis in either direction, touches pass
 * through unchanged. Otherwise the host blocks interception on down. After the slop, it weighs
 * movement with the pager-axis part halved. Cross-axis drags are released to the pager, and
 * pager-axis drags stay with the child only while it can still scroll that way.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Recomputed on each access by walking up to the nearest ViewPager2 ancestor; null when there
     * is none.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v
        }

    /**
     * Only the first child is checked for scrollability; any other children are ignored.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parentViewPager?.let { parentViewPager ->
            val orientation = parentViewPager.orientation

            // Both directions are checked; a child that cannot scroll either way along the pager's
            // axis, or no child at all, makes this true, and no disallow request is made.
            if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
                // Child can't scroll along the pager's axis, nothing to handle
                return super.onInterceptTouchEvent(ev)
            }

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = ev.x
                    initialY = ev.y
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - initialX
                    val dy = ev.y - initialY
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                    // Halve the movement along the pager's axis
                    val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                    // For a horizontal pager with a slop of 16, dx 40 and dy 25 scale to 20 and
                    // 25, so the vertical part dominates and interception is allowed again.
                    val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // True when the larger scaled movement lies across the pager's axis rather
                        // than along it.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // The signed delta picks the direction; for example, dx of -30 becomes
                            // direction 1, which asks whether the child can still scroll toward
                            // its end.
                            if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                                // Gesture is along the pager's axis and child can scroll that way
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                // Gesture is along the pager's axis and child is at the edge
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // The sign is negated because a finger moving in the positive direction scrolls content
        // toward the negative one; a delta of 0 gives direction 0.
        val direction = -Math.signum(delta).toInt()
        // A missing child yields null from the safe call, which the elvis turns into false; any
        // orientation other than 0 or 1 throws.
        return when (orientation) {
            // 0 and 1 are the values of ViewPager2.ORIENTATION_HORIZONTAL and
            // ORIENTATION_VERTICAL.
            0 -> {
                child?.canScrollHorizontally(direction)
            }
            1 -> {
                child?.canScrollVertically(direction)
            }
            else -> throw IllegalArgumentException()
        } ?: false
    }
}
