package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Per-field validation and display configuration sourced from JSON.
 *
 * Holds the validation rules, character limit, display flags, icons and
 * remote validation settings for a single form field.
 */
@Serializable
data class BGFormFieldJsonConfig(
    @SerialName("field_id")
    val fieldId: String,
    @SerialName("validation")
    val validation: List<ValidationRuleJson> = emptyList(),
    @SerialName("value_kind")
    val valueKind: String? = null,
    @SerialName("max_chars")
    val maxChars: Int? = null,
    @SerialName("show_label")
    val showLabel: Boolean = false,
    @SerialName("char_counter")
    val charCounter: Boolean = false,
    @SerialName("auto_focus")
    val autoFocus: Boolean = false,
    @SerialName("error_icon")
    val errorIcon: BGErrorIconConfig? = null,
    @SerialName("success_icon")
    val successIcon: BGErrorIconConfig? = null,
    @SerialName("remote_validation")
    val remoteValidation: BGRemoteValidationConfig? = null,
)
