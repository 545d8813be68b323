/*
 * Wraps a child inside a ViewPager2 and decides, for each gesture, whether the pager may take the
 * touches. On down it blocks parent interception. Once movement passes the touch slop, it releases
 * interception for drags mostly along the pager's axis and keeps it blocked otherwise. It never
 * intercepts itself and always returns FrameLayout's result.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedFeedHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Minimum distance in pixels before a drag counts as a scroll, scaled for the device.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        // Walks up the view tree to the nearest ViewPager2 ancestor; the result is null when there
        // is none or when a non-View parent is reached.
        while (v != null && v !is ViewPager2) {
            val p = v.parent
            v = if (p is View) p else null
        }
        return v
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Without a pager ancestor, the host behaves as a plain FrameLayout.
        val pager = getParentViewPager() ?: return super.onInterceptTouchEvent(e)
        val orientation = pager.orientation

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y
                // ViewGroup passes this request up to its own parents, so the pager ancestor is
                // also blocked.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from the down point, because lastTouchX and lastTouchY are
                // set only on ACTION_DOWN.
                val dx = e.x - lastTouchX
                val dy = e.y - lastTouchY
                val isVerticalParent = orientation == ViewPager2.ORIENTATION_VERTICAL
                if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    // Let the pager intercept gestures along its own axis
                    if (isVerticalParent)
                        // For a vertical pager with a slop of 16, dx 5 and dy 30 give abs(dy) >
                        // abs(dx), so the disallow flag is false and the pager may take the swipe.
                        parent.requestDisallowInterceptTouchEvent(!(abs(dy) > abs(dx)))
                    else
                        parent.requestDisallowInterceptTouchEvent(!(abs(dx) > abs(dy)))
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
