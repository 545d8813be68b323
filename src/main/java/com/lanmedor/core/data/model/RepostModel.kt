/*
 * Holds a repost's owner, null when absent, and a deleted flag that stays false unless the JSON
 * sets it.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Data model for Repost/RT
 */
class RepostModel : Serializable {
    @SerializedName("owner")
    @Expose
    @JvmField
    var owner: MembersModel? = null

    @SerializedName("is_deleted")
    @Expose
    @JvmField
    var isDeleted = false
}
