/*
 * Holds a date picker field's resolved look: border color and width, corner radius, inner padding,
 * and separate text styles for entered content and placeholder.
 */
package com.lanmedor.core.components.bgDatePicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.bgText.BGTextStyle

/**
 * The internal constructor lets only code within this module build instances.
 */
data class BGDatePickerStyle internal constructor(
    val borderColor: Color,
    val borderWidth: Dp,
    val cornerRadius: Dp,
    val contentPadding: PaddingValues,
    val contentTextStyle: BGTextStyle,
    val placeholderTextStyle: BGTextStyle,
)
