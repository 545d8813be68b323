/*
 * Holds the same four engagement switches, read from JSON through Gson, but as read-only vals.
 * Gson fills them when parsing, and a missing key leaves its flag null.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EnableEngagementToolsModel : Serializable {
    @SerializedName("comment")
    @Expose
    val comment: Boolean? = null

    @SerializedName("repost")
    @Expose
    val repost: Boolean? = null

    @SerializedName("share")
    @Expose
    val share: Boolean? = null

    @SerializedName("spark")
    @Expose
    val spark: Boolean? = null
}
