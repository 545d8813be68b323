/*
 * A ConstraintLayout whose measured height is capped at a settable pixel limit, on top of any
 * limit in the parent's measure spec.
 */
package com.lanmedor.core.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class MaxHeightConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults to Int.MAX_VALUE, so there is no cap beyond the parent's; setting it requests a new
     * layout so the cap applies at once.
     */
    var maxHeightPx: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height limit is kept and further capped by maxHeightPx.
        val cap = minOf(maxHeightPx, View.MEASURED_SIZE_MASK)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An UNSPECIFIED parent becomes AT_MOST cap; EXACTLY and AT_MOST keep their mode with the
        // smaller size, e.g. AT_MOST 1200 with a cap of 800 gives AT_MOST 800.
        val constrainedHeightSpec = if (heightMode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(
                minOf(MeasureSpec.getSize(heightMeasureSpec), cap), heightMode
            )
        }
        super.onMeasure(widthMeasureSpec, constrainedHeightSpec)
    }
}
