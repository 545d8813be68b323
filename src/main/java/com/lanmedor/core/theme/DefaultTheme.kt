/*
 * Fallback theme constants in one object: colour steps as hex strings, spacing in dp, and a font
 * map.
 */
package com.lanmedor.core.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.enums.BGFontType
import com.lanmedor.core.model.PrimaryColorModel
import com.lanmedor.core.model.SecondaryColorModel
import com.lanmedor.core.model.TertiaryColorModel

/**
 * The theme used until a brand config supplies its own colours and fonts.
 */
object DefaultTheme {
    /**
     * Each model is created and then filled through apply, so any step not set here keeps the
     * model's own default.
     */
    val primary = PrimaryColorModel().apply {
        primary100 = "#E3E8FF"; primary200 = "#B9C4FF"; primary300 = "#8C9EFF"; primary400 = "#6A7FFF"
        primaryMain = "#3D5AFE"; primary600 = "#304FFE"; primary700 = "#2538B8"
    }
    val secondary = SecondaryColorModel().apply {
        secondary150 = "#F5F5F5"; secondary200 = "#EEEEEE"; secondary300 = "#E0E0E0"; secondary400 = "#BDBDBD"
        // secondaryMain and secondary500 hold the same value.
        secondaryMain = "#9E9E9E"; secondary500 = "#9E9E9E"; secondary600 = "#757575"; secondary700 = "#616161"
        secondary900 = "#212121"
    }
    val tertiary = TertiaryColorModel().apply {
        tertiary100 = "#E0F2F1"; tertiary200 = "#B2DFDB"; tertiary300 = "#80CBC4"; tertiary400 = "#4DB6AC"
        tertiaryMain = "#009688"
    }
    val interTileSpacing: Dp = 8.dp
    val inset: Dp = 16.dp
    /**
     * Every BGFontType, including any added later, maps to the platform's default FontFamily.
     */
    val fontFamily: Map<BGFontType, FontFamily> = BGFontType.entries.associateWith { FontFamily.Default }
}
