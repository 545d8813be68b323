/*
 * Holds the image source fields read from snake_case JSON keys; each is optional and stays null
 * when its key is absent.
 */
package com.lanmedor.core.components.bgNetworkImage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGImageContentModel(
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("image_asset")
    val imageAsset: String? = null,
    @SerialName("asset_module")
    val assetModule: String? = null
) {

}
