/*
 * Serializable slogan with optional text, image and font; a key missing from the input leaves its
 * field null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Slogan {
    @SerialName("text")
    var text: String? = null
    @SerialName("image")
    var image: String? = null
    @SerialName("font")
    var font: FontModel? = null
}
