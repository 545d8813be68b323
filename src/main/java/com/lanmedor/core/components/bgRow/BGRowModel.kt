/*
 * Maps a row's serialized layout strings to Compose alignments, recomputed on every read; absent
 * or unrecognized strings resolve to null.
 */
package com.lanmedor.core.components.bgRow

import androidx.compose.ui.Alignment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys still deserialize.
 */
@Serializable
data class BGRowModel(
    val spacing: Int? = null,
    val alignment: String? = null,
    @SerialName("cross_axis_alignment")
    val crossAxisAlignment: String? = null,
    @SerialName("is_scroll")
    val isScroll: Boolean = false
) {
    val resolvedAlignment: Alignment.Vertical? get() {
        // Null becomes an empty string; anything fromString doesn't map to TOP, CENTER or BOTTOM
        // yields null.
        val alignmentValue = BGRowAlignment.fromString(alignment ?: "")
        return when (alignmentValue) {
            BGRowAlignment.TOP -> Alignment.Top
            BGRowAlignment.CENTER -> Alignment.CenterVertically
            BGRowAlignment.BOTTOM -> Alignment.Bottom
            else -> null
        }
    }

    val resolvedCrossAxisAlignment: Alignment.Horizontal? get() {
        val crossAxisAlignmentValue = BGRowCrossAxisAlignment.fromString(crossAxisAlignment ?: "")
        return when (crossAxisAlignmentValue) {
            BGRowCrossAxisAlignment.START -> Alignment.Start
            BGRowCrossAxisAlignment.CENTER -> Alignment.CenterHorizontally
            BGRowCrossAxisAlignment.END -> Alignment.End
            // With no else branch, fromString's non-null results must be exactly START, CENTER and
            // END.
            null -> null
        }
    }
}
