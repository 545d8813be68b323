/*
 * Read-only style entry filled by Gson; the id comes from the "_id" key and the subtitle from
 * "sub_title", so neither can be reassigned in app code.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class StylesModel : Serializable {
    @SerializedName("_id")
    @Expose
    val id: String? = null

    @SerializedName("title")
    @Expose
    val title: String? = null

    @SerializedName("sub_title")
    @Expose
    val subTitle: String? = null
}
