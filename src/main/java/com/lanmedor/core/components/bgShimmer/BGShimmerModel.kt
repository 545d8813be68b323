/*
 * Holds optional sizing and a clip shape for shimmer placeholders.
 */
package com.lanmedor.core.components.bgShimmer

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Null dimensions add no size constraint; the default clip rounds corners by 12dp.
 */
data class BGShimmerModel(
    val aspectRatio: Float? = null,
    val width: Dp? = null,
    val height: Dp? = null,
    val cornerRadius: Shape = RoundedCornerShape(12.dp)
)
