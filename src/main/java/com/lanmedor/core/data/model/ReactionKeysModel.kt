/*
 * Groups seven ReactionAssetModel entries, one per JSON key, giving separate svg and png paths for
 * the comment and feed states and for the two social count variants.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every entry is nullable and defaults to null, so callers must handle a missing key; the two
 * social count entries are val, so Kotlin code cannot reassign them.
 */
data class ReactionKeysModel(

    @field:SerializedName("comment_selected")
    @field:Expose
    var commentSelected: ReactionAssetModel? = null,

    @field:SerializedName("comment_unselected")
    @field:Expose
    var commentUnselected: ReactionAssetModel? = null,

    @field:SerializedName("feed_animate")
    @field:Expose
    var feedAnimate: ReactionAssetModel? = null,

    @field:SerializedName("feed_selected")
    @field:Expose
    var feedSelected: ReactionAssetModel? = null,

    @field:SerializedName("feed_unselected")
    @field:Expose
    var feedUnselected: ReactionAssetModel? = null,

    @field:SerializedName("social_count_black")
    @field:Expose
    val socialCountBlack: ReactionAssetModel? = null,

    @field:SerializedName("social_count_white")
    @field:Expose
    val socialCountWhite: ReactionAssetModel? = null

) : Serializable
