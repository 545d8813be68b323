/*
 * Maps the per-action reward values view, spark, comments and repost from JSON into nullable Longs
 * that start at 0.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletRewardConfigModel {
    @SerializedName("view")
    @Expose
    var view: Long? = 0

    @SerializedName("spark")
    @Expose
    var spark: Long? = 0

    @SerializedName("comments")
    @Expose
    var comments: Long? = 0

    @SerializedName("repost")
    @Expose
    var repost: Long? = 0
}
