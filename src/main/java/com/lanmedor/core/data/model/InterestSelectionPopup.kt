/*
 * Gson-mapped settings for a popup: whether it is enabled, and the value after which it appears.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InterestSelectionPopup(
    @SerializedName("popup_after")
    @Expose
    var popupAfter: Int? = null,

    @SerializedName("enable")
    @Expose
    var enable: Boolean? = null
)
