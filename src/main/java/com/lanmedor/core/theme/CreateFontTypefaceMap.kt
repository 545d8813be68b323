/*
 * Derives one Typeface per BGFontType from a single family name by giving each a numeric weight
 * and an italic flag.
 */
package com.lanmedor.core.theme

import android.graphics.Typeface
import com.lanmedor.core.enums.BGFontType

/**
 * Typefaces of an installed font family, one for each [BGFontType] weight and style.
 */
fun createFontTypefaceMap(fontFamily: String): Map<BGFontType, Typeface> {
    val base = Typeface.create(fontFamily, Typeface.NORMAL)
    return BGFontType.entries.associateWith { type ->
        val weight = when (type) {
            BGFontType.REGULAR, BGFontType.ITALIC -> 400
            BGFontType.MEDIUM -> 500
            BGFontType.DEMI_BOLD, BGFontType.DEMI_BOLD_ITALIC -> 600
            BGFontType.BOLD, BGFontType.BOLD_ITALIC -> 700
            BGFontType.HEAVY, BGFontType.HEAVY_ITALIC -> 900
        }
        // Italic is read from the enum name: HEAVY_ITALIC gives weight 900 and italic, MEDIUM
        // gives 500 upright.
        Typeface.create(base, weight, type.name.endsWith("ITALIC"))
    }
}
