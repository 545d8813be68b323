/*
 * Holds how a text field is drawn: text styles for its content and placeholder, plus the color,
 * width and optional shape of its error border.
 */
package com.lanmedor.core.components.bgTextField

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.bgText.BGTextStyle

data class BGTextFieldStyle(
    val contentTextStyle: BGTextStyle,
    val placeholderTextStyle: BGTextStyle,
    val errorBorderColor: Color,
    val errorBorderWidth: Dp,
    val errorBorderShape: Shape?,
)
