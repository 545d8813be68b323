package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Config for remote validation of a field.
 */
@Serializable
data class BGRemoteValidationConfig(
    val key: String,
    @SerialName("debounce_ms") val debounceMs: Long = 400,

    @SerialName("success_message") val successMessage: String? = null,
)
