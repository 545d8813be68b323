/*
 * Builds a BGDatePickerStyle by filling each argument left null with a theme colour, a
 * design-system text style or a fixed size constant. It reads composition locals, so it only works
 * when called from composable code.
 */
package com.lanmedor.core.components.bgDatePicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.bgText.BGTextStyle
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.theme.utilityBlack
import com.lanmedor.core.utility.Utility

/**
 * Default values for BGDatePicker styling
 */
object BGDatePickerDefaults {
    /**
     * Every argument is optional, and a non-null value always replaces its default, so callers
     * override only what they pass.
     */
    @Composable
    fun style(
        borderColor: Color? = null,
        borderWidth: Dp? = null,
        cornerRadius: Dp? = null,
        contentPadding: PaddingValues? = null,
        contentTextStyle: BGTextStyle? = null,
        contentColor: Color? = null,
        placeholderTextStyle: BGTextStyle? = null,
        placeholderColor: Color? = null,
    ): BGDatePickerStyle {
        val themeModel = LocalThemeModel.current
        val designSystem = LocalDesignSystem.current
        
        // Colours are resolved first because they are applied onto the text styles rather than
        // stored as separate fields.
        val finalContentColor = contentColor ?: utilityBlack
        val finalPlaceholderColor = placeholderColor ?: with(Utility) { themeModel.secondary.secondary500.toComposeColor() }
        
        // Both text styles fall back to headline2SemiBoldTextStyle, and a caller's own text style
        // still gets its colour replaced by the resolved colour.
        return BGDatePickerStyle(
            borderColor = borderColor ?: with(Utility) { themeModel.tertiary.tertiary200.toComposeColor() },
            borderWidth = borderWidth ?: DATE_PICKER_BORDER_WIDTH,
            cornerRadius = cornerRadius ?: DATE_PICKER_CORNER_RADIUS,
            contentPadding = contentPadding ?: PaddingValues(
                horizontal = DATE_PICKER_CONTENT_PADDING_HORIZONTAL,
                vertical = DATE_PICKER_CONTENT_PADDING_VERTICAL
            ),
            contentTextStyle = (contentTextStyle ?: designSystem.headline2SemiBoldTextStyle).with(color = finalContentColor),
            placeholderTextStyle = (placeholderTextStyle ?: designSystem.headline2SemiBoldTextStyle).with(color = finalPlaceholderColor)
        )
    }
}
