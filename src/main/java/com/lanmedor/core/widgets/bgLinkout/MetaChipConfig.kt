/*
 * Holds one meta item together with its position index, last index, text colour, ellipsis flag,
 * available width and dock value.
 */
package com.lanmedor.core.widgets.bgLinkout

import androidx.compose.ui.graphics.Color

data class MetaChipConfig(
    val item: MetaItem,
    val index: Int,
    val lastIndex: Int,
    val textColor: Color,
    val ellipsize: Boolean,
    val availableWidth: Int,
    val dock: Float
)
