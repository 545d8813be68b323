/*
 * Serializable holder of an optional text field style under the serial name "text_field_style",
 * null when missing.
 */
package com.lanmedor.core.components.bgTextField

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGTextFieldModel(
    @SerialName("text_field_style")
    val textFieldStyle: BGTextFieldStyleAttributes? = null
)
