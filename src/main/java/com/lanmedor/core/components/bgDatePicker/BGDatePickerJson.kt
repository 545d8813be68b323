/*
 * Renders a date picker from a JSON component model. The same config JSON is decoded twice, once
 * as form-field settings and once as picker settings, and the content and layout JSON are decoded
 * too. Each decode that fails becomes null. When a form controller is present in the composition,
 * the field registers with it, reads and writes its value there, and posts a submit-blocking error
 * while its gating rules fail. Otherwise a private composable keeps the value and error in local
 * state. Both paths render through the BGDatePicker overload that takes a value and a change
 * callback.
 */
package com.lanmedor.core.components.bgDatePicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgForm.BGFormFieldJsonConfig
import com.lanmedor.core.components.bgForm.BGTextFieldContentJson
import com.lanmedor.core.components.bgForm.ErrorModel
import com.lanmedor.core.components.bgForm.ErrorState
import com.lanmedor.core.components.bgForm.ErrorType
import com.lanmedor.core.components.bgForm.FieldValidationRule
import com.lanmedor.core.components.bgForm.ValidationEngine
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.components.bgForm.mergeTextFieldContent
import com.lanmedor.core.components.bgForm.toFieldRules
import com.lanmedor.core.components.bgText.resolveTextStyle
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGCommonLayout
import com.lanmedor.core.model.BGComponentModel

/**
 * JSON-driven date picker. Wires [BGFormFieldJsonConfig] validation/form
 * integration and [BGDatePickerLayout] styling.
 */
