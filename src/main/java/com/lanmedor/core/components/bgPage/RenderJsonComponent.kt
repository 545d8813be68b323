/*
 * Turns a JSON component description into Compose UI, with optional JSON content served through a
 * ContentResolver. Each string is parsed inside a remember keyed on that string, so parsing runs
 * again only when the string changes. The action handler, theme and design system are provided as
 * composition locals around the render call, so the components below can read them.
 */
package com.lanmedor.core.components.bgPage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.BGUIRenderer
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.theme.LocalThemeModel
import com.lanmedor.core.utility.LocalActionInterceptor
import com.rudderstack.sdk.kotlin.core.internals.models.emptyJsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Composable
fun RenderJsonComponent(
    jsonString: String,
    contentJsonString: String? = null,
    renderer: BGUIRenderer? = null,
    onAction: ((UIAction) -> Unit)? = null
) {
    val activeRenderer = renderer ?: remember { provideInternalComponent().pageUiRenderer() }
    val component = remember(jsonString) {
        Json.decodeFromString<BGComponentModel>(jsonString)
    }
    val contentJson = remember(contentJsonString) {
        if (contentJsonString.isNullOrBlank()) {
            emptyJsonObject
        } else {
            // A null or blank string gives an empty object; any other value must be a top-level
            // JSON object, or the cast throws.
            Json.parseToJsonElement(contentJsonString) as JsonObject
        }
    }

    // When no handler is given, a remembered no-op keeps the same lambda across recompositions.
    val resolvedOnAction = onAction ?: remember { { _: UIAction -> } }

    // The components draw with the brand theme that the SDK loaded and the design system it picked.
    val sdk = provideInternalComponent()

    CompositionLocalProvider(
        LocalActionInterceptor provides resolvedOnAction,
        LocalThemeModel provides sdk.themeRepoProvider().getTheme(),
        LocalDesignSystem provides sdk.designSystemProvider()
    ) {
        activeRenderer.Render(component, ContentResolver(contentJson))
    }
}
