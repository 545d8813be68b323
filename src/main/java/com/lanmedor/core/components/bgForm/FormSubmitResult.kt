package com.lanmedor.core.components.bgForm

/**
 * Outcome of a form submit attempt: either the collected field values or the per-field errors.
 */
sealed class FormSubmitResult {
    /**
     * Keys are field identifiers; the map holds whatever values the form collected for each field.
     */
    data class Success(val values: Map<String, Any?>) : FormSubmitResult()
    /**
     * Each failing field maps to its first error, since validate stops at the first rule that
     * fails; fields that passed map to null.
     */
    data class Failure(val fieldErrors: Map<String, ErrorModel?>) : FormSubmitResult()
}
