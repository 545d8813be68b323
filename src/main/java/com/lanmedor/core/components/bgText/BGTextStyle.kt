/*
 * Pairs a Compose TextStyle with a BGFontType weight, defaulting to an empty TextStyle and
 * REGULAR.
 */
package com.lanmedor.core.components.bgText

import androidx.compose.ui.text.TextStyle
import com.lanmedor.core.enums.BGFontType

data class BGTextStyle(
    val textStyle: TextStyle = TextStyle(),
    val fontWeight: BGFontType = BGFontType.REGULAR,
)
