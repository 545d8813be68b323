/*
 * Carries an ad URL and platform under the serial names ads_url and platform; either stays null
 * when missing.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdsConfigModel(
    @SerialName("ads_url")
    var adsURL: String? = null,
    @SerialName("platform")
    var platform: String? = null
)
