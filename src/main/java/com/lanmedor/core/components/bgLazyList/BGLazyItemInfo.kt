package com.lanmedor.core.components.bgLazyList

// Custom interface to abstract both LazyListItemInfo and LazyGridItemInfo
interface BGLazyItemInfo {
    val index: Int
    val key: Any
    /**
     * Position along the scroll axis only, so callers can compare items without knowing the
     * direction.
     */
    val offset: Int  // Custom offset for consistent usage
    /**
     * Null for plain lists, which have no rows or columns; set only by grid items.
     */
    val row: Int?
    val column: Int?
    val size: Int  // Represents height for vertical or width for horizontal layouts
    val width: Int  // Total size (width)
    val height: Int  // Height value, depending on layout direction
}
