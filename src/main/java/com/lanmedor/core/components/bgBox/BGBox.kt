/*
 * Draws a container component as a Compose Box, decoding the layout JSON twice: once into a
 * modifier and once into a box model for alignment. Each child is then drawn back through the
 * registry.
 */
package com.lanmedor.core.components.bgBox

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel

/**
 * Stacks the children on top of each other, placed by the layout's alignment (top leading when
 * absent).
 */
@Composable
fun BGBox(model: BGComponentModel, registry: BGComponentRegistry, resolver: ContentResolver, layoutScope: Any) {
    val boxModel = model.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(BGBoxLayoutModel.serializer(), it.rawValue)
        } catch (_: Exception) { null }
    }
    Box(
        modifier = model.layout.toModifier(layoutScope),
        contentAlignment = boxModel?.resolvedAlignment ?: Alignment.TopStart
    ) {
        // Passing the BoxScope receiver as the layout scope lets each child's layout modifier be
        // built against this box.
        model.children?.forEach { child -> registry.View(child, resolver, this) }
    }
}
