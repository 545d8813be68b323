/*
 * Renders a row component from a generic model. The layout data becomes the base modifier and is
 * also decoded into row settings that control horizontal scrolling, spacing and alignment. An
 * optional action adds a click handler. Each child model is drawn through the registry.
 */
package com.lanmedor.core.components.bgRow

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.CommonComposables
import com.lanmedor.core.utility.LocalActionInterceptor

@Composable
fun BGRow(model: BGComponentModel, registry: BGComponentRegistry, resolver: ContentResolver, layoutScope: Any) {
    val baseMod = model.layout.toModifier(layoutScope)
    val rowModel = model.layout?.let {
        try {
            // If the layout fails to decode, rowModel becomes null, so the row uses 0.dp spacing
            // and Top alignment.
            AnyCodable.json.decodeFromJsonElement(BGRowModel.serializer(), it.rawValue)
        } catch (_: Exception) { null }
    }

    val scrollMod = if (rowModel?.isScroll == true) baseMod.horizontalScroll(rememberScrollState()) else baseMod
    // Clicks are routed through the current action interceptor
    val clickMod = model.action?.let { action ->
        val interceptor = LocalActionInterceptor.current
        with(CommonComposables) {
            // Keying remember on both interceptor and action reuses one lambda across
            // recompositions until either changes.
            scrollMod.bgClick(remember(interceptor, action) { { interceptor(action) } })
        }
    } ?: scrollMod

    Row(
        modifier = clickMod,
        horizontalArrangement = if (rowModel?.resolvedCrossAxisAlignment != null) {
            // With spacing 8 and an End alignment, the children sit at the end with 8.dp gaps.
            Arrangement.spacedBy((rowModel.spacing ?: 0).dp, rowModel.resolvedCrossAxisAlignment ?: Alignment.Start)
        } else {
            Arrangement.spacedBy(rowModel?.spacing?.dp ?: 0.dp)
        },
        verticalAlignment = rowModel?.resolvedAlignment ?: Alignment.Top
    ) {
        // Passing this gives each child the RowScope, and a null child list leaves the row empty.
        model.children?.forEach { comp -> registry.View(comp, resolver, this) }
    }
}
