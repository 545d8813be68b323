/*
 * Serializable Gson model holding a link-out position and orientation as strings. Only this class
 * can assign them, so Gson fills them through reflection.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LinkOuts : Serializable {
    @SerializedName("position")
    @Expose
    var position : String? = null
        private set
    @SerializedName("orientation")
    @Expose
    var orientation : String? = null
        private set
}
