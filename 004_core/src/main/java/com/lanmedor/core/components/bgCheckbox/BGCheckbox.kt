package com.lanmedor.core.components.bgCheckbox

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgForm.BGFormFieldJsonConfig
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.components.bgForm.RegisterFormField
import com.lanmedor.core.components.bgForm.rememberFieldCaption
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.theme.statusError
import com.lanmedor.core.utility.Utility

/**
 * A Boolean form field; inside a form its value and error live in the [LocalFormController],
 * otherwise the checkbox keeps its own state.
 */
@Composable
fun BGCheckbox(model: BGComponentModel, resolver: ContentResolver, layoutScope: Any) {
    val config = remember(model.config) { model.config?.decode<BGFormFieldJsonConfig>() } ?: return
    val caption = rememberFieldCaption(model, resolver)
    val fieldKey = config.fieldId.ifBlank { model.id }
    val controller = LocalFormController.current
    RegisterFormField(controller, fieldKey, config.validation, config.valueKind, false)
    var localChecked by remember(fieldKey) { mutableStateOf(false) }
    val checked = controller?.let { it.value(fieldKey) as? Boolean } ?: localChecked
    val onChange: (Boolean) -> Unit = { if (controller != null) controller.setValue(fieldKey, it) else localChecked = it }
    val primary = with(Utility) { LocalThemeModel.current.primary.primaryMain.toComposeColor() }
    Column(model.layout.toModifier(layoutScope)) {
        Row(
            modifier = Modifier.toggleable(value = checked, role = Role.Checkbox, onValueChange = onChange),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = checked, onCheckedChange = null, colors = CheckboxDefaults.colors(checkedColor = primary))
            caption?.let { Text(it) }
        }
        controller?.error(fieldKey)?.value?.let { Text(it, color = statusError) }
    }
}
