/*
 * Holds a slogan's text, image and Font from JSON, all null until set; it does not implement
 * Serializable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Slogan() {

    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("font")
    @Expose
    var font: Font? = null
}
