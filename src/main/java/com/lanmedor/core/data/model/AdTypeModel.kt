/*
 * One ad type's settings read by Gson; read-only, and null when a key is missing, except duration.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdTypeModel : Serializable {
    @SerializedName("type")
    @Expose
    val type: String? = null

    @SerializedName("priority")
    @Expose
    val priority: Int? = null

    @SerializedName("is_enabled")
    @Expose
    val isEnabled: Boolean? = null

    /**
     * Stays -1 when the JSON has no duration key.
     */
    @SerializedName("duration")
    @Expose
    val duration: Int? = -1
}
