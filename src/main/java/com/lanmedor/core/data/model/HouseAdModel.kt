/*
 * Pairs a cpm value read from JSON with a LoopsModel, both nullable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName

data class HouseAdModel(
    @SerializedName("cpm")
    var cpm: Float? = null,
    var loopsModel: LoopsModel? = null
)
