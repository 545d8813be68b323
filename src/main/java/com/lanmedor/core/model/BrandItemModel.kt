/*
 * Serializable brand entry exposed as BGData, where all four JSON keys are required because none
 * has a default.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrandItemModel(
    @SerialName("brand_id")
    val brandId: String,
    @SerialName("brand_name")
    val brandName: String,
    @SerialName("brand_logo")
    val brandLogo: String,
    @SerialName("brand_api_key")
    val brandApiKey: String
): BGData {

    /**
     * Computed getter, so it mirrors brandId and is not written as a separate JSON key.
     */
    override val id: String get() {
        return brandId
    }
}
