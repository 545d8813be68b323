/*
 * Holds one string per font weight and style for kotlinx.serialization; a field missing from the
 * input keeps its empty default.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BrandFontsModel {

    var bold: String = ""

    /**
     * Multi-word properties read snake_case keys; the rest use their own names.
     */
    @SerialName("bold_italic")
    var boldItalic: String = ""

    @SerialName("demi_bold")
    var demiBold: String = ""

    @SerialName("demi_bold_italic")
    var demiBoldItalic: String = ""

    var heavy: String = ""

    @SerialName("heavy_italic")
    var heavyItalic: String = ""

    var medium: String = ""
    var regular: String = ""
}
