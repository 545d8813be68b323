/*
 * Icon asset settings read from snake_case JSON keys; each field stays null when its key is
 * missing.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGErrorIconConfig(
    @SerialName("image_asset") val imageAsset: String? = null,
    @SerialName("asset_module") val assetModule: String? = null
)
