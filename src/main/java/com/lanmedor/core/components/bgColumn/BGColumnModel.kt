/*
 * Decodes a column's layout settings from serialized keys and turns the alignment string into a
 * Compose horizontal alignment.
 */
package com.lanmedor.core.components.bgColumn

import androidx.compose.ui.Alignment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGColumnModel(
    @SerialName("spacing")
    val spacing: Int? = null,
    @SerialName("alignment")
    val alignment: String? = null,
    @SerialName("is_scroll")
    val isScroll: Boolean = false,
    @SerialName("provide_input_state")
    val provideInputState: Boolean = false,
) {
    /**
     * Null when alignment is absent or unrecognized: "center" gives CenterHorizontally, but
     * "Center" gives null.
     */
    val resolvedAlignment: Alignment.Horizontal?
        get() = when (BGColumnAlignment.fromString(alignment.orEmpty())) {
            BGColumnAlignment.LEADING -> Alignment.Start
            BGColumnAlignment.CENTER -> Alignment.CenterHorizontally
            BGColumnAlignment.TRAILING -> Alignment.End
            null -> null
        }
}
