/*
 * Maps brand font weights to Android typefaces and text spans. A layout number selects the weight.
 * fetchTypeface then tries the cached brand font file, then a font resource named in SDKSettings,
 * and finally a system typeface in the weight's bold or normal style, which styledSpan also uses.
 */
package com.lanmedor.core.core.enums

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import com.lanmedor.core.common.CustomFontManager
import com.lanmedor.lanmedor.SDKSettings

/**
 * Brand font weights. The value is the number that layouts give in their BEFontType attributes.
 */
enum class BEFontType(val value: Int) {
    BOLD(1),
    DEMI_BOLD(2),
    MEDIUM(3),
    REGULAR(4),
    BOLD_ITALIC(5),
    DEMI_BOLD_ITALIC(6),
    HEAVY(7),
    HEAVY_ITALIC(8);

    /**
     * A new span on each read, since one span object can mark only one range.
     */
    val styledSpan: StyleSpan
        get() = StyleSpan(style)

    /**
     * Only bold and italic can be expressed here. The bold and heavy weights become BOLD, their
     * italic forms become BOLD_ITALIC, and MEDIUM and REGULAR stay plain.
     */
    private val style: Int
        get() = when (this) {
            BOLD, DEMI_BOLD, HEAVY -> Typeface.BOLD
            BOLD_ITALIC, DEMI_BOLD_ITALIC, HEAVY_ITALIC -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }

    companion object {
        /**
         * The brand's downloaded font for the weight, else the bundled font of that name, else the
         * system font in that weight. An unknown value counts as REGULAR.
         */
        fun fetchTypeface(context: Context, value: Int): Typeface {
            val type = entries.firstOrNull { it.value == value } ?: REGULAR
            val (file, bundled) = when (type) {
                BOLD -> SDKSettings.fontBoldFile to SDKSettings.fontBold
                DEMI_BOLD -> SDKSettings.fontDemiBoldFile to SDKSettings.fontDemiBold
                MEDIUM -> SDKSettings.fontMediumFile to SDKSettings.fontMedium
                BOLD_ITALIC -> SDKSettings.fontBoldItalicFile to SDKSettings.fontBoldItalic
                DEMI_BOLD_ITALIC -> SDKSettings.fontDemiBoldItalicFile to SDKSettings.fontDemiBoldItalic
                HEAVY -> SDKSettings.fontHeavyFile to SDKSettings.fontBold
                HEAVY_ITALIC -> SDKSettings.fontHeavyItalicFile to SDKSettings.fontHeavyItalic
                else -> SDKSettings.fontRegularFile to SDKSettings.fontRegular
            }
            // A font loaded from the cache ends the search at once.
            CustomFontManager.loadFontFromCache(context, file)?.let { return it }
            // getIdentifier returns 0 when no font resource has that name, which skips straight to
            // the system font. For example, value 99 counts as REGULAR, and with neither a cached
            // file nor a resource it yields Typeface.create(DEFAULT, NORMAL).
            val id = context.resources.getIdentifier(bundled, "font", context.packageName)
            return (if (id != 0) ResourcesCompat.getFont(context, id) else null) ?: Typeface.create(Typeface.DEFAULT, type.style)
        }
    }
}
