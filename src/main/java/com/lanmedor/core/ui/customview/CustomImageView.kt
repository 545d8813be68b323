/*
 * Image view that adds two ways to tint its image: by a colour type code mapped through
 * BEColorType, or by a hex colour string.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanmedor.core.core.enums.BEColorType

/**
 * The SDK's image view in layouts and view holders; it draws as a plain image view.
 */
class CustomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /** Tints the image with the brand colour of a [BEColorType] value. */
    fun setImageTint(colorType: Int) {
        imageTintList = ColorStateList.valueOf(BEColorType.parsedColor(colorType))
    }

    /** Tints the image with a colour given as "#RRGGBB". */
    fun setImageTint(hexColor: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // the tint is assigned.
        imageTintList = ColorStateList.valueOf(Color.parseColor(hexColor))
    }
}
