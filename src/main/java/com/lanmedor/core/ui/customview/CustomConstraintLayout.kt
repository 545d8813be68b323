/*
 * A constraint layout that applies the background color type from its XML attribute. If the view
 * has no background drawable, the color becomes a solid fill; otherwise it tints the drawable that
 * is already there. Only the two XML-reading constructors do this.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType

class CustomConstraintLayout : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomConstraintLayout_BEBgColorType, 0)
        // An unset attribute reads as 0 and leaves the background as it is, so a color type of 0
        // can't be chosen here.
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        // The attribute array is recycled only after its values have been read and used.
        a.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomConstraintLayout_BEBgColorType, 0)
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        a.recycle()
    }

    private fun setBgTintList(bgHintColorType: Int) {
        // A background from XML is already in place at this point. Tinting keeps that drawable's
        // shape, while a view with no background gets a solid color.
        if (background == null) {
            setBackgroundColor(BEColorType.parsedColor(bgHintColorType))
        } else {
            backgroundTintList =
                ColorStateList.valueOf(BEColorType.parsedColor(bgHintColorType))
        }
    }
}
