/*
 * Renders a JSON-described text field and links it to form validation. `BGTextField` decodes the
 * config, content and layout into a label, a placeholder, rules, icons and a style. It then picks
 * one of two branches. If a `FormController` is present, the value and error live in that
 * controller. Otherwise they live in local Compose state that is checked on blur. In the
 * controller branch, `RemoteValidationEffect` runs a debounced availability check that writes its
 * pending, success or failure state back into the controller's error for the field.
 */
package com.lanmedor.core.components.bgTextField

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import com.lanmedor.core.actions.AuthAction
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgForm.BGErrorIconConfig
import com.lanmedor.core.components.bgForm.BGFormFieldJsonConfig
import com.lanmedor.core.components.bgForm.BGTextFieldContentJson
import com.lanmedor.core.components.bgForm.ErrorModel
import com.lanmedor.core.components.bgForm.ErrorState
import com.lanmedor.core.components.bgForm.ErrorType
import com.lanmedor.core.components.bgForm.FieldValidationRule
import com.lanmedor.core.components.bgForm.FormController
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.components.bgForm.ValidationEngine
import com.lanmedor.core.components.bgForm.mergeTextFieldContent
import com.lanmedor.core.components.bgForm.toFieldRules
import com.lanmedor.core.components.bgText.resolveTextStyle
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.LocalActionInterceptor

import kotlinx.coroutines.delay

/**
 * Renders a `BGTextField` [BGComponentModel] from its JSON config, content and layout. Renders
 * nothing when the config can't be decoded. When a surrounding [FormController] is provided via
 * [LocalFormController], the field's value, error and blur handling are bound to it; otherwise the
 * field keeps its own local value and error state.
 */
@Composable
fun BGTextField(model: BGComponentModel, resolver: ContentResolver, layoutScope: Any) {
    // Decoding runs again only when `model.config` changes. A null or undecodable config returns
    // here, before any other state is remembered, so nothing is drawn.
    val textFieldConfig = remember(model.config) {
        model.config?.decode<BGFormFieldJsonConfig>()
    } ?: return

    // The result may be null, and then both the label and the placeholder below become null.
    val textFieldContent = remember(model.content, model.contentKeyMap, resolver) {
        mergeTextFieldContent(
            json = model.content?.decode<BGTextFieldContentJson>(),
            resolver = resolver,
            rawKeyMap = model.contentKeyMap
        )
    }

    // Remembering the list means the `DisposableEffect` in `TextFieldWithCoordinator`, which uses
    // it as a key, gets the same instance until the validation config changes.
    val fieldRules = remember(textFieldConfig.validation) { textFieldConfig.validation.toFieldRules() }
    // A blank `fieldId` such as "" or "  " falls back to the model id. So `fieldId` "  " with id
    // "email" gives the key "email". This key names the field in the controller and also keys the
    // local state.
    val fieldKey = textFieldConfig.fieldId.ifBlank { model.id }
    val keyboardType = textFieldKeyboardType(textFieldConfig)
    // A result of 0 means no icon could be resolved.
    val errorIconRes = remember(textFieldConfig.errorIcon) { resolveIconRes(textFieldConfig.errorIcon) }
    val successIconRes = remember(textFieldConfig.successIcon) { resolveIconRes(textFieldConfig.successIcon) }
    // When the layout is missing or lacks `textFieldStyle`, every style argument below becomes
    // null and is passed to `BGTextFieldDefaults.style` as is.
    val layoutModel = remember(model.layout) { model.layout?.decode<BGTextFieldModel>() }
    val contentStyle = layoutModel?.textFieldStyle?.contentStyle
    val placeholderStyle = layoutModel?.textFieldStyle?.placeHolderStyle
    val resolvedStyle = BGTextFieldDefaults.style(
        resolveTextStyle(contentStyle?.textStyle),
        contentStyle?.resolvedForeground,
        contentStyle?.resolvedAlignment,
        resolveTextStyle(placeholderStyle?.textStyle),
        placeholderStyle?.resolvedForeground,
        placeholderStyle?.resolvedAlignment,
        errorBorderShape = model.resolvedBGCommonLayout?.resolvedCornerRadius
    )
    val rootModifier = model.layout.toModifier(layoutScope)
    // The label is shown only when `showLabel` is set, and even then only if content was merged.
    val label = if (textFieldConfig.showLabel) textFieldContent?.caption() else null
    val placeholder = textFieldContent?.placeholder
    val coordinator = LocalFormController.current

    // Whether a controller is provided is the only thing that decides between shared and local
    // state.
    if (coordinator != null) {
        TextFieldWithCoordinator(
            coordinator = coordinator,
            config = textFieldConfig,
            fieldKey = fieldKey,
            fieldRules = fieldRules,
            modifier = rootModifier,
            label = label,
            placeholder = placeholder,
            keyboardType = keyboardType,
            errorIconRes = errorIconRes,
            successIconRes = successIconRes,
            style = resolvedStyle
        )
    } else {
        TextFieldLocalState(
            config = textFieldConfig,
            fieldKey = fieldKey,
            fieldRules = fieldRules,
            modifier = rootModifier,
            label = label,
            placeholder = placeholder,
            keyboardType = keyboardType,
            errorIconRes = errorIconRes,
            successIconRes = successIconRes,
            style = resolvedStyle
        )
    }
}

