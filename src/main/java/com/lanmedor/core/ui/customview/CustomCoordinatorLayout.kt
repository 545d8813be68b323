/*
 * A coordinator layout that fills its background with the color type given in XML. Both XML
 * constructors read the attribute and apply it when it is non-zero. The code-only constructor
 * leaves the background untouched.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType

/**
 * Reads the BEBgColorType attribute from this view's own styleable array.
 */
class CustomCoordinatorLayout : CoordinatorLayout {
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomCoordinatorLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomCoordinatorLayout_BEBgColorType, 0)
        // The default of 0 stands for a missing attribute, so the background is left alone then.
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        // The typed array is released only after the color has been applied.
        a.recycle()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomCoordinatorLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomCoordinatorLayout_BEBgColorType, 0)
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        a.recycle()
    }

    private fun setBgTintList(bgHintColorType: Int) {
        // A solid color replaces whatever background drawable the XML set, so any shape or image
        // it had is lost.
        setBackgroundColor(BEColorType.parsedColor(bgHintColorType))
    }
}
