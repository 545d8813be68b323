/*
 * Describes the serialized shape of one validation rule for a field, with snake_case JSON keys
 * mapped onto camelCase properties.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One validation rule of a form field as sent in JSON; [toFieldRules] maps it to client rules.
 */
@Serializable
data class ValidationRuleJson(
    val rule: String,
    val value: Double? = null,
    val pattern: String? = null,
    @SerialName("bounds_mode") val boundsMode: String? = null,
    @SerialName("error_model") val errorModel: ErrorModel? = null,
    @SerialName("visible_state") val visibleState: ErrorState? = null,
) {
    /**
     * A rule without visible_state counts as VISIBLE.
     */
    val resolvedState: ErrorState get() = visibleState ?: ErrorState.VISIBLE
}
