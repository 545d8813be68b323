/*
 * A relative layout that reads a background color type from its XML attributes and applies it. If
 * the view has no background drawable, the color becomes a solid background; otherwise it tints
 * the existing drawable. The code-only constructor reads no attributes, so it applies no color.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType

class CustomBgRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomBgRelativeLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomBgRelativeLayout_BEBgColorType, 0)
        // 0 is the default when the attribute is absent, so a color type of 0 can never be
        // applied.
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        a.recycle()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.CustomBgRelativeLayout)
        val bgHintColorType =
            a.getInt(R.styleable.CustomBgRelativeLayout_BEBgColorType, 0)
        if (bgHintColorType != 0) {
            setBgTintList(bgHintColorType)
        }
        a.recycle()
    }

    private fun setBgTintList(bgHintColorType: Int) {
        // The superclass constructor has already applied any XML background. Tinting that drawable
        // keeps its shape, such as rounded corners, while changing its color.
        if (background == null) {
            setBackgroundColor(BEColorType.parsedColor(bgHintColorType))
        } else {
            backgroundTintList =
                ColorStateList.valueOf(BEColorType.parsedColor(bgHintColorType))
        }
    }
}
