/*
 * Maps the three redirection switches (community, group and user) from JSON. A key missing from
 * the payload leaves its flag null.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EnableRedirectionTools : Serializable {
    @SerializedName("community")
    @Expose
    val community: Boolean? = null

    @SerializedName("group")
    @Expose
    val group: Boolean? = null

    @SerializedName("user")
    @Expose
    val user: Boolean? = null
}
