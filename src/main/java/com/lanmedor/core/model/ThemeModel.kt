/*
 * Mutable theme that starts from DefaultTheme values and presents itself as BGData under the fixed
 * id DEFAULT.
 */
package com.lanmedor.core.model

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.repository.BGData
import com.lanmedor.core.theme.DefaultTheme

class ThemeModel : BGData {
    override val id: String
        get() = "DEFAULT"
    var interTileSpacing: Dp = DefaultTheme.interTileSpacing
    val inset: Dp = DefaultTheme.inset
    var primary = DefaultTheme.primary
    var secondary = DefaultTheme.secondary
    var tertiary = DefaultTheme.tertiary
    /**
     * toMutableMap makes a separate map, so edits here leave DefaultTheme.fontFamily unchanged.
     */
    var fontFamily: MutableMap<BGFontType, FontFamily> = DefaultTheme.fontFamily.toMutableMap()
}
