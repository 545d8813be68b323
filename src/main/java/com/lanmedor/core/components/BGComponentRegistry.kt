/*
 * Turns a described component into UI by looking up a builder by its type string. Builders must be
 * registered before View runs for that type. Container builders call View again for each child,
 * passing their own layout scope, so nested layouts resolve through the same registry.
 */
package com.lanmedor.core.components

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.bgVisibilityState.BGControlVisibilityStateConfig
import com.lanmedor.core.components.bgVisibilityState.LocalControlVisibilityController
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel

/**
 * Maps a component type key to the composable that draws it. A later registration of the same
 * key replaces the earlier one; an unknown type draws nothing.
 */
class BGComponentRegistry {
    /**
     * Each builder receives the component, the shared resolver and the parent's layout scope,
     * which is Unit at the top level.
     */
    private val builders = mutableMapOf<String, @Composable (BGComponentModel, ContentResolver, Any) -> Unit>()

    fun register(type: String, builder: @Composable (BGComponentModel, ContentResolver, Any) -> Unit) {
        builders[type] = builder
    }

    /**
     * A component whose config names a visibility_state is drawn only while the nearest
     * visibility host has that state active.
     */
    @Composable
    fun View(component: BGComponentModel, resolver: ContentResolver, layoutScope: Any = Unit) {
        val visibility = component.config?.let {
            try {
                // A missing or undecodable config gives a null state, which is still passed to the
                // controller check below.
                AnyCodable.json.decodeFromJsonElement(BGControlVisibilityStateConfig.serializer(), it.rawValue)
            } catch (_: Exception) { null }
        }
        val controller = LocalControlVisibilityController.current
        if (controller != null && !controller.isControlVisible(visibility?.visibilityState)) return
        builders[component.type]?.invoke(component, resolver, layoutScope)
    }
}
