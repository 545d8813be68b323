/*
 * Width and height stay null when the JSON omits them, leaving the caller to choose a size.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Size of an embed cell in pixels.
 */
class Dimensions : Serializable {
    @SerializedName("width")
    var width: Int? = null

    @SerializedName("height")
    var height: Int? = null
}
