/*
 * Reads the popup_after count and enable flag from JSON; both stay null when absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IdleTimeInterruption(
    @SerializedName("popup_after")
    @Expose
    var popupAfter: Int? = null,

    @SerializedName("enable")
    @Expose
    var enable: Boolean? = null
)
