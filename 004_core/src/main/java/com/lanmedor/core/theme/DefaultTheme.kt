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
    val primary = PrimaryColorModel()
    val secondary = SecondaryColorModel()
    val tertiary = TertiaryColorModel()
    val interTileSpacing: Dp = 8.dp
    val inset: Dp = 16.dp
    val fontFamily: Map<BGFontType, FontFamily> = BGFontType.entries.associateWith { FontFamily.Default }
}
