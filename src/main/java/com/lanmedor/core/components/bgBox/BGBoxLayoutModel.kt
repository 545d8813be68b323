/*
 * Serializable layout config carrying an optional alignment string.
 */
package com.lanmedor.core.components.bgBox

import androidx.compose.ui.Alignment
import kotlinx.serialization.Serializable

@Serializable
data class BGBoxLayoutModel(
    val alignment: String? = null
) {
    /**
     * Null when the string is missing or unrecognised.
     */
    val resolvedAlignment: Alignment?
        get() = BGBoxAlignment.from(alignment)?.alignment
}
