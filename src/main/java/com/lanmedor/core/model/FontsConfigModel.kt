/*
 * Serializable font settings that pair brand fonts with a size.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires "fonts", but a missing "size" falls back to 0f.
 */
@Serializable
data class FontsConfigModel(
    @SerialName("fonts") var brandFonts: BrandFontsModel,

    @SerialName("size") var size: Float = 0f
)
