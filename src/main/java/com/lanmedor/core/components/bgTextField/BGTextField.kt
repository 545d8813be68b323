/*
 * Draws a bordered, single-line Compose text input with a label, placeholder overlay, status icon,
 * counter and message. The caller owns the text: edits go out through onValueChange and show only
 * once the new text comes back in. Focus changes are tracked to fire onBlur, and a FocusRequester
 * serves autoFocus. The error model decides the border colour, the icon and the message colour.
 */
package com.lanmedor.core.components.bgTextField

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgForm.ErrorModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.Utility

/**
 * This is the default error border width for a text field style; the composable reads
 * style.errorBorderWidth.
 */
val TEXT_FIELD_ERROR_BORDER_WIDTH: Dp = 1.dp

/**
 * A single-line input with optional label, placeholder, character limit and counter. A message in
 * [error] shows below the field; the border turns to the error colour unless it is a success.
 * [onBlur] runs when the field loses focus.
 */
@Composable
fun BGTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    error: ErrorModel? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    autoFocus: Boolean = false,
    maxChars: Int? = null,
    charCounter: Boolean = false,
    @DrawableRes errorIconRes: Int = 0,
    @DrawableRes successIconRes: Int = 0,
    onBlur: () -> Unit = {},
    style: BGTextFieldStyle,
) {
    val theme = LocalThemeModel.current
    val focusRequester = remember { FocusRequester() }
    // A one-element array keeps the last focus state across recompositions without being Compose
    // state, so writing to it never triggers a recomposition.
    val hadFocus = remember { booleanArrayOf(false) }
    // The effect is keyed on autoFocus, so focus is requested on first composition and again
    // whenever autoFocus turns true.
    LaunchedEffect(autoFocus) { if (autoFocus) focusRequester.requestFocus() }
    // A success model is not an error. For example, an ErrorModel with isSuccess true keeps the
    // theme's tertiary-200 border.
    val isError = error != null && !error.isSuccess
    val shape = style.errorBorderShape ?: RoundedCornerShape(8.dp)
    val borderColor = if (isError) style.errorBorderColor else with(Utility) { theme.tertiary.tertiary200.toComposeColor() }
    // No icon is drawn unless showIcon is true. Then success picks successIconRes and anything
    // else picks errorIconRes, and a resource of 0 means nothing is drawn.
    val icon = if (error?.showIcon != true) 0 else if (error.isSuccess) successIconRes else errorIconRes
    Column(modifier) {
        label?.let { Text(it, style = style.placeholderTextStyle.textStyle) }
        Row(
            modifier = Modifier.fillMaxWidth().border(style.errorBorderWidth, borderColor, shape).padding(12.dp, 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(Modifier.weight(1f)) {
                // The placeholder sits under the input in the same Box and disappears once there
                // is text.
                if (text.isEmpty() && placeholder != null) Text(placeholder, style = style.placeholderTextStyle.textStyle)
                BasicTextField(
                    value = text,
                    onValueChange = { if (maxChars == null || it.length <= maxChars) onValueChange(it) },
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).onFocusChanged {
                        // onBlur fires only on a change from focused to unfocused, not on the
                        // first unfocused callback when the field attaches.
                        if (hadFocus[0] && !it.isFocused) onBlur()
                        hadFocus[0] = it.isFocused
                    },
                    textStyle = style.contentTextStyle.textStyle,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
                )
            }
            if (icon != 0) Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp))
        }
        // The counter shows only when charCounter is on and a limit is set, for example "3/10".
        if (charCounter && maxChars != null) Text("${text.length}/$maxChars", style = style.placeholderTextStyle.textStyle)
        // Success messages use the theme's primary colour, and all other messages use the error
        // border colour.
        error?.value?.let { Text(it, color = if (error.isSuccess) with(Utility) { theme.primary.primaryMain.toComposeColor() } else style.errorBorderColor) }
    }
}
