package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Common contentJson shape for BG text fields.
 *
 * NOTE:
 * - `caption()` prefers `text` and falls back to `label`.
 */
@Serializable
data class BGTextFieldContentJson(
    @SerialName("text") val text: String? = null,
    @SerialName("label") val label: String? = null,
    @SerialName("placeholder") val placeholder: String? = null
) {
    /**
     * An empty `text` is still returned; only null `text` falls back to `label`, and null results
     * if both are null.
     */
    fun caption(): String? = text ?: label
}
