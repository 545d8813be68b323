/*
 * Defines the closed set of client-side field rules, each carrying the ErrorModel to report on
 * failure; Min and Max also carry a numeric threshold and a BoundsMode.
 */
package com.lanmedor.core.components.bgForm

sealed class FieldValidationRule {
    abstract val errorModel: ErrorModel

    data class Required(override val errorModel: ErrorModel) : FieldValidationRule()

    data class Min(
        val threshold: Double,
        override val errorModel: ErrorModel,
        val boundsMode: BoundsMode
    ) : FieldValidationRule()

    data class Max(
        val threshold: Double,
        override val errorModel: ErrorModel,
        val boundsMode: BoundsMode
    ) : FieldValidationRule()

    data class Regex(
        val pattern: String,
        override val errorModel: ErrorModel
    ) : FieldValidationRule()

    /**
     * Only Min and Max carry this mode, and the JSON mapper picks NUMBER only for a
     * case-insensitive "number".
     */
    enum class BoundsMode {
        LENGTH,
        NUMBER
    }
}
