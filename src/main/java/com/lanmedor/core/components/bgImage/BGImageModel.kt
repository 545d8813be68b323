package com.lanmedor.core.components.bgImage

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * BGImageModel
 *
 * A lightweight configuration model for BGImage component.
 * It encapsulates properties like image resource, circle mode,
 * and accessibility description.
 */
data class BGImageModel(
    val imageRes: Int? = null,
    val imageUrl: String? = null,
    val contentDescription: String? = null,
    val isCircle: Boolean = false,
    val borderWidth: Dp = 0.dp,
    val borderColor: Color = Color.Transparent,
    val contentScale: ContentScale = ContentScale.Fit,
    val cornerRadius: Dp = 0.dp,
    val tint: Color? = null,
    val placeHolder:  @Composable () -> Unit = {},
    val hideOnFallback: Boolean = false
    )
