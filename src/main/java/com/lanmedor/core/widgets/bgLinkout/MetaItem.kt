/*
 * Models a meta item as plain text, an icon value with text, or a list of prices.
 */
package com.lanmedor.core.widgets.bgLinkout

sealed class MetaItem() {
    data class TextItem(val text: String) : MetaItem()
    data class IconTextItem(val iconRes: Int, val text: String) : MetaItem()
    data class PriceItem(val price: List<Double>) : MetaItem()
}
