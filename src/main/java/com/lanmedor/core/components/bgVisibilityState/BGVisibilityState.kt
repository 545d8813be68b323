/*
 * Renders a model's children under one shared control-visibility controller, which descendants
 * read through the composition local. The controller is reused from an enclosing host when one
 * exists, and the host's decoded config seeds its active states.
 */
package com.lanmedor.core.components.bgVisibilityState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel

@Composable
fun BGControlVisibilityHost(
    model: BGComponentModel,
    registry: BGComponentRegistry,
    resolver: ContentResolver,
    layoutScope: Any
) {
    val parentController = LocalControlVisibilityController.current
    // Nested hosts share the outermost controller, so every level checks against one set of active
    // states.
    val controller = parentController ?: remember { ControlVisibilityController() }

    val hostConfig: BGControlVisibilityHostConfig? = model.config?.let { anyCodable ->
        try {
            AnyCodable.json.decodeFromJsonElement(BGControlVisibilityHostConfig.serializer(), anyCodable.rawValue)
        } catch (error: Exception) {
            // Malformed config counts as no config, and the children still render.
            null
        }
    }

    remember(controller, hostConfig?.activeControlVisibilityStates) {
        // Seeds only while unset, so an outer host's states are never overwritten by an inner
        // host's.
        if (controller.activeControlVisibilityStates == null) {
            controller.activeControlVisibilityStates = hostConfig?.activeControlVisibilityStates
        }
        controller
    }

    CompositionLocalProvider(LocalControlVisibilityController provides controller) {
        model.children?.forEach { child ->
            registry.View(child, resolver, layoutScope)
        }
    }
}
