/*
 * Carries just the group's name, which stays null until Gson fills it from the name key.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The group (loop) a conversation belongs to.
 */
class GroupModel : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null
}
