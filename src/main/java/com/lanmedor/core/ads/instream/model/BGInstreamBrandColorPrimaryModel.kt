/*
 * Serializable holder whose optional "primary" string decodes to null when that key is absent.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGInstreamBrandColorPrimaryModel(
    @SerialName("primary")
    val primary: String? = null,
)
