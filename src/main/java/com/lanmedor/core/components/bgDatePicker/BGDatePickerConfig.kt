package com.lanmedor.core.components.bgDatePicker

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration for BGDatePicker component
 */
@Serializable
data class BGDatePickerConfig(
    @SerialName("default_age")
    val defaultAge: Int = 23,
    @SerialName("min_age")
    val minAge: Int = 18,
    @SerialName("max_age")
    val maxAge: Int = 100,
    @SerialName("date_format")
    val dateFormat: String = "dd/MM/yyyy"
)
