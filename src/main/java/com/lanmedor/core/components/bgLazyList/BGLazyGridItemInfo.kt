/*
 * Adapts grid item layout info to BGLazyItemInfo, reading the main-axis coordinate by direction,
 * while width and height always give the raw cell size and row and column pass through.
 */
package com.lanmedor.core.components.bgLazyList

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

// Wrapper around LazyGridItemInfo to provide direction-aware sizes
class BGLazyGridItemInfo(
    private val info: LazyGridItemInfo,
    private val direction: BGLazyListDirection
) : BGLazyItemInfo {

    override val index: Int
        get() = info.index

    override val key: Any
        get() = info.key

    /**
     * A cell at offset (120, 300) yields 300 when VERTICAL and 120 otherwise; size picks its axis
     * the same way.
     */
    override val offset: Int
        get() = if (direction == BGLazyListDirection.VERTICAL) info.offset.y else info.offset.x

    override val row: Int
        get() = info.row

    override val column: Int
        get() = info.column

    override val size: Int
        get() = if (direction == BGLazyListDirection.VERTICAL) info.size.height else info.size.width

    override val width: Int
        get() = info.size.width

    override val height: Int
        get() = info.size.height
}
