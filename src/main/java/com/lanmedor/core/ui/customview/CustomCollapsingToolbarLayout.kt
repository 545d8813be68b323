/*
 * A collapsing toolbar layout that fills its background with the color type from its XML
 * attribute. The code-only constructor reads no attributes, so it applies no color.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.google.android.material.appbar.CollapsingToolbarLayout

class CustomCollapsingToolbarLayout : CollapsingToolbarLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomCollapsingToolbarLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomCollapsingToolbarLayout_BEBgColorType, 0)
        // 0 is the default when the attribute is missing, so nothing is applied in that case.
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        a.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomCollapsingToolbarLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomCollapsingToolbarLayout_BEBgColorType, 0)
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        a.recycle()
    }

    /**
     * This always sets a solid color, which replaces any background drawable from XML, unlike the
     * layouts that tint an existing drawable.
     */
    private fun setBgTintList(bgHintColorType: Int) {
        setBackgroundColor(BEColorType.parsedColor(bgHintColorType))
    }
}
