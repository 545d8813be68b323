/*
 * Adapts list item layout info to BGLazyItemInfo; offset and size pass through unchanged, row and
 * column are always null, and the cross-axis dimension comes from the list size given at
 * construction.
 */
package com.lanmedor.core.components.bgLazyList

import androidx.compose.foundation.lazy.LazyListItemInfo

// Wrapper around LazyListItemInfo to provide direction-aware sizes
class BGLazyListItemInfo(
    private val info: LazyListItemInfo,
    private val direction: BGLazyListDirection,
    private val listWidth: Int,
    private val listHeight: Int
) : BGLazyItemInfo {

    override val index: Int
        get() = info.index

    override val key: Any
        get() = info.key

    override val offset: Int
        get() = info.offset

    override val row: Int?
        get() = null

    override val column: Int?
        get() = null

    override val size: Int
        get() = info.size

    /**
     * With VERTICAL, a 56-pixel item in a 400-pixel-wide list reports width 400 and height 56;
     * HORIZONTAL swaps the roles.
     */
    override val width: Int
        get() = if (direction == BGLazyListDirection.VERTICAL) listWidth else info.size

    override val height: Int
        get() = if (direction == BGLazyListDirection.VERTICAL) info.size else listHeight
}
