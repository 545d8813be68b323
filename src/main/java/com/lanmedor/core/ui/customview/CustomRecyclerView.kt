/*
 * Open RecyclerView that applies a BEBgColorType background code from XML. Both attribute
 * constructors read it, with 0 meaning absent, and pass it to setBgTintList. The one-argument
 * constructor reads nothing.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType

open class CustomRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView)
        val bgColorType = a.getInt(R.styleable.CustomRecyclerView_BEBgColorType, 0)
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
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView)
        val bgColorType = a.getInt(R.styleable.CustomRecyclerView_BEBgColorType, 0)
        if (bgColorType != 0) {
            setBgTintList(bgColorType)
        }
        a.recycle()
    }
    /**
     * With no background drawable, a solid color is set. Otherwise the existing drawable is
     * tinted, so its shape stays and only its color changes.
     */
    private fun setBgTintList(bgHintColorType: Int) {
        if (background == null)
            setBackgroundColor(BEColorType.parsedColor(bgHintColorType))
        else
            setBackgroundTintList(
                ColorStateList.valueOf(BEColorType.parsedColor(bgHintColorType))
            )
    }
}
