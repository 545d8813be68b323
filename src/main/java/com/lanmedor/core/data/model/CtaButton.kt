/*
 * Holds a call-to-action button's text, url and colors as Gson reads them from JSON. All fields
 * are nullable and publicly settable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CtaButton : Serializable {
    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("text_color")
    @Expose
    var textColor: String? = null
}
