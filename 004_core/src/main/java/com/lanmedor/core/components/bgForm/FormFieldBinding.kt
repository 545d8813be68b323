package com.lanmedor.core.components.bgForm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel

/** The caption of a choice control: resolved content text, else its label. */
@Composable
internal fun rememberFieldCaption(model: BGComponentModel, resolver: ContentResolver): String? =
    remember(model.content, model.contentKeyMap, resolver) {
        mergeTextFieldContent(model.content?.decode<BGTextFieldContentJson>(), resolver, model.contentKeyMap)?.caption()
    }

/**
 * Registers [fieldKey] with the form's rules and seeds [defaultValue]; the field's error is
 * cleared when it leaves the composition. Does nothing outside a form.
 */
@Composable
internal fun RegisterFormField(
    controller: FormController?,
    fieldKey: String,
    validation: List<ValidationRuleJson>,
    valueKind: String?,
    defaultValue: Any?,
) {
    if (controller == null) return
    val rules = remember(validation) { validation.toFieldRules() }
    DisposableEffect(controller, fieldKey, rules, valueKind) {
        controller.registerField(fieldKey, rules, valueKind)
        controller.ensureDefault(fieldKey, defaultValue)
        onDispose { controller.clearFieldError(fieldKey) }
    }
}
