/*
 * Pairs an optional loop id and community id, read from snake_case JSON keys and null when absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CommunityLoopIdsModel {

    @SerialName("loop_id")
    var loopId: String? = null

    @SerialName("community_id")
    var communityId: String? = null
}
