/*
 * Serializable font description with nullable id, weight and style text.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FontModel {
    /**
     * Read from the "_id" key; each field stays null when its key is absent.
     */
    @SerialName("_id")
    var id: String? = null

    @SerialName("weight")
    var weight: String? = null

    @SerialName("style")
    var style: String? = null
}
