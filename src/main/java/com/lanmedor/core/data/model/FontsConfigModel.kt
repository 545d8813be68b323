/*
 * Serializable Gson model that pairs the brand font set with a size; size defaults to 0 when not
 * given.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FontsConfigModel(
    @SerializedName("fonts")
    @Expose
    var brandFonts: BrandFontsModel,

    @SerializedName("size")
    @Expose
    var size: Float = 0f
) : Serializable
