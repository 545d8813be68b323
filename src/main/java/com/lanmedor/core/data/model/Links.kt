/*
 * Serializable Gson model with a nullable flag for showing links and a position kept as a string.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Links : Serializable {
    @SerializedName("is_show_links")
    @Expose
    var isShowLinks: Boolean? = null

    @SerializedName("position")
    @Expose
    var position: String? = null
}
