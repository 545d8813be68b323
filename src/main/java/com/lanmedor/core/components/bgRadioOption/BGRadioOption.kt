/*
 * Renders one radio option as a Compose row bound to a form field's value. With a FormController
 * above, selection is read from and written to that controller under the field key. Without one,
 * the option keeps its own flag. The layout comes from the component's layout JSON and the
 * selected colour from the theme's primary.
 */
package com.lanmedor.core.components.bgRadioOption

import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgForm.BGChoiceField
import com.lanmedor.core.components.bgForm.BGRadioOptionJsonConfig
import com.lanmedor.core.components.bgForm.registerFormField
import com.lanmedor.core.components.bgForm.rememberFieldCaption
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.Utility.toComposeColor

/**
 * One option of a choice field: options sharing a field_id share one value, which is the
 * option_value of the selected one. Only an option with display_error shows the field's error.
 */
@Composable
fun BGRadioOption(model: BGComponentModel, resolver: ContentResolver, layoutScope: Any) {
    // A config that is missing or does not decode leaves the option out entirely.
    val config = remember(model.config) { model.config?.decode<BGRadioOptionJsonConfig>() } ?: return
    val caption = rememberFieldCaption(model, resolver)
    // A blank field_id falls back to the component id, so that option forms a field of its own.
    val fieldKey = config.fieldId.ifBlank { model.id }
    val controller = registerFormField(fieldKey, config.validation, null, "")
    // The local flag is keyed on fieldKey and only ever set to true, so outside a form a tapped
    // option stays selected.
    var localSelected by remember(fieldKey) { mutableStateOf(false) }
    // Selection is an equality test. For example, with options "a" and "b" on one field and the
    // value "b", only the second is selected.
    val selected = controller?.let { it.value(fieldKey) == config.optionValue } ?: localSelected
    val onSelect: () -> Unit = { if (controller != null) controller.setValue(fieldKey, config.optionValue) else localSelected = true }
    val primary = LocalThemeModel.current.primary.primaryMain.toComposeColor()
    BGChoiceField(
        modifier = model.layout.toModifier(layoutScope),
        rowModifier = Modifier.selectable(selected = selected, role = Role.RadioButton, onClick = onSelect),
        caption = caption,
        error = if (config.displayError) controller?.error(fieldKey)?.value else null
    ) {
        // A null onClick leaves taps to the selectable row, so the button and the caption react as
        // one target.
        RadioButton(selected = selected, onClick = null, colors = RadioButtonDefaults.colors(selectedColor = primary))
    }
}
