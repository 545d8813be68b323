/*
 * Shows the items of a generic list model as a lazy list or a lazy grid, laid out vertically or
 * horizontally, with overscroll effects switched off. BGLazyList builds one item block for
 * LazyListScope and one for LazyGridScope from the same model, then picks BGLazyColumn or
 * BGLazyRow by direction. Each of those uses the grid only when the model's state holds a
 * gridState, and otherwise uses the list, so only one of the two blocks is run. Items, keys,
 * content types, padding and spacing all come from BGLazyListModel.
 */
package com.lanmedor.core.components.bgLazyList

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun <T> BGLazyList(
    modifier: Modifier = Modifier,
    direction: BGLazyListDirection = BGLazyListDirection.VERTICAL,
    model: BGLazyListModel<T>,
    itemContent: @Composable (T) -> Unit
) {
    // Adapts the generic item block to the items extension of LazyListScope; remember with no keys
    // keeps this lambda instance across recompositions.
    val listBlock = remember<LazyListScope.(List<T>, ((T) -> Any)?, (T) -> Any, @Composable (T) -> Unit) -> Unit> {
        { list, keyFn, typeFn, content ->
            items(list, key = keyFn, contentType = typeFn) { content(it) }
        }
    }
    // The result is not remembered, so a new scope lambda is built on each recomposition.
    val buildListBlock = buildItemsBlock(model, itemContent, listBlock)
    // The same adapter is needed a second time for grids, because LazyGridScope has its own items
    // extension and does not share a receiver type with LazyListScope.
    val gridBlock = remember<LazyGridScope.(List<T>, ((T) -> Any)?, (T) -> Any, @Composable (T) -> Unit) -> Unit> {
        { list, keyFn, typeFn, content ->
            items(list, key = keyFn, contentType = typeFn) { content(it) }
        }
    }
    val buildGridBlock = buildItemsBlock(model, itemContent, gridBlock)

    // Both blocks are passed down to each branch, because the choice between list and grid is made
    // later, from the model's state.
    when (direction) {
        BGLazyListDirection.VERTICAL -> {
            BGLazyColumn(
                modifier = modifier,
                model = model,
                listContent = buildListBlock,
                gridContent = buildGridBlock
            )
        }

        BGLazyListDirection.HORIZONTAL -> {
            BGLazyRow(
                modifier = modifier,
                model = model,
                listContent = buildListBlock,
                gridContent = buildGridBlock
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun <T> BGLazyColumn(
    modifier: Modifier,
    model: BGLazyListModel<T>,
    listContent: LazyListScope.() -> Unit,
    gridContent: LazyGridScope.() -> Unit
) {
    // Providing null here turns off the overscroll effect for the lazy layouts inside; this
    // experimental API is why the function opts in to ExperimentalFoundationApi.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // A non-null gridState selects the grid, with its column count taken from model.columns
        // and the same spacing on both axes.
        if (model.state.gridState != null) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(model.columns),
                modifier = modifier,
                state = model.state.gridState ?: LazyGridState(),
                contentPadding = model.contentPadding,
                verticalArrangement = Arrangement.spacedBy(model.spaceBetweenCell),
                horizontalArrangement = Arrangement.spacedBy(model.spaceBetweenCell),
                content = gridContent
            )
        } else {
            // The column always fills the maximum size before the caller's modifier is applied,
            // whereas the row only does so when isFillMaxSize is set; a null listState falls back
            // to a state remembered here.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .then(modifier),
                state = model.state.listState ?: rememberLazyListState(),
                contentPadding = model.contentPadding,
                verticalArrangement = Arrangement.spacedBy(model.spaceBetweenCell),
                content = listContent
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun <T> BGLazyRow(
    modifier: Modifier,
    model: BGLazyListModel<T>,
    listContent: LazyListScope.() -> Unit,
    gridContent: LazyGridScope.() -> Unit
) {
    // The fill setting is resolved once, so both the grid branch and the list branch get the same
    // base modifier.
    val rowModifier = if (model.isFillMaxSize) Modifier.fillMaxSize() else Modifier
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        if (model.state.gridState != null) {
            // The horizontal grid takes the same fill setting and caller's modifier as the row.
            LazyHorizontalGrid(rows = GridCells.Fixed(model.rows),
                modifier = rowModifier.then(modifier),
                state = model.state.gridState ?: LazyGridState(),
                contentPadding = model.contentPadding,
                horizontalArrangement = Arrangement.spacedBy(model.spaceBetweenCell),
                verticalArrangement = Arrangement.spacedBy(model.spaceBetweenCell),
                content = gridContent
            )
        } else {
            LazyRow(
                modifier = rowModifier.then(modifier),
                state = model.state.listState ?: rememberLazyListState(),
                contentPadding = model.contentPadding,
                horizontalArrangement = Arrangement.spacedBy(model.spaceBetweenCell),
                content = listContent
            )
        }
    }
}

/**
 * Generic over the receiver scope S, so the same body serves both list and grid scopes through the
 * itemsFn passed in.
 */
private fun <T, S> buildItemsBlock(
    model: BGLazyListModel<T>,
    itemContent: @Composable (T) -> Unit,
    itemsFn: S.(
        items: List<T>,
        key: ((T) -> Any)?,
        contentType: (T) -> Any,
        itemContent: @Composable (T) -> Unit
    ) -> Unit
): S.() -> Unit {
    // The returned lambda reads model.items, key and contentType only when the lazy layout runs
    // it, not when it is built.
    return {
        itemsFn(
            model.items,
            model.key,
            // Falls back to Unit when the model gives no content type
            { model.contentType?.invoke(it) ?: Unit },
            itemContent
        )
    }
}
