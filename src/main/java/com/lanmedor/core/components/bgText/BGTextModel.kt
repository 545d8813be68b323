/*
 * Bundles the text, its accessibility description, style, line limit and an optional click handler
 * for one styled text element.
 */
package com.lanmedor.core.components.bgText

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow

/**
 * Overflow defaults to an ellipsis, while fontFamily and onClick default to null.
 */
data class BGTextModel(
    val text: String,
    val contentDescription: String,
    val bgTextStyle: BGTextStyle,
    val maxLines: Int,
    val overflow: TextOverflow = TextOverflow.Ellipsis,
    val fontFamily: FontFamily? = null,
    val onClick: (() -> Unit)? = null

)
