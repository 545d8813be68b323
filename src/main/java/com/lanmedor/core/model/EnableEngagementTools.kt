/*
 * Four writable nullable engagement flags, serialized under their own property names.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EnableEngagementTools {
    /**
     * A missing key decodes to null, which stays distinct from an explicit false.
     */
    @SerialName("repost")
    var repost: Boolean? = null
    @SerialName("spark")
    var spark: Boolean? = null
    @SerialName("comment")
    var comment: Boolean? = null
    @SerialName("share")
    var share: Boolean? = null
}
