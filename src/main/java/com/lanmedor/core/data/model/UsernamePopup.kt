/*
 * Popup settings with popupAfter and enable; @field: puts the Gson annotations on the backing
 * fields, where Gson reads them.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UsernamePopup(
    @field:SerializedName("popup_after") @field:Expose var popupAfter: Int? = null,
    @field:SerializedName("enable") @field:Expose var enable: Boolean? = null
)
