/*
 * Holds one serializable video ad record whose fields are all optional strings.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys leave fields null; adsUrl reads the ads_url key.
 */
@Serializable
data class VideoAdModel(
    var url: String? = null,
    @SerialName("ads_url") var adsUrl: String? = null,
    var platform: String? = null,
    var cpm: String? = null
)
