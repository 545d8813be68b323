/*
 * Renders a component as a lazily built vertical list, passing each child to renderComponent with
 * the given registry and resolver. Spacing, alignment and whether to supply a form controller are
 * decoded from the layout's raw JSON, and defaults apply when decoding fails. Optional
 * composition-local listeners receive scroll start/stop changes and a map of each visible item's
 * quantized visible percentage, both derived from the list state. Item keys are built from
 * identifiers in each child's content, and the visibility map is keyed by those same strings.
 */
package com.lanmedor.core.components.bgColumn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgForm.FormController
import com.lanmedor.core.components.bgForm.LocalFormController
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement

private const val PERCENT_MULTIPLIER = 100
private const val VISIBILITY_QUANTIZATION_STEP = 10

@Composable
fun BGLazyColumn(
    model: BGComponentModel,
    registry: BGComponentRegistry,
    resolver: ContentResolver,
    layoutScope: Any
) {
    val layoutModifier = model.layout.toModifier(layoutScope)
    // A missing layout or a decode error gives null, which means zero spacing, Alignment.Start and
    // no form controller.
    val columnModel: BGColumnModel? = model.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement<BGColumnModel>(it.rawValue)
        } catch (_: Exception) {
            null
        }
    }

    val columnBlock: @Composable () -> Unit = {
        val listState = rememberLazyListState()

        val onScrollChanged = LocalBGLazyColumnScrollListener.current
        ObserveScrollState(listState, onScrollChanged)

        val onVisibilityChanged = LocalBGLazyColumnPlaybackListener.current
        ObserveVisibleItems(listState, onVisibilityChanged)

        val verticalArrangement = Arrangement.spacedBy((columnModel?.spacing ?: 0).dp)
        val horizontalAlignment = columnModel?.resolvedAlignment ?: Alignment.Start

        val childrenBlock: LazyListScope.() -> Unit = remember(model, registry, resolver) {
            {
                // The block is remembered per model, registry and resolver, so it is rebuilt only
                // when one of them changes. A null children list yields zero items.
                val children = model.children ?: emptyList()
                // LazyColumn requires keys to be unique, so no two children may produce the same
                // string from lazyColumnItemKey.
                items(
                    count = children.size,
                    key = { index -> lazyColumnItemKey(children[index]) }
                ) { index ->
                    renderComponent(children[index], registry, resolver)
                }
            }
        }

        LazyColumn(
            modifier = layoutModifier,
            state = listState,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = childrenBlock
        )
    }

    // The controller is remembered so it survives recomposition, and descendants read it through
    // LocalFormController only in this branch.
    if (columnModel?.provideInputState == true) {
        val formController = remember { FormController() }
        CompositionLocalProvider(LocalFormController provides formController) {
            columnBlock()
        }
    } else {
        columnBlock()
    }
}

@Composable
private fun ObserveScrollState(
    listState: LazyListState,
    onScrollChanged: ((Boolean) -> Unit)?
) {
    // The effect restarts when the state or the listener instance changes. With no listener
    // provided, nothing is collected.
    LaunchedEffect(listState, onScrollChanged) {
        if (onScrollChanged == null) return@LaunchedEffect
        // distinctUntilChanged limits callbacks to the moments scrolling starts or stops.
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { scrolling -> onScrollChanged(scrolling) }
    }
}

@Composable
private fun ObserveVisibleItems(
    listState: LazyListState,
    onVisibilityChanged: ((Map<String, Int>) -> Unit)?
) {
    LaunchedEffect(listState, onVisibilityChanged) {
        if (onVisibilityChanged == null) return@LaunchedEffect
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val viewportStart = layoutInfo.viewportStartOffset
            val viewportEnd = layoutInfo.viewportEndOffset
            // Visible share of each item in percent, rounded down to the quantization step
            layoutInfo.visibleItemsInfo.associate { info ->
                val itemStart = info.offset
                // For example, an item at offset -50 with size 200 in a 0..1000 viewport is
                // visible from 0 to 150. That is 150 px, so raw is 75 and the reported value is
                // 70.
                val itemEnd = info.offset + info.size
                val visibleStart = maxOf(itemStart, viewportStart)
                val visibleEnd = minOf(itemEnd, viewportEnd)
                val visiblePx = (visibleEnd - visibleStart).coerceAtLeast(0)
                // A zero-size item reports 0 instead of dividing by zero.
                val raw = if (info.size > 0) visiblePx * PERCENT_MULTIPLIER / info.size else 0
                // Rounding down to steps of 10 means distinctUntilChanged emits only when some
                // item crosses a step boundary, not on every pixel scrolled.
                val percent = (raw / VISIBILITY_QUANTIZATION_STEP) * VISIBILITY_QUANTIZATION_STEP
                // Keys here are the strings returned by lazyColumnItemKey, so callers can match
                // entries to children.
                info.key.toString() to percent
            }
        }
            .distinctUntilChanged()
            .collect { onVisibilityChanged(it) }
    }
}

private fun lazyColumnItemKey(component: BGComponentModel): String {
    val contentMap = component.content?.let {
        try {
            // Content that is not a JSON object, or cannot be decoded, gives null, and the key
            // then falls back to the component id.
            AnyCodable.json.decodeFromJsonElement(
                MapSerializer(String.serializer(), JsonElement.serializer()),
                it.rawValue
            )
        } catch (_: Exception) {
            null
        }
    }
    // This is null when the field is absent, is not a primitive, or is JSON null.
    val placementId = (contentMap?.get("placement_id") as? JsonPrimitive)?.contentOrNull
    val styleId = (contentMap?.get("style_id") as? JsonPrimitive)?.contentOrNull ?: ""
    val uniqueId = (contentMap?.get("unique_id") as? JsonPrimitive)?.contentOrNull ?: ""
    val embedId = component.contentKeyMap?.get("embed_id")

    // Prefer the embed id, then the placement id, and fall back to the component id
    return when {
        // For example, embed id "a" with unique id "u" gives "feed_a_u". Placement id "p" with no
        // style id gives "feed_p__u".
        !embedId.isNullOrEmpty() -> "feed_${embedId}_$uniqueId"
        !placementId.isNullOrEmpty() -> "feed_${placementId}_${styleId}_$uniqueId"
        else -> "feed_${component.id}"
    }
}
