/*
 * Turns a component's layout JSON into a Compose Modifier and renders list items through the
 * component registry. The nullable AnyCodable extension decodes the JSON and hands it to the
 * BGCommonLayout extension, which builds the chain one step at a time. Modifier elements apply in
 * the order they are chained, so clip, background and border come before padding, and padding then
 * insets the content inside the clipped, painted box.
 */
package com.lanmedor.core.components.bgColumn

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.BGComponentRegistry
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGCommonLayout
import com.lanmedor.core.model.BGComponentModel

/**
 * Builds the modifier of a component from its raw layout JSON; a layout that does not decode as
 * [BGCommonLayout] gives a plain Modifier.
 */
fun AnyCodable?.toModifier(parentLayout: Any): Modifier =
    this?.decode<BGCommonLayout>().toModifier(parentLayout)

/**
 * Weight applies only inside a Row or Column scope; size, aspect ratio, corners, background,
 * border and padding apply in that order.
 */
fun BGCommonLayout?.toModifier(parentLayout: Any): Modifier {
    if (this == null) return Modifier
    var modifier: Modifier = Modifier
    // Weight needs the receiver of a RowScope or ColumnScope, so parentLayout is matched and
    // entered with with(). A null, zero or negative weight adds nothing, and so does any other
    // scope.
    weight?.takeIf { it > 0f }?.let { w ->
        modifier = when (parentLayout) {
            is RowScope -> with(parentLayout) { modifier.weight(w) }
            is ColumnScope -> with(parentLayout) { modifier.weight(w) }
            else -> modifier
        }
    }
    // Width and height are plain numbers read as dp, and either may be set alone. For example,
    // width 120 with no height gives only width(120.dp).
    size?.width?.let { modifier = modifier.width(it.dp) }
    size?.height?.let { modifier = modifier.height(it.dp) }
    getResolvedAspectRatio()?.let { modifier = modifier.aspectRatio(it) }
    // The one corner shape clips the content and also bounds the background and border. Without
    // corners those fall back to RectangleShape and nothing is clipped.
    val shape = resolvedCornerRadius
    if (shape != null) modifier = modifier.clip(shape)
    getResolvedBackground()?.let { modifier = modifier.background(it, shape ?: RectangleShape) }
    getResolvedBorder()?.let { modifier = modifier.border(it, shape ?: RectangleShape) }
    return modifier.padding(resolvedPadding)
}

/**
 * The lazy item scope becomes the component's layout scope. toModifier applies weight only for a
 * RowScope or ColumnScope.
 */
@Composable
fun LazyItemScope.renderComponent(component: BGComponentModel, registry: BGComponentRegistry, resolver: ContentResolver) {
    registry.View(component, resolver, this)
}
