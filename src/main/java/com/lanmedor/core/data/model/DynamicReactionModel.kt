package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Data model representing a dynamic reaction.
 *
 * Contains the reaction type, title, suffix, and an optional
 * [ReactionKeysModel] holding the reaction's keys.
 *
 * @property type The type identifier of the reaction
 * @property title Human-readable title of the reaction
 * @property suffix Suffix for the reaction
 * @property keys Optional reaction content keys
 */
data class DynamicReactionModel(
    /** The type identifier of the reaction */
    @SerializedName("type")
    @Expose
    var type: String = "",

    /** Human-readable title of the reaction */
    @SerializedName("title")
    @Expose
    var title: String = "",

    /** Suffix for the reaction */
    @SerializedName("suffix")
    @Expose
    var suffix: String = "",

    /** Optional reaction content keys */
    @SerializedName("keys")
    @Expose
    var keys: ReactionKeysModel? = null
) : Serializable
