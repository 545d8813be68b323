/*
 * Gson model of one font entry, read from "_id", "weight" and "style"; each field stays null when
 * absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Font {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("weight")
    @Expose
    var weight: String? = null

    @SerializedName("style")
    @Expose
    var style: String? = null
}
