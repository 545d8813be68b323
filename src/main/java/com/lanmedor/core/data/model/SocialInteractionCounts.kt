/*
 * Holds a position string and three flags for views, reactions and comments, parsed from JSON into
 * private fields read through getters.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SocialInteractionCounts() : Serializable {

    @SerializedName("position")
    @Expose
    private var position: String? = null

    /**
     * The flags default to false when their key is missing, while position stays null.
     */
    @SerializedName("views")
    @Expose
    private var views: Boolean = false

    @SerializedName("reactions")
    @Expose
    private var reactions: Boolean = false

    @SerializedName("comments")
    @Expose
    private var comments: Boolean = false

    fun getPosition(): String? {
        return position
    }

    fun getViews(): Boolean {
        return views
    }

    fun getReactions(): Boolean {
        return reactions
    }
    
    fun getComments(): Boolean {
        return comments
    }
}
