/*
 * Serializable pair of nullable integer IDs read from access_type_id and action_id, left null when
 * absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoopActionModel {
    @SerialName("access_type_id")
    val accessTypeId: Int? = null

    @SerialName("action_id")
    val actionId: Int? = null
}
