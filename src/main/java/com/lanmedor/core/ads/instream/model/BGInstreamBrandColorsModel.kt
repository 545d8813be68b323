/*
 * Nests BGInstreamBrandColorPrimaryModel under the "primary" key; when the key is missing,
 * decoding yields null instead of failing.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGInstreamBrandColorsModel(
    @SerialName("primary")
    val primary: BGInstreamBrandColorPrimaryModel? = null,
)
