package com.lanmedor.core.components.bgLazyList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A data class that represents the configuration model for rendering a configurable lazy-loading list of items.
 *
 * @param T The type of the items in the list, allowing this model to define a generic list of any type.
 * @property items The list of items to be rendered in the lazy-loading component.
 */
data class BGLazyListModel<T>(
    val state: BGLazyState,
    val items: List<T>,
    val rows: Int = 1,
    val columns: Int = 1,
    val spaceBetweenCell: Dp = 0.dp,
    val contentPadding: PaddingValues = PaddingValues(0.dp),
    val key: ((T) -> Any)? = null,
    val contentType: ((T) -> Any)? = null,
    val isFillMaxSize: Boolean = true
)
