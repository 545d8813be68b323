/*
 * JSON group record; the name key fills groupName, which stays null when the key is absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupModel(
    @SerialName("name") val groupName: String? = null
)
