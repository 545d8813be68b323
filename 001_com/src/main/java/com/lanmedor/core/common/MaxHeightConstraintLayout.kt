package com.lanmedor.core.common

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class MaxHeightConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var maxHeightPx: Int = Int.MAX_VALUE
        set(value) {
            field = value
            // Re-measure so a changed cap takes effect without waiting for another layout pass.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is discarded, so the parent's own height limit is never applied
        // and only maxHeightPx caps the height.
        val constrainedHeightSpec = MeasureSpec.makeMeasureSpec(
            maxHeightPx, MeasureSpec.AT_MOST
        )
        super.onMeasure(widthMeasureSpec, constrainedHeightSpec)
    }
}
