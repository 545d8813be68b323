/*
 * Selects the main axis that the item-info wrappers read offsets and sizes along.
 */
package com.lanmedor.core.components.bgLazyList

enum class BGLazyListDirection {
    VERTICAL, HORIZONTAL
}
