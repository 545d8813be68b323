/*
 * Decoded language entry; both fields stay null when their JSON keys are missing, and outside code
 * can only read them.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SupportedLanguageModel {
    @SerialName("language")
    var language: String? = null
        private set

    @SerialName("last_updated_at")
    var lastUpdatedAt: Long? = null
        private set
}
