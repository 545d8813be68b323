/*
 * Builds a BGTextFieldStyle by filling each argument left null from the current design system or
 * from fixed fallbacks, so callers override only what they pass.
 */
package com.lanmedor.core.components.bgTextField

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.lanmedor.core.components.bgText.BGTextStyle
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.theme.statusError

internal object BGTextFieldDefaults {
    @Composable
    fun style(
        contentTextStyle: BGTextStyle? = null,
        contentColor: Color? = null,
        contentAlignment: TextAlign? = null,
        placeholderTextStyle: BGTextStyle? = null,
        placeholderColor: Color? = null,
        placeholderAlignment: TextAlign? = null,
        errorBorderColor: Color? = null,
        errorBorderWidth: Dp? = null,
        errorBorderShape: Shape? = null
    ): BGTextFieldStyle {
        // Reading this composition local means style can only run inside a composable; both text
        // styles fall back to its headline2SemiBoldTextStyle.
        val localDesignSystem = LocalDesignSystem.current
        // A null color becomes Color.Unspecified and a null alignment TextAlign.Start, both passed
        // through with on the base style; error color and width default to statusError and
        // TEXT_FIELD_ERROR_BORDER_WIDTH, while a null shape stays null.
        return BGTextFieldStyle(
            contentTextStyle = (contentTextStyle ?: localDesignSystem.headline2SemiBoldTextStyle)
                .with(
                    color = contentColor ?: Color.Unspecified,
                    textAlign = contentAlignment ?: TextAlign.Start
                ),
            placeholderTextStyle = (placeholderTextStyle ?: localDesignSystem.headline2SemiBoldTextStyle)
                .with(
                    color = placeholderColor ?: Color.Unspecified,
                    textAlign = placeholderAlignment ?: TextAlign.Start
                ),
            errorBorderColor = errorBorderColor ?: statusError,
            errorBorderWidth = errorBorderWidth ?: TEXT_FIELD_ERROR_BORDER_WIDTH,
            errorBorderShape = errorBorderShape
        )
    }
}
