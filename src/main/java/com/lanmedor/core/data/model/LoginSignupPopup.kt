/*
 * Shaped like CompleteProfilePopup: a missing key leaves enable or popupAfter null rather than
 * false or 0.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When the login/sign-up prompt shows: enabled, and after how many videos.
 */
class LoginSignupPopup : Serializable {
    @SerializedName("enable")
    var enable: Boolean? = null

    @SerializedName("popup_after")
    var popupAfter: Int? = null
}
