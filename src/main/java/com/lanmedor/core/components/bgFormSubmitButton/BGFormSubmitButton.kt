/*
 * Renders a submit button for the form found in composition, with one look when enabled and one
 * when disabled. It decodes the model's content, config and layout JSON into title, colours and
 * text styling, then builds a two-state BGButton model. The normal state's action submits the form
 * and passes the result to an optional listener. The disabled state is chosen only when the config
 * opts into form state and the controller reports a blocking violation.
 */
package com.lanmedor.core.components.bgFormSubmitButton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgButton.BGButton
import com.lanmedor.core.components.bgButton.BGButtonModel
import com.lanmedor.core.components.bgButton.BGButtonState
import com.lanmedor.core.components.bgButton.BGButtonStateConfig
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgForm.BGFormAwareButtonConfig
import com.lanmedor.core.components.bgForm.BGFormAwareButtonLayout
import com.lanmedor.core.components.bgForm.BGFormContentTextJson
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.components.bgForm.LocalFormSubmitResultListener
import com.lanmedor.core.components.bgForm.mergeFormContentText
import com.lanmedor.core.components.bgText.BGTextAttributes
import com.lanmedor.core.components.bgText.resolveTextStyle
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.Utility.toComposeColorOrNull
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Used only when no explicit disabled background exists, so the base background shows at half
 * opacity.
 */
private const val DISABLE_BUTTON_ALPHA = 0.5f

@Composable
fun BGFormSubmitButton(
    model: BGComponentModel,
    resolver: ContentResolver,
    layoutScope: Any
) {
    // Nothing is rendered outside a form that provides a controller.
    val formController = LocalFormController.current ?: return
    // Decoding reruns only when the content, key map or resolver changes. Malformed content
    // decodes to null instead of throwing.
    val contentModel = remember(model.content, model.contentKeyMap, resolver) {
        mergeFormContentText(model.content
            ?.let { try { AnyCodable.json.decodeFromJsonElement<BGFormContentTextJson>(it.rawValue) } catch (e: Exception) { null } },
            resolver, model.contentKeyMap)
    }
    // Falls back to the literal "Submit" when no merged text resolves.
    val title = contentModel?.resolve() ?: "Submit"
    val onResult = LocalFormSubmitResultListener.current
    // The same layout JSON is decoded here and again below into a different type. A decode failure
    // yields null, so default styling is used.
    val textAttributes = model.layout
        ?.let { try { AnyCodable.json.decodeFromJsonElement<BGTextAttributes>(it.rawValue) } catch (e: Exception) { null } }
    val formButtonConfig = model.config
        ?.let { try { AnyCodable.json.decodeFromJsonElement<BGFormAwareButtonConfig>(it.rawValue) } catch (e: Exception) { null } }
    val formButtonState = model.layout
        ?.let { try { AnyCodable.json.decodeFromJsonElement<BGFormAwareButtonLayout>(it.rawValue) } catch (e: Exception) { null } }
        ?.state
    val resolvedCommonLayout = model.resolvedBGCommonLayout
    val layoutModifier = model.layout.toModifier(layoutScope)
    val textStyle = resolveTextStyle(textAttributes?.textStyle) ?: LocalDesignSystem.current.headline2SemiBoldTextStyle

    // Only the top-left radius is read and applied to the whole button; a missing value gives
    // square corners.
    val cornerRadius = resolvedCommonLayout?.cornerRadius?.topLeft?.dp ?: 0.dp
    val padding = resolvedCommonLayout?.resolvedPadding ?: PaddingValues(0.dp)
    val baseButtonBackgroundColor = resolvedCommonLayout?.background?.toComposeColorOrNull()
    // An explicit per-state background wins over the common background.
    val enabledButtonBackgroundHex = formButtonState?.enabled?.resolvedBackground
        ?: baseButtonBackgroundColor
    // For example, an opaque base colour becomes the same colour at alpha 0.5 when the disabled
    // state has no background of its own.
    val disabledButtonBackgroundHex = formButtonState?.disabled?.resolvedBackground
        ?: baseButtonBackgroundColor?.copy(alpha = DISABLE_BUTTON_ALPHA)
    val enabledForegroundHex = formButtonState?.enabled?.foreground ?: textAttributes?.foreground
    // With no disabled foreground, disabled text keeps the same foreground as enabled text.
    val disabledForegroundHex = formButtonState?.disabled?.foreground ?: textAttributes?.foreground
    val accessibility = resolvedCommonLayout?.contentDescription ?: title
    val maxLines = textAttributes?.maxLines ?: 1
    val normalConfig = BGButtonStateConfig(
        title = title,
        contentDescription = accessibility,
        maxLines = maxLines,
        tint = enabledButtonBackgroundHex,
        textColor = enabledForegroundHex,
        action = remember(formController, onResult) {
            {
                // Submit runs first. Its result is forwarded only if a listener is present, and it
                // is dropped otherwise.
                val result = formController.submit()
                onResult?.invoke(result)
            }
        }
    )
    val disabledConfig = BGButtonStateConfig(
        title = title,
        contentDescription = resolvedCommonLayout?.contentDescription ?: title,
        maxLines = textAttributes?.maxLines ?: 1,
        tint = disabledButtonBackgroundHex,
        textColor = disabledForegroundHex,
        /* Submit is a no-op when disabled. */
        action = remember { {} }
    )
    val states = mapOf(
        BGButtonState.NORMAL to normalConfig,
        BGButtonState.DISABLED to disabledConfig
    )
    /** Disabled only when the config opts into form state and the form reports a submit-blocking violation. */
    val hasDisabeViolation = formButtonConfig?.enabledFormState == true && formController.hasDisableSubmitViolation()
    // NORMAL is kept when there is no violation. Otherwise takeIf yields null and DISABLED is
    // used.
    val buttonState = BGButtonState.NORMAL.takeIf { hasDisabeViolation == false } ?: BGButtonState.DISABLED
    val model = BGButtonModel(
        stateConfigs = states,
        currentState = buttonState,
        bgTextStyle = textStyle,
        cornerRadius = cornerRadius,
        contentPadding = padding
    )
    // The state map carries both configs, and currentState selects which one is drawn.
    BGButton(
        model = model,
        modifier = layoutModifier
    )
}
