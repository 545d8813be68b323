/*
 * Carries three optional user, community and group flags from JSON, each read through its own
 * getter.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RedirectionTools() : Serializable {

    /**
     * Each flag has three states: true, false, or null when the key is absent, so callers must
     * decide how to treat null.
     */
    @SerializedName("user")
    @Expose
    private var user: Boolean? = null

    @SerializedName("community")
    @Expose
    private var community: Boolean? = null

    @SerializedName("group")
    @Expose
    private var group: Boolean? = null

    fun getUser(): Boolean? {
        return user
    }

    fun getCommunity(): Boolean? {
        return community
    }

    fun getGroup(): Boolean? {
        return group
    }
}
