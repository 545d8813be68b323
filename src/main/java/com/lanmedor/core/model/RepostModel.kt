/*
 * Serializable repost data, where the owner defaults to null and the deleted flag to false when
 * absent from input.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RepostModel(
    val owner: UserModel? = null,
    @SerialName("is_deleted") val isDeleted: Boolean = false,
)
