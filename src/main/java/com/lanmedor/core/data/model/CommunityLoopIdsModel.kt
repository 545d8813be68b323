/*
 * Gson fills both ids from loop_id and community_id; either stays null when the JSON lacks that
 * key.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A loop of a community that a placement or embed shows.
 */
class CommunityLoopIdsModel : Serializable {
    @SerializedName("loop_id")
    var loopId: String? = null

    @SerializedName("community_id")
    var communityId: String? = null
}
