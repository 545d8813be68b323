/*
 * Sets per-item offsets from each item's adapter position to space RecyclerView items, as a single
 * list when no span count is given, or as a grid otherwise.
 */
package com.lanmedor.core.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicItemDecoration(
    private val itemSpacing: Int,
    private val isHorizontal: Boolean,
    private val spanCount: Int? = null
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (spanCount == null) {
            if (isHorizontal) {
                // The first item gets no leading gap, so spacing appears only between items.
                if (position != 0) {
                    outRect.left = itemSpacing
                }
            } else {
                if (position != 0) {
                    outRect.top = itemSpacing
                }
            }
        } else {
            val column = position % spanCount
            val row = position % spanCount
            var maxOffset = itemSpacing

            if (isHorizontal) {
                outRect.top = row * itemSpacing / spanCount
                outRect.bottom = maxOffset - (row + 1) * itemSpacing / spanCount
                if (position >= spanCount) {
                    outRect.left = itemSpacing
                }
            } else {
                // Spacing is split across columns: with spacing 12 and span 3, column 0 gets left
                // 0 and right 8, column 1 gets 4 and 4, and column 2 gets 8 and 0.
                outRect.left = column * itemSpacing / spanCount
                outRect.right = maxOffset - (column + 1) * itemSpacing / spanCount
                // Only items after the first row get top spacing.
                if (position >= spanCount) {
                    outRect.top = itemSpacing
                }
            }
        }
    }
}
