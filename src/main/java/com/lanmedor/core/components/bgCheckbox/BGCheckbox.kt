/*
 * Draws a checkbox form field with its caption and error text. The field registers under its
 * fieldId, or under the component id when that is blank, with the nearest form controller. When a
 * controller exists, the checked value is read from and written to it; otherwise local state holds
 * the value. The whole row is the toggle target, so the Checkbox itself has no handler.
 */
package com.lanmedor.core.components.bgCheckbox

import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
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
import com.lanmedor.core.components.bgForm.BGFormFieldJsonConfig
import com.lanmedor.core.components.bgForm.registerFormField
import com.lanmedor.core.components.bgForm.rememberFieldCaption
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.Utility.toComposeColor

/**
 * A Boolean form field; inside a form its value and error live in the form controller,
 * otherwise the checkbox keeps its own state.
 */
@Composable
fun BGCheckbox(model: BGComponentModel, resolver: ContentResolver, layoutScope: Any) {
    // No decodable config means nothing is drawn, and the decode is redone only when the config
    // object changes.
    val config = remember(model.config) { model.config?.decode<BGFormFieldJsonConfig>() } ?: return
    val caption = rememberFieldCaption(model, resolver)
    val fieldKey = config.fieldId.ifBlank { model.id }
    val controller = registerFormField(fieldKey, config.validation, config.valueKind, false)
    var localChecked by remember(fieldKey) { mutableStateOf(false) }
    // With a controller, a missing or non-Boolean stored value falls back to localChecked. That
    // value stays false, since only the path without a controller writes it.
    val checked = controller?.let { it.value(fieldKey) as? Boolean } ?: localChecked
    val onChange: (Boolean) -> Unit = { if (controller != null) controller.setValue(fieldKey, it) else localChecked = it }
    val primary = LocalThemeModel.current.primary.primaryMain.toComposeColor()
    BGChoiceField(
        modifier = model.layout.toModifier(layoutScope),
        rowModifier = Modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onChange),
        caption = caption,
        error = controller?.error(fieldKey)?.value
    ) {
        Checkbox(checked = checked, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = primary))
    }
}
