/*
 * Serializable reaction description whose type, title and suffix fall back to empty strings when
 * absent, while keys stays null unless supplied.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DynamicReactionModel(
    @SerialName("type")
    var type: String = "",
    @SerialName("title")
    var title: String = "",
    @SerialName("suffix")
    var suffix: String = "",
    @SerialName("keys")
    var keys: ReactionKeysModel? = null
)
