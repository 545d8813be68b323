/*
 * Maps snake_case strings to Compose alignments, giving string-configured layouts nine box
 * positions; leading and trailing map to Start and End, so they follow layout direction.
 */
package com.lanmedor.core.components.bgBox

import androidx.compose.ui.Alignment

enum class BGBoxAlignment(
    val value: String,
    val alignment: Alignment
) {
    TOP_LEADING("top_leading", Alignment.TopStart),
    TOP_CENTER("top_center", Alignment.TopCenter),
    TOP_TRAILING("top_trailing", Alignment.TopEnd),
    CENTER_LEADING("center_leading", Alignment.CenterStart),
    CENTER("center", Alignment.Center),
    CENTER_TRAILING("center_trailing", Alignment.CenterEnd),
    BOTTOM_LEADING("bottom_leading", Alignment.BottomStart),
    BOTTOM_CENTER("bottom_center", Alignment.BottomCenter),
    BOTTOM_TRAILING("bottom_trailing", Alignment.BottomEnd);

    companion object {
        fun from(value: String?): BGBoxAlignment? {
            // Exact, case-sensitive match: null or unknown strings give null, and "Center" matches
            // nothing.
            return entries.firstOrNull { it.value == value }
        }
    }
}