/**
 * The comparison ignores case, so "Number" or "NUMBER" gives `Decimal`. A null or any other
 * `valueKind` gives `Text`.
 */
private fun textFieldKeyboardType(config: BGFormFieldJsonConfig): KeyboardType =
    if (config.valueKind?.lowercase() == "number") KeyboardType.Decimal else KeyboardType.Text

/**
 * Resolves [BGErrorIconConfig.imageAsset] (a `BGDrawables` member name) to a drawable resource id
 * via [DrawableRegistry]. Returns `0` when absent or unresolvable.
 */
private fun resolveIconRes(icon: BGErrorIconConfig?): Int {
    if (icon == null) return 0
    // An icon config without an asset name resolves to no icon.
    val asset = icon.imageAsset ?: return 0
    // A name that matches no `BGDrawables` member also gives 0.
    val drawable = BGDrawables.getDrawableType(asset) ?: return 0
    // The module name comes from `assetModule`, and the registry looks the drawable up within that
    // module.
    val module = DrawableProviderModules.getDrawableProviderModule(icon.assetModule)
    return DrawableRegistry.getDrawable(name = drawable, moduleName = module)
}

/**
 * The coordinator-bound branch: registers [fieldKey] with [coordinator] and binds the field's
 * value, error and blur handling to it.
 */
@Composable
private fun TextFieldWithCoordinator(
    coordinator: FormController,
    config: BGFormFieldJsonConfig,
    fieldKey: String,
    fieldRules: List<FieldValidationRule>,
    modifier: Modifier,
    label: String?,
    placeholder: String?,
    keyboardType: KeyboardType,
    errorIconRes: Int,
    successIconRes: Int,
    style: BGTextFieldStyle
) {
    // If the key, the rules or `valueKind` change, `onDispose` first clears the error under the
    // old key. The field is then registered again with the new values.
    DisposableEffect(fieldKey, fieldRules, config.valueKind) {
        coordinator.registerField(fieldKey, fieldRules, config.valueKind)
        coordinator.ensureDefault(fieldKey, "")
        onDispose { coordinator.clearFieldError(fieldId = fieldKey) }
    }
    // A missing value, or a value that is not a String, is shown as an empty string.
    val value = (coordinator.value(fieldKey) as? String).orEmpty()

    // This runs on every composition with the current value. The effect inside restarts only when
    // the value changes.
    RemoteValidationEffect(coordinator, fieldKey, value, fieldRules, config)

    BGTextField(
        text = value,
        onValueChange = { coordinator.setValue(fieldKey, it) },
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        error = coordinator.error(fieldKey),
        keyboardType = keyboardType,
        autoFocus = config.autoFocus,
        maxChars = config.maxChars,
        charCounter = config.charCounter,
        errorIconRes = errorIconRes,
        successIconRes = successIconRes,
        onBlur = { coordinator.onBlur(fieldKey) },
        style = style
    )
}

/**
 * The no-coordinator branch: keeps the field's value and error locally (keyed by [fieldKey]) and
 * validates against [fieldRules] on blur.
 */
