/*
 * Describes a placement's size as Gson reads it. Width, height and autoFitHeight each stay null
 * when their key is missing.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlacementDimensions : Serializable {
    @SerializedName("auto_fit_height")
    @Expose
    val autoFitHeight: Boolean? = null

    @SerializedName("height")
    @Expose
    val height: Int? = null

    @SerializedName("width")
    @Expose
    val width: Int? = null
}
