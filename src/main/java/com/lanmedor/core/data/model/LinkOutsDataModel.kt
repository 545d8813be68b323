/*
 * Gson wrapper that pairs a link-outs id with the list of link-out blocks under it; both are
 * nullable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class LinkOutsDataModel {
    @SerializedName("linkouts_id")
    @Expose
    var linkOutsId: Int? = null

    @SerializedName("linkouts")
    @Expose
    var linkOuts: ArrayList<LinkOutModel>? = null
}