@Composable
fun BGDatePicker(model: BGComponentModel, resolver: ContentResolver) {
    // If the config is missing or fails to decode as form-field settings, the composable returns
    // and renders nothing, unlike the picker config below, which falls back to defaults.
    val formConfig = remember(model.config) {
        model.config?.let { try { AnyCodable.json.decodeFromJsonElement(BGFormFieldJsonConfig.serializer(), it.rawValue) } catch (e: Exception) { null } }
    } ?: return

    // The same raw config is decoded with a second serializer, and a failed decode yields a
    // default BGDatePickerConfig rather than aborting.
    val dateConfig = remember(model.config) {
        model.config?.let { try { AnyCodable.json.decodeFromJsonElement(BGDatePickerConfig.serializer(), it.rawValue) } catch (e: Exception) { null } }
    } ?: BGDatePickerConfig()

    // Keyed on the resolver as well, so the content is merged again when the resolver changes;
    // decoded may be null and is still passed to the merge.
    val textContent = remember(model.content, model.contentKeyMap, resolver) {
        val decoded = model.content?.let { try { AnyCodable.json.decodeFromJsonElement(BGTextFieldContentJson.serializer(), it.rawValue) } catch (e: Exception) { null } }
        mergeTextFieldContent(decoded, resolver, model.contentKeyMap)
    }

    val fieldRules = remember(formConfig.validation) { formConfig.validation.toFieldRules() }
    // A blank fieldId (empty or whitespace) falls back to the model id, e.g. fieldId "  " with id
    // "dob" gives the key "dob".
    val fieldKey = formConfig.fieldId.ifBlank { model.id }

    // Only the datePickerStyle part is kept; when the layout is absent or fails to decode, every
    // style argument below is null and BGDatePickerDefaults supplies the values.
    val attributes = remember(model.layout) {
        model.layout?.let { try { AnyCodable.json.decodeFromJsonElement(BGDatePickerLayout.serializer(), it.rawValue) } catch (e: Exception) { null } }?.datePickerStyle
    }
    val style = BGDatePickerDefaults.style(
        borderColor = attributes?.resolvedBorderColor,
        borderWidth = attributes?.borderWidth?.dp,
        cornerRadius = attributes?.cornerRadius?.dp,
        contentTextStyle = resolveTextStyle(attributes?.contentTextStyle),
        contentColor = attributes?.resolvedContentTextColor,
        placeholderTextStyle = resolveTextStyle(attributes?.placeholderTextStyle),
        placeholderColor = attributes?.resolvedPlaceholderTextColor,
    )

    // The layout JSON is decoded again as BGCommonLayout, with background and cornerRadius cleared
    // before the box modifier is built; the picker's own corner radius comes from datePickerStyle.
    val commonLayout = remember(model.layout) {
        model.layout?.let { try { AnyCodable.json.decodeFromJsonElement(BGCommonLayout.serializer(), it.rawValue) } catch (e: Exception) { null } }
            ?.copy(background = null, cornerRadius = null)
    }
    val boxModifier = commonLayout.toModifier(Unit)
    // The caption is shown only when showLabel is set.
    val label = if (formConfig.showLabel) textContent?.caption() else null
    val coordinator = LocalFormController.current

    if (coordinator != null) {
        // Registration reruns when the key, rules or value kind change; ensureDefault seeds an
        // empty string, and disposal clears only the field's error.
        DisposableEffect(fieldKey, fieldRules, formConfig.valueKind) {
            coordinator.registerField(fieldKey, fieldRules, formConfig.valueKind)
            coordinator.ensureDefault(fieldKey, "")
            onDispose { coordinator.clearFieldError(fieldKey) }
        }
        // A missing or non-string value reads as an empty string.
        val value = (coordinator.value(fieldKey) as? String).orEmpty()
        // Only rules that disable submit gate the form while the value fails them.
        val blocksSubmit = remember(value, fieldRules, formConfig.valueKind) {
            // With no gating rules the field never blocks submit, even if other rules fail.
            val gating = fieldRules.filter { it.errorModel.visibleState == ErrorState.DISABLE_SUBMIT }
            gating.isNotEmpty() &&
                ValidationEngine.validate(value, gating, formConfig.valueKind) != null
        }
        // Reruns each time blocksSubmit flips. When true, it posts an error with a null value that
        // only disables submit. When false, it clears only that exact kind of error (null value,
        // DISABLE_SUBMIT), so errors set elsewhere stay.
        LaunchedEffect(blocksSubmit) {
            val existing = coordinator.errors[fieldKey]
            if (blocksSubmit) {
                coordinator.setError(fieldKey, ErrorModel(null, ErrorState.DISABLE_SUBMIT, ErrorType.None))
            } else if (existing?.value == null && existing?.visibleState == ErrorState.DISABLE_SUBMIT) {
                coordinator.clearFieldError(fieldKey)
            }
        }
        // The error shown is whatever the controller holds, which may come from this effect or
        // from other validation.
        BGDatePicker(
            modifier = boxModifier,
            value = value,
            onValueChange = { coordinator.setValue(fieldKey, it) },
            label = label,
            placeholder = textContent?.placeholder,
            errorModel = coordinator.error(fieldKey),
            datePickerConfig = dateConfig,
            style = style,
        )
    } else {
        // Without a controller there is no submit gating; validation happens only when a date is
        // picked.
        DatePickerLocalState(
            dateConfig = dateConfig,
            boxModifier = boxModifier,
            label = label,
            placeholder = textContent?.placeholder,
            style = style,
            fieldRules = fieldRules,
            valueKind = formConfig.valueKind,
            fieldKey = fieldKey,
        )
    }
}

/** Fallback when no form controller is present: keeps value and error locally. */
@Composable
private fun DatePickerLocalState(
    dateConfig: BGDatePickerConfig,
    boxModifier: Modifier,
    label: String?,
    placeholder: String?,
    style: BGDatePickerStyle,
    fieldRules: List<FieldValidationRule>,
    valueKind: String?,
    fieldKey: String,
) {
    // Both states reset when fieldKey changes, and the initial empty value is not validated until
    // the user picks a date.
    var value by remember(fieldKey) { mutableStateOf("") }
    var fieldError by remember(fieldKey) { mutableStateOf<ErrorModel?>(null) }
    BGDatePicker(
        modifier = boxModifier,
        value = value,
        onValueChange = { picked ->
            value = picked
            fieldError = if (fieldRules.isEmpty()) {
                null
            } else {
                // Returns null when the picked value passes; otherwise the returned ErrorModel is
                // shown at once.
                ValidationEngine.validate(picked, fieldRules, valueKind)
            }
        },
        label = label,
        placeholder = placeholder,
        errorModel = fieldError,
        datePickerConfig = dateConfig,
        style = style,
    )
}
