/*
 * Snaps a LinearLayoutManager list one item at a time. It chooses the item whose start sits
 * nearest the start padding edge, or the last item once it is nearly fully shown. findSnapView
 * picks that item, calculateDistanceToFinalSnap turns it into a pixel scroll, and
 * findTargetSnapPosition moves at most one position per fling. Orientation helpers are cached and
 * rebuilt when another layout manager is passed.
 */
package com.lanmedor.core.common

import com.lanmedor.core.ui.customview.embed.SnapDirection
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CustomSnapHelper : PagerSnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    /**
     * While true, findSnapView returns null and findTargetSnapPosition returns NO_POSITION, so no
     * snap takes place.
     */
    private var manualScrolling: Boolean = false

    /**
     * Extra pixels added to the snap distance for every target except adapter position 0, on
     * whichever axis scrolls.
     */
    var interTileSpacing: Int = 0

    fun setManualScrolling(manual: Boolean) {
        manualScrolling = manual
    }

    /** TOP aligns the target's start with the start edge; BOTTOM its end with the end edge. */
    private var snapDirection = SnapDirection.TOP

    fun setSnapDirection(direction: SnapDirection) {
        snapDirection = direction
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (manualScrolling) return null
        
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }

        // Vertical scrolling is checked first, so a manager that scrolls both ways is measured
        // only vertically here.
        if (layoutManager.canScrollVertically()) {
            // Rebuilt when missing or bound to another layout manager, so offsets come from the
            // manager being snapped.
            if (verticalHelper == null || verticalHelper?.layoutManager != layoutManager) {
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            return findCenterView(layoutManager, verticalHelper!!)
        }

        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null || horizontalHelper?.layoutManager != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            return findCenterView(layoutManager, horizontalHelper!!)
        }

        return null
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        // Position 0 skips interTileSpacing so the first item lines up exactly with the start
        // padding.
        val isFirstItem = layoutManager.getPosition(targetView) == 0
        
        if (layoutManager.canScrollHorizontally()) {
             if (horizontalHelper == null || horizontalHelper?.layoutManager != layoutManager) {
                 horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
             }
             // Example with TOP: decorated start 40, startAfterPadding 0 and spacing 16 give 56
             // for a later item and 40 for item 0; with BOTTOM, decorated end 1040 and
             // endAfterPadding 1000 give 40.
             out[0] = if (snapDirection == SnapDirection.BOTTOM) horizontalHelper!!.getDecoratedEnd(targetView) - horizontalHelper!!.endAfterPadding else if (isFirstItem) horizontalHelper!!.getDecoratedStart(targetView) - horizontalHelper!!.startAfterPadding else horizontalHelper!!.getDecoratedStart(targetView) - horizontalHelper!!.startAfterPadding + interTileSpacing
        } else {
             out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
             if (verticalHelper == null || verticalHelper?.layoutManager != layoutManager) {
                 verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
             }
             out[1] = if (snapDirection == SnapDirection.BOTTOM) verticalHelper!!.getDecoratedEnd(targetView) - verticalHelper!!.endAfterPadding else if (isFirstItem) verticalHelper!!.getDecoratedStart(targetView) - verticalHelper!!.startAfterPadding else verticalHelper!!.getDecoratedStart(targetView) - verticalHelper!!.startAfterPadding + interTileSpacing
        } else {
             out[1] = 0
        }
        
        return out
    }

    /**
     * Returns the snap item's position or its neighbour one step in the fling direction, never
     * further, and stays put at either end of the list.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        if (manualScrolling) return RecyclerView.NO_POSITION
        
        if (layoutManager !is LinearLayoutManager) {
            return RecyclerView.NO_POSITION
        }

        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION
        }

        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val currentPosition = layoutManager.getPosition(currentView)

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }

        // Only the velocity on the scrolling axis counts, and positive means toward higher
        // positions before the reverseLayout flip.
        var forwardDirection = if (layoutManager.canScrollVertically()) {
            velocityY > 0
        } else {
            velocityX > 0
        }

        // If layout is reversed, flip the direction logic
        if (layoutManager.reverseLayout) {
            forwardDirection = !forwardDirection
        }

        // Slow flings stay on the current item
        if (Math.abs(if (layoutManager.canScrollVertically()) velocityY else velocityX) <= 50) {
            // For example, a velocityY of -40 stays here, while -200 with reverseLayout moves to
            // currentPosition + 1.
            return currentPosition
        }

        return if (forwardDirection && currentPosition < itemCount - 1) {
            currentPosition + 1
        } else if (!forwardDirection && currentPosition > 0) {
            currentPosition - 1
        } else {
            currentPosition
        }
    }

    companion object {
        /**
         * Scans attached children for the smallest gap between decorated start and
         * startAfterPadding; ties keep the earlier child, and a last adapter item at least 90%
         * visible wins at once.
         */
        @JvmStatic
        fun findCenterView(manager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
            if (manager !is LinearLayoutManager) return null
            val childCount = manager.childCount
            if (childCount == 0) return null

            var closestChild: View? = null
            var absClosest = Int.MAX_VALUE

            for (i in 0 until childCount) {
                val child = manager.getChildAt(i) ?: continue
                
                val childStart = helper.getDecoratedStart(child)
                val distance = Math.abs(childStart - helper.startAfterPadding)
                
                val isLast = manager.getPosition(child) == manager.itemCount - 1
                val childEnd = helper.getDecoratedEnd(child)
                val childLength = childEnd - childStart
                val viewVisibleLength = helper.endAfterPadding - childStart
                // Share of the child from its start to the end padding edge: start 280, end 1080
                // and endAfterPadding 1000 give 720/800 = 0.9; a zero-length child gives 0.
                val viewVisibilityRatio = if (childLength > 0) viewVisibleLength.toFloat() / childLength else 0f

                if (isLast && viewVisibilityRatio >= 0.9f) {
                    // If last item is 90% visible, force snap to it
                    return child
                }

                if (distance < absClosest) {
                    absClosest = distance
                    closestChild = child
                }
            }
            return closestChild
        }
    }
}
