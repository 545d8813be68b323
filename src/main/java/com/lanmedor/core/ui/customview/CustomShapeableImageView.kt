/*
 * ShapeableImageView that reads a BEBgColorType code from XML in both attribute constructors, with
 * 0 meaning absent. It applies the parsed color as the view's background. The one-argument
 * constructor reads no attributes.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.google.android.material.imageview.ShapeableImageView

class CustomShapeableImageView : ShapeableImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeableImageView)
        val bgColorType = a.getInt(R.styleable.CustomShapeableImageView_BEBgColorType, 0)
        if (bgColorType != 0) {
            setBgTintList(bgColorType)
        }
        a.recycle()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeableImageView)
        val bgColorType = a.getInt(R.styleable.CustomShapeableImageView_BEBgColorType, 0)
        if (bgColorType != 0) {
            setBgTintList(bgColorType)
        }
        a.recycle()
    }
    /**
     * Sets a solid background color, which replaces any background drawable instead of tinting it
     * as the RecyclerView variant does when a drawable exists.
     */
    private fun setBgTintList(bgHintColorType: Int) {
        setBackgroundColor(BEColorType.parsedColor(bgHintColorType))
    }
}
