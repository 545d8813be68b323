/*
 * Material button that takes its text color, font, size, corner radius, background, stroke and
 * icon tint from custom XML attributes holding type codes, which BEColorType and BEFontType turn
 * into colors and typefaces. The two constructors that get an AttributeSet run initAttributes.
 * That method fills the public fontType, textSize and key fields, then calls prepareFont. When
 * configurableCTA is set, it also calls setCustomCornerRadius. Callers can change fontType or
 * textSize and call prepareFont again, or switch the enabled look with setEnableDisable.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType
import com.google.android.material.button.MaterialButton

class CustomMaterialButton : MaterialButton {
    @JvmField
    var fontType:Int = 0
    @JvmField
    var textSize:Float = 0f
    @JvmField
    var key: String? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs)
    }
    /**
     * Sets the typeface only for a nonzero fontType. Sets the size in pixels as textSize plus the
     * SDK correction. After the one-argument constructor, textSize stays 0 unless a caller sets
     * it, so the size is then the correction alone. Any exception from the size step is only
     * printed.
     */
    fun prepareFont() {
        if (fontType != 0) {
            this.typeface = BEFontType.fetchTypeface(context, fontType)
        }
        try {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + SDKSettings.fontSizeCorrection(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBgTintList(bgHintColorType: Int) {
        backgroundTintList = ColorStateList.valueOf(BEColorType.parsedColor(bgHintColorType))
    }

    /**
     * Enabled uses the PRIMARY_MAIN tint and disabled the PRIMARY_200 tint, so the look always
     * follows the enabled flag.
     */
    fun setEnableDisable(isEnable: Boolean) {
        isEnabled = isEnable
        if(isEnable)
            setBgTintList(BEColorType.PRIMARY_MAIN.value.toInt())
        else
            setBgTintList(BEColorType.PRIMARY_200.value.toInt())
    }

     /**
      * Uses 8 dp when no brand CTA radius is configured. A zero or negative radius leaves the
      * current corners. The pixel value is truncated by toInt.
      */
     fun setCustomCornerRadius() {
         val cornerRadius = SDKSettings.getBrandConfigs()?.ctaConfig?.buttonRadius ?: 8f
         if (cornerRadius > 0) {
             val radius = Utility.dpToPx(cornerRadius, resources)
             this.cornerRadius = radius.toInt()
         }
    }
    /**
     * Each color and font attribute uses 0 for absent, so only the given ones override what the
     * parent constructor applied from the style. textSize defaults to the paint's current pixel
     * size.
     */
    fun initAttributes(context: Context, attrs: AttributeSet) {
        val attrBETextColorTypeSize: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomMaterialButton)
        val textColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialButton_BETextColorType, 0)
        fontType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialButton_BEFontType, 0)
        val bgHintColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialButton_BEHintColorType, 0)
        val strokeColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialButton_BEStrokeColorType, 0)
        val tintColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomMaterialButton_BETintColorType, 0)
        textSize = attrBETextColorTypeSize.getDimension(R.styleable.CustomMaterialButton_android_textSize, paint.textSize)
        val configurableCta = attrBETextColorTypeSize.getBoolean(R.styleable.CustomMaterialButton_configurableCTA, false)
        key = attrBETextColorTypeSize.getString(R.styleable.CustomMaterialButton_BEKey)
        if (textColorType != 0) {
            setTextColor(BEColorType.parsedColor(textColorType))
        }
        prepareFont()
        if(configurableCta){
            setCustomCornerRadius()
        }
        if (bgHintColorType != 0) {
            backgroundTintList = ColorStateList.valueOf(BEColorType.parsedColor(bgHintColorType))
        }
        if (strokeColorType != 0) {
            strokeColor = ColorStateList.valueOf(BEColorType.parsedColor(strokeColorType))
        }
        if (tintColorType != 0) {
            iconTint = ColorStateList.valueOf(BEColorType.parsedColor(tintColorType))
        }
        // The key goes through LanguageManager.resolveText for both the visible text and the
        // content description, replacing any android:text the parent constructor set.
        if(!TextUtils.isEmpty(key)) {
            text = key?.let { LanguageManager.resolveText(it) }
            contentDescription = key?.let { LanguageManager.resolveText(it) }
        }
        attrBETextColorTypeSize.recycle()
    }
}
