/*
 * Describes, as JSON, one radio option's value for a form field.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGRadioOptionJsonConfig(
    @SerialName("field_id")
    val fieldId: String,

    @SerialName("option_value")
    val optionValue: String,

    val validation: List<ValidationRuleJson> = emptyList(),

    @SerialName("display_error")
    val displayError: Boolean = false,
)
