/*
 * Renders a Material 3 button whose title, colors, line limit and click action come from the
 * config stored for the model's current state, and turns a server-driven component model into that
 * form. The second overload decodes text attributes, content, form-aware config and layout from
 * the component, builds a NORMAL and a DISABLED config, and picks the state from the form
 * controller. The first overload fills in theme fallbacks, dims the disabled colors by alpha, and
 * on click sends the optional tracking event before running the state's action.
 */
package com.lanmedor.core.components.bgButton

import android.text.TextUtils
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.analytics.LocalAnalyticsTracker
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgForm.BGFormAwareButtonConfig
import com.lanmedor.core.components.bgForm.BGFormAwareButtonLayout
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextAttributes
import com.lanmedor.core.components.bgText.BGTextContentModel
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.resolveTextStyle
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.core.utility.Utility

/**
 * Used as the alpha for disabled container and content colors here, and for the derived disabled
 * background in the second overload.
 */
private const val DISABLE_BUTTON_ALPHA = 0.5f

@Composable
fun BGButton(model: BGButtonModel, modifier: Modifier = Modifier) {
    val theme = LocalThemeModel.current
    val analyticsTracker: BGAnalyticsTracker? = LocalAnalyticsTracker.current
    
    // Draws nothing when the current state has no config or its title is null or empty.
    val config = model.stateConfigs[model.currentState] ?: return
    if (TextUtils.isEmpty(config.title)) return
    
    val backgroundTint = config.tint ?: with(Utility) { theme.primary.primaryMain.toComposeColor() }
    val textColor = config.textColor?.let { with(Utility) { it.toComposeColor() } } ?: Color.White
    
    val shape = RoundedCornerShape(model.cornerRadius)
    
    val colors = ButtonDefaults.buttonColors(
        containerColor = backgroundTint,
        contentColor = textColor,
        disabledContainerColor = backgroundTint.copy(alpha = DISABLE_BUTTON_ALPHA),
        disabledContentColor = textColor.copy(alpha = DISABLE_BUTTON_ALPHA)
    )
    
    // Pressed elevation equals the default, so pressing does not lift the button, while a disabled
    // button is drawn flat.
    val elevation = ButtonDefaults.buttonElevation(
        defaultElevation = model.elevation,
        pressedElevation = model.elevation,
        disabledElevation = 0.dp
    )

    // Only DISABLED turns the button off; any other state stays clickable.
    val enabled = model.currentState != BGButtonState.DISABLED

    val contentPadding = model.contentPadding

    // The click tracking event is sent only when both the event and a tracker are present, and
    // always before the state's action runs.
    Button(
        onClick = {
            model.onClickTrackEvent?.let { analyticsTracker?.track(it) }
            config.action()
        },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding,
    ) {
        BGText(
            model = BGTextModel(
                text = config.title,
                contentDescription = config.contentDescription,
                bgTextStyle = model.bgTextStyle,
                maxLines = config.maxLines
            )
        )
    }
}

// Builds a two-state (normal/disabled) button from a server-driven component model.
@Composable
fun BGButton(model: BGComponentModel, layoutScope: Any) {
    // The same layout payload is decoded twice, here as text attributes and below as a form-aware
    // layout.
    val attrs = model.layout?.decode<BGTextAttributes>()
    val commonLayout = model.resolvedBGCommonLayout
    val interceptor = LocalActionInterceptor.current
    val action = model.action
    val modifier = model.layout.toModifier(layoutScope)
    val content = model.content?.decode<BGTextContentModel>()
    // Without content text the function returns and no button is drawn.
    val title = content?.text ?: return
    val textStyle = resolveTextStyle(attrs?.textStyle) ?: LocalDesignSystem.current.headline2SemiBoldTextStyle
    // Only the top-left radius is read and applied to all four corners; a missing radius gives 0,
    // so the corners are square.
    val cornerRadius = (commonLayout?.cornerRadius?.topLeft ?: 0).dp
    val padding  = commonLayout?.resolvedPadding ?: PaddingValues(0.dp)
    val resolvedConfig = model.config?.decode<BGFormAwareButtonConfig>()
    val formLayout = model.layout?.decode<BGFormAwareButtonLayout>()
    val formState = formLayout?.state
    val formController = LocalFormController.current
    val normalBg = commonLayout?.background?.let { with(Utility) { it.toComposeColorOrNull() } }
    val enabledBg = formState?.enabled?.resolvedBackground ?: normalBg
    // The disabled background comes from the form state, or else the normal background at half
    // alpha; if both are null, the first overload falls back to the theme's primary color.
    val disabledBg = formState?.disabled?.resolvedBackground ?: normalBg?.copy(alpha = DISABLE_BUTTON_ALPHA)
    val enabledFg = formState?.enabled?.foreground ?: attrs?.foreground
    val disabledFg = formState?.disabled?.foreground ?: attrs?.foreground
    val contentDescription = commonLayout?.contentDescription ?: title
    BGButton(
        model = BGButtonModel(
            stateConfigs = mapOf(
                BGButtonState.NORMAL to BGButtonStateConfig(
                    title = title,
                    maxLines = attrs?.maxLines ?: 1,
                    contentDescription = contentDescription,
                    tint = enabledBg,
                    textColor = enabledFg,
                    action = { action?.let { interceptor(it) } }
                ),
                BGButtonState.DISABLED to BGButtonStateConfig(
                    title = title,
                    maxLines = attrs?.maxLines ?: 1,
                    contentDescription = contentDescription,
                    tint = disabledBg,
                    textColor = disabledFg,
                    action = {  }
                ),
            ),
            bgTextStyle = textStyle,
            cornerRadius = cornerRadius,
            contentPadding = padding,
            currentState = if (resolvedConfig?.enabledFormState == true && formController?.hasDisableSubmitViolation() == true) {
                BGButtonState.DISABLED
            } else {
                BGButtonState.NORMAL
            }
        ),
        modifier = modifier
    )
}