@Composable
private fun TextFieldLocalState(
    config: BGFormFieldJsonConfig,
    fieldKey: String,
    fieldRules: List<FieldValidationRule>,
    modifier: Modifier,
    label: String?,
    placeholder: String?,
    keyboardType: KeyboardType,
    errorIconRes: Int,
    successIconRes: Int,
    style: BGTextFieldStyle
) {
    // Both pieces of state are keyed by `fieldKey`, so a new key resets the text to "" and clears
    // the error.
    var value by remember(fieldKey) { mutableStateOf("") }
    var error by remember(fieldKey) { mutableStateOf<ErrorModel?>(null) }

    BGTextField(
        text = value,
        onValueChange = { value = it },
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        error = error,
        keyboardType = keyboardType,
        autoFocus = config.autoFocus,
        maxChars = config.maxChars,
        charCounter = config.charCounter,
        errorIconRes = errorIconRes,
        successIconRes = successIconRes,
        onBlur = {
            error = if (fieldRules.isEmpty()) {
                // With no rules, a blur always clears any earlier error.
                null
            } else {
                // This checks the text as it stands at blur time. A null result means it passed
                // and clears the error. Typing alone never re-checks it.
                com.lanmedor.core.components.bgForm.ValidationEngine.validate(value, fieldRules, config.valueKind)
            }
        },
        style = style
    )
}

/**
 * The remote availability probe, sent through the compose tree's [LocalActionInterceptor]. Runs
 * only when the config has remote validation. A blank value clears a blocking or success state;
 * otherwise a previous success state is cleared, and once [value] passes the local rules, submit
 * is disabled, the configured debounce is awaited and a
 * [AuthAction.CheckFieldAvailabilityAction] is dispatched.
 */
@Composable
private fun RemoteValidationEffect(
    coordinator: FormController,
    fieldKey: String,
    value: String,
    fieldRules: List<FieldValidationRule>,
    config: BGFormFieldJsonConfig
) {
    // Without `remoteValidation`, no effect is launched at all.
    val remote = config.remoteValidation ?: return
    val interceptor = LocalActionInterceptor.current
    // Each new value cancels the previous coroutine, including its pending delay. Only a value
    // left unchanged for `debounceMs` therefore reaches the interceptor. This is the whole
    // debounce.
    LaunchedEffect(value) {
        // For blank text no request is sent. Only a pending (blocking) state or a success state is
        // removed, so an error set elsewhere stays.
        if (value.isBlank()) {
            val existing = coordinator.errors[fieldKey]
            if (existing?.blocksSubmit == true || existing?.isSuccess == true) {
                coordinator.clearFieldError(fieldKey)
            }
            return@LaunchedEffect
        }
        // A success from an earlier value is removed, so "available" is not shown for text that
        // has not been checked.
        if (coordinator.errors[fieldKey]?.isSuccess == true) {
            coordinator.clearFieldError(fieldKey)
        }
        // Text that fails the local rules is never sent. In that case no pending state is set
        // here.
        if (ValidationEngine.validate(value, fieldRules, config.valueKind) != null) return@LaunchedEffect

        // A pending state with no message blocks submit during both the debounce and the request.
        // It is set before the delay so that a quick submit cannot get through.
        coordinator.setError(fieldKey, ErrorModel(value = null, visibleState = ErrorState.DISABLE_SUBMIT, rule = ErrorType.None))
        // If the value changes during this wait, the coroutine is cancelled here and nothing is
        // dispatched.
        delay(remote.debounceMs.toLong())
        // The callbacks may run after this coroutine has ended. That is why each one compares the
        // controller's current value with the value captured here.
        interceptor(
            AuthAction.CheckFieldAvailabilityAction(
                key = remote.key,
                value = value,
                onSuccess = {
                    // Ignore a response that arrives after the field's text has changed.
                    if (coordinator.value(fieldKey) == value) {
                        // With a success message, the pending state is replaced by a visible
                        // success marked `isSuccess`.
                        val successMessage = remote.successMessage
                        if (successMessage != null) {
                            coordinator.setError(
                                fieldKey,
                                ErrorModel(
                                    value = successMessage,
                                    visibleState = ErrorState.VISIBLE,
                                    rule = ErrorType.None,
                                    isSuccess = true
                                )
                            )
                        } else {
                            // Without a success message, clearing the error removes the pending
                            // block and shows nothing.
                            coordinator.clearFieldError(fieldKey)
                        }
                    }
                },
                onFailure = { errorMessage ->
                    // Ignore a response that arrives after the field's text has changed.
                    if (coordinator.value(fieldKey) == value && errorMessage != null) {
                        // The visible failure is marked `isRemoteInvalid`, which sets it apart
                        // from errors raised by the local rules.
                        coordinator.setError(
                            fieldKey,
                            ErrorModel(
                                value = errorMessage,
                                visibleState = ErrorState.VISIBLE,
                                rule = ErrorType.None,
                                isRemoteInvalid = true
                            )
                        )
                    }
                }
            )
        )
    }
}
