/*
 * A checkbox that styles itself from XML attributes and tints its compound drawable with a color
 * type only while it is checked. It sets font and text color when those attributes are present,
 * and takes its text and content description from a key. loadAttributes runs in both XML
 * constructors and installs the listener that keeps the tint in step with the checked state.
 */
package com.lanmedor.core.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType

class CustomCheckBox : AppCompatCheckBox {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        loadAttributes(context, attrs)
    }

    /**
     * With no primary constructor, these initializers run before each secondary constructor body,
     * so loadAttributes is the one that sets the final values.
     */
    private var key: String? = null
    var tintColorType = -1

    @SuppressLint("UseCompatTextViewDrawableApis")
    fun setTintColor(checked: Boolean) {
        var csList: ColorStateList? = null
        if (checked && tintColorType != -1) {
            csList = ColorStateList.valueOf(BEColorType.parsedColor(tintColorType))
        }
        this.compoundDrawableTintList = csList
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckBox)
        // -1 marks each unset attribute, and each style step below is skipped for it.
        tintColorType = a.getInt(R.styleable.CustomCheckBox_BETintColorType, -1)
        val beFontType = a.getInt(R.styleable.CustomCheckBox_BEFontType, -1)
        val beTextColorType = a.getInt(R.styleable.CustomCheckBox_BETextColorType, -1)
        key = a.getString(R.styleable.CustomCheckBox_BEKey)

        if (beFontType != -1) {
            val beFontTypeStyle = BEFontType.fetchTypeface(context, beFontType)
            setTypeface(beFontTypeStyle)
        }
        if (beTextColorType != -1) {
            setTextColor(BEColorType.parsedColor(beTextColorType))
        }
        // This applies the tint for the starting state. The listener only reacts to later changes.
        setTintColor(isChecked)
        // Setting another listener from outside replaces this one, and the tint then stops
        // following the checked state.
        setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            setTintColor(
                isChecked
            )
        }

        // When a key is set, it replaces the XML text with the resolved text and sets a matching
        // accessibility description.
        if (!key.isNullOrEmpty()) {
            text = key?.let { LanguageManager.resolveText(it) }
            contentDescription = key?.let { LanguageManager.resolveAccessibilityId(it) }
        }

        a.recycle()
    }
}
