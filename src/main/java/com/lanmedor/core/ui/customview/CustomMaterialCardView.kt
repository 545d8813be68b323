/*
 * Material card view that applies a background, stroke and ripple color from XML type codes
 * through BEColorType. It also offers per-corner rounding and a dimmed disabled state. Only the
 * constructors that get an AttributeSet read the attributes.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.BEColorType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

class CustomMaterialCardView : MaterialCardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr)
    {
        initAttributes(context, attrs)
    }

    /**
     * Rebuilds from the current shape model, so its other settings are kept. Each corner is set to
     * the rounded family with its own radius in pixels.
     */
    fun setCustomCornerRadius(topLeftRadius:Float, topRightRadius:Float, bottomLeftRadius:Float, bottomRightRadius:Float) {
        shapeAppearanceModel = shapeAppearanceModel
            .toBuilder()
            .setTopRightCorner(CornerFamily.ROUNDED, topRightRadius)
            .setTopLeftCorner(CornerFamily.ROUNDED, topLeftRadius)
            .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeftRadius)
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomRightRadius)
            .build()
    }

    /**
     * A disabled card stays visible at 30% opacity instead of being hidden. Enabling restores full
     * opacity.
     */
    fun setEnableDisable(isEnable:Boolean){
        isEnabled = isEnable
        alpha = if(isEnable) 1.0f else 0.3f
    }

    /**
     * Zero marks an absent attribute, so only the attributes given replace the colors the parent
     * constructor set from the style.
     */
    fun initAttributes(context: Context, attrs: AttributeSet) {
        val attrBETextColorTypeSize: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomMaterialCardView)
        // Reads from the CustomMaterialCardView styleable indices, matching the array obtained
        // with CustomMaterialCardView.
        val bgColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialCardView_BEBgColorType, 0)
        val strokeColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialCardView_BEStrokeColorType, 0)
        val BERippleColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialCardView_BERippleColorType, 0)

        if (bgColorType != 0) {
            setCardBackgroundColor(BEColorType.parsedColor(bgColorType))
        }
        if (strokeColorType != 0) {
            // MaterialCardView takes a plain color int for the stroke here, while the ripple below
            // needs a ColorStateList.
            strokeColor = BEColorType.parsedColor(strokeColorType)
        }
        if (BERippleColorType != 0) {
            rippleColor = ColorStateList.valueOf(BEColorType.parsedColor(BERippleColorType))
        }
        attrBETextColorTypeSize.recycle()
    }
}
