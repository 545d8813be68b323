/*
 * Holds a brand's font names as strings read from JSON by Gson, one per weight and italic variant.
 * Each field starts as an empty string, so a key missing from the JSON leaves "" rather than null.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandFontsModel {
    @SerializedName("bold")
    @Expose
    var bold: String = ""

    @SerializedName("bold_italic")
    @Expose
    var boldItalic: String = ""

    @SerializedName("demi_bold")
    @Expose
    var demiBold: String = ""

    @SerializedName("demi_bold_italic")
    @Expose
    var demiBoldItalic: String = ""

    @SerializedName("heavy")
    @Expose
    var heavy: String = ""

    @SerializedName("heavy_italic")
    @Expose
    var heavyItalic: String = ""

    @SerializedName("medium")
    @Expose
    var medium: String = ""

    @SerializedName("regular")
    @Expose
    var regular: String = ""
}
