/*
 * Numeric edit text that draws its own content. Input is capped at six digits, and the cursor and
 * normal background are removed. onDraw splits the inner width into six equal boxes with fixed
 * gaps between them. In each box it draws the optional item background and, centred, the typed
 * digit for that box. setItemBackground swaps the box drawable and redraws.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The one-time code field: six digits, each drawn centred in its own box with the item background.
 */
class PinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private val itemCount = 6
    private val itemSpacing = resources.displayMetrics.density * 8
    private var itemBackground: Drawable? = null

    init {
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        background = null
    }

    fun setItemBackground(drawable: Drawable?) {
        itemBackground = drawable
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Width left after padding and the five gaps, shared equally; e.g. 400 px wide, no padding
        // and density 2 (gap 16 px) give (400 − 80) / 6 ≈ 53.3 px per box.
        val itemWidth = (width - paddingLeft - paddingRight - itemSpacing * (itemCount - 1)) / itemCount
        val code = text?.toString() ?: ""
        val textPaint = paint
        textPaint.color = currentTextColor
        // Moves the view's vertical centre by half of descent plus ascent (ascent is negative), so
        // the glyphs sit centred in the view height.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        for (i in 0 until itemCount) {
            val left = paddingLeft + i * (itemWidth + itemSpacing)
            itemBackground?.setBounds(left.toInt(), paddingTop, (left + itemWidth).toInt(), height - paddingBottom)
            itemBackground?.draw(canvas)
            if (i < code.length) {
                val digit = code.substring(i, i + 1)
                canvas.drawText(digit, left + (itemWidth - textPaint.measureText(digit)) / 2, baseline, textPaint)
            }
        }
    }
}
