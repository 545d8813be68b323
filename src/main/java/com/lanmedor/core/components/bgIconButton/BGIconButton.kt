/*
 * Renders an outlined icon button from whichever state config matches the model's current state,
 * taking icon, description, tint and click action from that entry. The component-model overload
 * decodes the content into an image asset, resolves the drawable through the registry, and wires
 * the click to send a close action through the interceptor. It then calls the first overload,
 * which reads shape, background and border from the common layout and an icon tint from the
 * decoded layout.
 */
package com.lanmedor.core.components.bgIconButton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lanmedor.core.actions.AuthAction
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgImage.BGImage
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGImageContentModel
import com.lanmedor.core.drawable.DrawableRegistry
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.LocalActionInterceptor

import kotlinx.serialization.json.decodeFromJsonElement

@Composable
fun BGIconButton(
    modifier: Modifier = Modifier,
    bgIconModel: BGIconButtonModel,
    componentModel: BGComponentModel? = null,
) {
    // If no config is stored for the current state, the composable returns and draws nothing.
    val stateConfig = bgIconModel.stateConfigs[bgIconModel.currentState] ?: return
    // When this is null, the button uses the outlined default shape, an unspecified container
    // color and a 0.dp transparent border.
    val commonModel = componentModel?.resolvedBGCommonLayout
    // Layout that cannot be decoded is treated as absent
    val iconModel = componentModel?.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement<BGIconButtonLayout>(it.rawValue)
        } catch (e: Exception) {
            null
        }
    }

    // A border width of 2 becomes 2.dp, and a missing border gives 0.dp with a transparent color.
    OutlinedIconButton(
        onClick = stateConfig.action,
        modifier = modifier,
        shape = commonModel?.resolvedCornerRadius ?: IconButtonDefaults.outlinedShape,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = commonModel?.getResolvedBackground() ?: Color.Unspecified
        ),
        border = BorderStroke(
            width = (commonModel?.border?.width ?: 0).dp,
            color = commonModel?.border?.resolvedBackground ?: Color.Transparent
        )
    ) {
        // The layout's foreground color, when it decodes, overrides the state's own tint.
        BGImage(
            bgImageModel = BGImageModel(
                imageRes = stateConfig.icon,
                contentDescription = stateConfig.contentDescription,
                tint = iconModel?.resolvedForeground ?: stateConfig.tint
            ),
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun BGIconButton(
    model: BGComponentModel
) {
    // Reading the CompositionLocal here, during composition, is required because the onClick
    // lambda runs outside composition.
    val actionInterceptor = LocalActionInterceptor.current
    val modifier = model.layout.toModifier(model)
    val iconContent = model.content?.let {
        try {
            AnyCodable.json.decodeFromJsonElement<BGImageContentModel>(it.rawValue)
        } catch (e: Exception) {
            null
        }
    }
    // Content that is missing or fails to decode passes a null asset, and if no drawable type
    // results, nothing is rendered.
    val imageType = BGDrawables.getDrawableType(iconContent?.imageAsset) ?: return

    // Only NORMAL is configured and selected, so the state lookup in the other overload finds its
    // entry.
    BGIconButton(
        modifier = modifier,
        bgIconModel = BGIconButtonModel(
            stateConfigs = mapOf(
                BGIconButtonState.NORMAL to
                        BGIconButtonStateConfig(
                            icon = DrawableRegistry.getDrawable(
                                name = imageType,
                                moduleName = DrawableProviderModules.getDrawableProviderModule(
                                    iconContent?.assetModule
                                )
                            ),
                            contentDescription = "Close Button",
                            action = { actionInterceptor(AuthAction.CloseAction()) }
                        )
            ),
            currentState = BGIconButtonState.NORMAL
        ),
        componentModel = model
    )
}
