/*
 * Extends the app-compat text view so that XML attributes choose its text colour, font, size and
 * text. The two attribute-taking constructors run applyAttributes. It reads the styled attributes,
 * sets the colour, and calls prepareFont to apply the typeface and corrected size. It then
 * resolves the key into text and, if needed, a content description. Later calls to setFont,
 * setEnableDisable and setTextHexColor change the typeface or colour at runtime without touching
 * the stored size.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.R
import com.lanmedor.core.common.LanguageManager
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.enums.BEFontType

open class CustomTextView : AppCompatTextView {
    /**
     * Raw font attribute value; 0 means none was chosen, and then both prepareFont and setFont
     * leave the typeface and size untouched.
     */
    private var fontType = 0
    /**
     * Base size in pixels read from android:textSize, or the paint's current size when that
     * attribute is absent; prepareFont adds the correction to it.
     */
    private var textSize = 0f
    private var key: String? = null
    var isExpandable = false

    /**
     * Instances created in code skip applyAttributes, so no font, colour or key is applied until
     * the setters are called.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }


    fun prepareFont() {
        try {
            if (fontType != 0) {
                val tf = BEFontType.fetchTypeface(context, fontType)
                if (tf != null)
                    typeface = tf
                // Pixel units are used because textSize already holds a dimension converted to
                // pixels; for example, 42px with a correction of 3 sets 45px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + SDKSettings.fontSizeCorrection(context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setEnableDisable(isEnable: Boolean) {
        isEnabled = isEnable
        if (isEnable)
            // The enabled and disabled colours are set directly rather than through a
            // ColorStateList, so the colour follows only this call, not later isEnabled changes.
            setTextColor(BEColorType.parsedColor(BEColorType.PRIMARY_MAIN.value))
        else
            setTextColor(BEColorType.parsedColor(BEColorType.PRIMARY_200.value))
    }

    fun setFont(font: BEFontType) {
        try {
            fontType = font.value
            if (fontType != 0) {
                val tf = BEFontType.fetchTypeface(context, fontType)
                if (tf != null)
                    typeface = tf
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTextHexColor(colorHex: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        setTextColor(ColorStateList.valueOf(Color.parseColor(colorHex)))
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView)
        val textColorType = array.getInt(R.styleable.CustomTextView_BETextColorType, 0)
        fontType = array.getInt(R.styleable.CustomTextView_BEFontType, 0)
        textSize = array.getDimension(R.styleable.CustomTextView_android_textSize, paint.textSize)
        key = array.getString(R.styleable.CustomTextView_BEKey)
        // The description is set from XML first, so the later key lookup only fills it when the
        // XML left it empty.
        val ad = array.getString(R.styleable.CustomTextView_android_contentDescription)
        contentDescription = ad

        // 0 is the default when the attribute is missing, so the inherited text colour is kept.
        if (textColorType != 0)
            setTextColor(BEColorType.parsedColor(textColorType))

        // This must run after fontType and textSize are read above, since it uses both.
        prepareFont()
        if (!TextUtils.isEmpty(key)) {
            // The non-empty check above guarantees that key is non-null here.
            text = LanguageManager.resolveText(key!!)
            if (TextUtils.isEmpty(contentDescription)) {
                contentDescription = LanguageManager.resolveAccessibilityId(key!!)
            }
        }
        // Recycling returns the TypedArray to its pool, so it must come after the last read from
        // array.
        array.recycle()
    }
}
