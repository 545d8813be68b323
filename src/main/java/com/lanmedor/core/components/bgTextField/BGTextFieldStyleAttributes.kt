/*
 * Decodable attributes giving optional text styles for a text field's placeholder and content.
 */
package com.lanmedor.core.components.bgTextField

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so input lacking either serial name still decodes.
 */
@Serializable
data class BGTextFieldStyleAttributes(
    @SerialName("place_holder_style")
    val placeHolderStyle: BGTextFieldTextStyle? = null,
    @SerialName("content_style")
    val contentStyle: BGTextFieldTextStyle? = null
)
