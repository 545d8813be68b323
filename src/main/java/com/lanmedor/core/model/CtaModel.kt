/*
 * Carries call-to-action data decoded from JSON, mapping snake_case keys onto Kotlin properties.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to defaults: null strings and a false flag.
 */
@Serializable
data class CtaModel(
    @SerialName("ad_copy") val adCopy: String? = null,
    @SerialName("link") val link: String? = null,
    @SerialName("show_url_meta") val showUrlMeta: Boolean = false,
    @SerialName("text") val text: String? = null
)
