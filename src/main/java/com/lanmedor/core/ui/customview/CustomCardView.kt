/*
 * A Material card that takes its background color and, optionally, a brand-configured corner
 * radius from XML attributes. It also has helpers to recolor it from a color type or a hex string
 * and to switch between enabled and disabled colors. Both XML-reading constructors repeat the same
 * steps, and the code-only constructor skips them.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.BEColorType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

class CustomCardView : MaterialCardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView)
        val bgHintColorType = a.getInt(R.styleable.CustomCardView_BEBgColorType, 0)
        // 0 means the attribute was not set, so the card keeps its default color.
        if (bgHintColorType != 0) {
            setCardBackgroundColor(BEColorType.parsedColor(bgHintColorType))
        }

        // Only cards marked configurableCTA take their corner radius from the brand settings.
        val isConfigurableCTA = a.getBoolean(R.styleable.CustomCardView_configurableCTA, false)
        if(isConfigurableCTA) {
            setCustomCornerRadius()
        }

        a.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView)
        val bgHintColorType = a.getInt(R.styleable.CustomCardView_BEBgColorType, 0)
        if (bgHintColorType != 0) {
            setCardBackgroundColor(BEColorType.parsedColor(bgHintColorType))
        }

        val isConfigurableCTA = a.getBoolean(R.styleable.CustomCardView_configurableCTA, false)
        if(isConfigurableCTA) {
            setCustomCornerRadius()
        }

        a.recycle()
    }

    /**
     * This sets a tint on the background, which is a separate property from the card background
     * color set elsewhere in this class.
     */
    fun setBgTintList(bgHintColorType: Int) {
        backgroundTintList = ColorStateList.valueOf(BEColorType.parsedColor(bgHintColorType))
    }

    fun setCardBackgroundHexColor(colorHex: String) {
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so callers
        // must pass a valid color such as "#RRGGBB".
        setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(colorHex)))
    }

    /**
     * The enabled flag and the color change together: PRIMARY_MAIN when enabled, PRIMARY_200 when
     * disabled.
     */
    fun setEnableDisable(isEnable: Boolean) {
        this.isEnabled = isEnable
        if (isEnable) {
            setBgTintList(BEColorType.PRIMARY_MAIN.value)
        } else {
            setBgTintList(BEColorType.PRIMARY_200.value)
        }
    }

    fun setCustomCornerRadius() {
        // The radius defaults to 8 when the brand config, its ctaConfig or its buttonRadius is
        // missing. The value is in dp and is converted to pixels below.
        var radius = 8f
        if(SDKSettings.getBrandConfigs()?.ctaConfig?.buttonRadius != null) {
            radius = SDKSettings.getBrandConfigs()?.ctaConfig?.buttonRadius!!
        }
        // A radius of zero or less leaves the current shape unchanged.
        if (radius > 0) {
            // Turning off corner-overlap prevention avoids the extra content padding, and clipping
            // to the outline keeps children inside the rounded corners.
            preventCornerOverlap = false
            clipToOutline = true

            val builder = shapeAppearanceModel.toBuilder()
            val radiusPixel = Utility.dpToPx(radius, resources)

            // Round all corners with the same radius
            builder.setAllCorners(CornerFamily.ROUNDED, radiusPixel)
            shapeAppearanceModel = builder.build()
        }
    }
}
