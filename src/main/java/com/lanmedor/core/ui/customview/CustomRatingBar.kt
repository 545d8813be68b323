/*
 * Rating bar that, when built from XML with a BETintColorType code, tints both the progress and
 * the secondary progress with the same parsed color. Both attribute constructors repeat the same
 * read, with -1 meaning leave the default tint. The one-argument constructor reads nothing.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType

class CustomRatingBar: AppCompatRatingBar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar)
        val tintColorType = a.getInt(R.styleable.CustomRatingBar_BETintColorType, -1)
        if (tintColorType != -1) {
            val color = ColorStateList.valueOf(BEColorType.parsedColor(tintColorType))
            progressTintList = color
            secondaryProgressTintList = color
        }
        a.recycle()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Repeats the two-argument constructor's logic, so any change to the tint handling has to
        // be made in both places.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar)
        val tintColorType = a.getInt(R.styleable.CustomRatingBar_BETintColorType, -1)
        if (tintColorType != -1) {
            val color = ColorStateList.valueOf(BEColorType.parsedColor(tintColorType))
            progressTintList = color
            secondaryProgressTintList = color
        }
        a.recycle()
    }
}
