/*
 * Gson settings for when link-outs appear: an appear-after value of 10 by default, and a type that
 * defaults to LinkDelayType.ON_SCREEN's value.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.enums.LinkDelayType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LinkoutDelay(
    @SerializedName("appear_after")
    @Expose
    var appearAfter: Int = 10,

    @SerializedName("type")
    @Expose
    var type: Int = LinkDelayType.ON_SCREEN.value
) {
}
