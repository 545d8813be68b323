/*
 * Gson model of a sponsored item with an id, a title and a cpm number; each field stays null when
 * its key is absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SponsoredModel : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("cpm")
    @Expose
    var cpm: Float? = null
}
