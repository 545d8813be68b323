/*
 * Both fields are nullable, so a missing key reads null rather than false or 0, and the caller
 * picks the default.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When the complete-profile prompt shows: enabled, and after how many videos.
 */
class CompleteProfilePopup : Serializable {
    @SerializedName("enable")
    var enable: Boolean? = null

    @SerializedName("popup_after")
    var popupAfter: Int? = null
}
