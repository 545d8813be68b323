/*
 * An EditText whose colours, font, tint, text size, hint and accessibility label come from XML
 * attributes, with an option to reject whitespace. initViews reads the attributes once, and it
 * runs from the constructors that receive an attribute set. With a KeyImeChange listener set, the
 * back key is passed to the listener before the keyboard receives it.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType

open class CustomEditText : AppCompatEditText {
    private var resourceKey: String? = null
    private var keyImeChangeListener: KeyImeChange? = null

    /**
     * This constructor has no attribute set, so initViews never runs and the size correction is
     * not applied.
     */
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews(context, attrs)
    }
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    fun initViews(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)
        // Here -1 means "not set", which differs from CustomDescriptionTextView, where 0 means
        // "not set".
        val textColorType = ta.getInt(R.styleable.CustomEditText_BETextColorType, -1)
        val hintColorType = ta.getInt(R.styleable.CustomEditText_BEHintColorType, -1)
        val fontType = ta.getInt(R.styleable.CustomEditText_BEFontType, -1)
        val tintColorType = ta.getInt(R.styleable.CustomEditText_BETintColorType, -1)
        resourceKey= ta.getString(R.styleable.CustomEditText_BEKey)
        val whitespaceFilter = ta.getBoolean(R.styleable.CustomEditText_whitespace_filter, false)
        val textSize = ta.getDimension(R.styleable.CustomEditText_android_textSize, this.textSize)
        if (textColorType != -1) setTextColor(BEColorType.parsedColor(textColorType))
        if (hintColorType != -1) setHintTextColor(BEColorType.parsedColor(hintColorType))
        if (fontType != -1)  typeface = BEFontType.fetchTypeface(context, fontType)
        try {
            // The size correction is added to the XML size in pixels. A missing textSize attribute
            // gives the current text size plus the correction.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + SDKSettings.fontSizeCorrection(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The tint applies only to compound drawables, not to the text or the hint.
        if (tintColorType != -1) compoundDrawableTintList =
            ColorStateList.valueOf(BEColorType.parsedColor(tintColorType))
        if (whitespaceFilter) {
            addWhitespaceFilter()
        }
        // The key sets the hint rather than the text, and the accessibility label comes from a
        // separate lookup.
        if( !TextUtils.isEmpty( resourceKey))
        { hint = LanguageManager.resolveText(resourceKey!!)
            contentDescription = LanguageManager.resolveAccessibilityId(resourceKey!!)
        }
        ta.recycle()
    }

    fun setKeyImeChangeListener(listener: KeyImeChange?) {
        keyImeChangeListener = listener
    }

    private fun addWhitespaceFilter() {
        // If any inserted character is whitespace, the whole insert is dropped; pasting "a b" adds
        // nothing. Returning null accepts the source unchanged.
        val whitespaceFilter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                if (Character.isWhitespace(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Replaces the filter array rather than adding to it.
        filters = arrayOf(whitespaceFilter)
    }
    /**
     * With a listener set, every back key event, on press and on release, goes to the listener and
     * is consumed, so the keyboard does not handle it. Without a listener, this returns false and
     * does not call super.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        keyImeChangeListener?.let {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                it.onKeyIme(keyCode, event)
                return true
            }
        }
        return false
    }


    interface KeyImeChange {
        fun onKeyIme(keyCode: Int, event: KeyEvent?)
    }
}
