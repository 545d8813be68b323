/*
 * Shared glue for choice controls inside a form. It provides a remembered caption, registration of
 * a field with the nearest FormController, and a row layout for the control with its caption and
 * error. A control calls registerFormField, reads its value and error from the returned
 * controller, and lays itself out with BGChoiceField.
 */
package com.lanmedor.core.components.bgForm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.statusError

/** The caption of a choice control: resolved content text, else its label. */
@Composable
internal fun rememberFieldCaption(model: BGComponentModel, resolver: ContentResolver): String? =
    remember(model.content, model.contentKeyMap, resolver) {
        // The caption is recomputed only when the content, key map or resolver change. Null
        // content still reaches mergeTextFieldContent together with the key map.
        mergeTextFieldContent(model.content?.decode<BGTextFieldContentJson>(), resolver, model.contentKeyMap)?.caption()
    }

/**
 * Registers [fieldKey] with the nearest form's rules and seeds [defaultValue]; the field's error
 * is cleared when it leaves the composition. Returns that form's controller, null outside a form.
 */
@Composable
internal fun registerFormField(
    fieldKey: String,
    validation: List<ValidationRuleJson>,
    valueKind: String?,
    defaultValue: Any?,
): FormController? {
    val controller = LocalFormController.current ?: return null
    // Rules are rebuilt only when the validation list changes, so the effect below does not
    // restart on every recomposition.
    val rules = remember(validation) { validation.toFieldRules() }
    // When the controller, key, rules or value kind change, the effect disposes first, clearing
    // the old key's error, and then registers again.
    DisposableEffect(controller, fieldKey, rules, valueKind) {
        controller.registerField(fieldKey, rules, valueKind)
        controller.ensureDefault(fieldKey, defaultValue)
        onDispose { controller.clearFieldError(fieldKey) }
    }
    return controller
}

/** A choice control with its caption in one tappable row, and the field's error below. */
@Composable
internal fun BGChoiceField(
    modifier: Modifier,
    rowModifier: Modifier,
    caption: String?,
    error: String?,
    control: @Composable () -> Unit,
) {
    Column(modifier) {
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // The control comes before the caption, so the button sits at the start of the row.
            control()
            caption?.let { Text(it) }
        }
        error?.let { Text(it, color = statusError) }
    }
}
