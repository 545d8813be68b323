package com.lanmedor.core.components.bgDatePicker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root layout config for the date picker, holding its optional style attributes.
 */
@Serializable
data class BGDatePickerLayout(
    @SerialName("date_picker_style") val datePickerStyle: BGDatePickerAttributes? = null,
)
