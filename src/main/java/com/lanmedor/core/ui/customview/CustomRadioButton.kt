/*
 * Radio button that takes its text color, font, size and label from XML attributes. Its compound
 * drawable is tinted with a BEColorType color only while it is checked. initAttributes stores the
 * tint code in tintColorType and applies the tint for the initial state. It then installs a
 * checked-change listener that reapplies the tint on every toggle.
 */
package com.lanmedor.core.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType

class CustomRadioButton : AppCompatRadioButton {
    /**
     * -1 means no checked tint. setTintColor reads this value each time the checked state changes.
     */
    var tintColorType :Int = -1
    @JvmField
    var key: String? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    private fun setTintColor(isChecked:Boolean) {
        var tintColor:ColorStateList? = null;
        if (isChecked && tintColorType !=-1) {
            tintColor = ColorStateList.valueOf(BEColorType.parsedColor(tintColorType))
        }
        compoundDrawableTintList = tintColor
    }
    /**
     * -1 marks an absent attribute here, so a type code of 0 is still applied, unlike the 0-based
     * checks in the other views.
     */
    fun initAttributes(context: Context, attrs: AttributeSet) {
        val attrBETextColorTypeSize: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton)
        val textColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomRadioButton_BETextColorType, -1)
        val fontType = attrBETextColorTypeSize.getInt(R.styleable.CustomRadioButton_BEFontType, -1)
        tintColorType = attrBETextColorTypeSize.getInt(R.styleable.CustomRadioButton_BETintColorType, -1)
        val textSize = attrBETextColorTypeSize.getDimension(R.styleable.CustomRadioButton_android_textSize, this.textSize)
        key = attrBETextColorTypeSize.getString(R.styleable.CustomRadioButton_BEKey)

        if (textColorType != -1) {
            setTextColor(BEColorType.parsedColor(textColorType))
        }
        if (fontType != -1) {
            typeface = BEFontType.fetchTypeface(context, fontType)
        }
        try {
            // Size is applied even when android:textSize is absent, then being the current size plus
            // the SDK correction; errors are only logged.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + SDKSettings.fontSizeCorrection(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The tint is set once for the checked state that came from XML. The listener then keeps
        // it in step. A later setOnCheckedChangeListener call by a caller replaces this listener,
        // and the tint then stops following the checked state.
        this.setTintColor(isChecked);
        this.setOnCheckedChangeListener { compoundButton, isChecked ->
            this.setTintColor(isChecked);
        }
        if(!TextUtils.isEmpty(key)) {
            text = key?.let { LanguageManager.resolveText(it) }
            // The content description uses LanguageManager's accessibility id for the key, while
            // the text uses the resolved display string.
            contentDescription = key?.let { LanguageManager.resolveAccessibilityId(it) }
        }
        attrBETextColorTypeSize.recycle()
    }
}
