/*
 * Maps the four engagement switches (repost, spark, comment, share) from JSON through Gson. A key
 * missing from the JSON leaves its flag null, and the flags stay writable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EnableEngagementTools : Serializable {
    @SerializedName("repost")
    @Expose
    var repost: Boolean? = null

    @SerializedName("spark")
    @Expose
    var spark: Boolean? = null

    @SerializedName("comment")
    @Expose
    var comment: Boolean? = null

    @SerializedName("share")
    @Expose
    var share: Boolean? = null
}
