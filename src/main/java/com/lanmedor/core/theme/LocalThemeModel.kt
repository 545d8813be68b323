package com.lanmedor.core.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.model.ThemeModel

/**
 * The theme components read their brand colours and fonts from; defaults to [DefaultTheme].
 */
val LocalThemeModel: ProvidableCompositionLocal<ThemeModel> = staticCompositionLocalOf { ThemeModel() }
