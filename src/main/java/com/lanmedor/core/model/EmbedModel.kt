/*
 * Holds one embed's settings as a kotlinx-serializable record, mapping snake_case JSON keys onto
 * properties and exposing its id through BGData.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EmbedModel : BGData {
        @SerialName("_id") var embedId: String? = null
        var name: String? = null
        var style: String? = null
        var type: String? = null
        @SerialName("brand_id") var brandId: Int? = null
        var customization: Customization? = null
        /**
         * Used only when the JSON omits the key; an explicit null still overrides it.
         */
        @SerialName("embed_layout") var embedLayout: String? = "default"
        @SerialName("aspect_ratio") val aspectRatio:String="9:16"
        @SerialName("card_layout_id") val cardLayoutId: Int? = null
        @SerialName("video_layout_id") val videoLayoutId: Int? = null

    /**
     * Falls back to an empty string when embedId is null, so id is never null.
     */
    override val id: String
        get() = embedId ?: ""

}
