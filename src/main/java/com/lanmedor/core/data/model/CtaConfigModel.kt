/*
 * Holds call-to-action styling read by Gson from snake_case JSON: button and text colors, a button
 * radius and an arrow flag. All values are nullable, and private setters leave outside code able
 * only to read them after parsing.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CtaConfigModel : Serializable {

    @SerializedName("button_color")
    @Expose
    var buttonColor: String? = null
        private set

    @SerializedName("text_color")
    @Expose
    var textColor: String? = null
        private set

    @SerializedName("button_radius")
    @Expose
    var buttonRadius: Float? = null
        private set

    @SerializedName("show_arrow_icon")
    @Expose
    var showArrowIcon: Boolean? = null
        private set

}
