/*
 * A serializable pair of a link URL and its optional metadata, which defaults to null when absent.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.model.LinkoutMetadataModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkOutMetaDataResponse(
    @SerialName("url") val url: String,
    @SerialName("meta") val meta: LinkoutMetadataModel? = null
)
