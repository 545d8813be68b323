/*
 * Holds a form's field values, per-field rule lists and the errors those rules produce, with
 * values and errors kept in Compose snapshot maps so that readers recompose when they change.
 * Fields register their rules and an optional value kind, get values through ensureDefault or
 * setValue, and are validated on blur or at submit. Each validation overwrites that field's stored
 * error. Submit checks every field that has rules or a value and returns a copy of either the
 * error map or the value map.
 */
package com.lanmedor.core.components.bgForm

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Registry that owns field values + validation rules + derived errors
 * for a BGForm.
 */
@Stable
class FormController {
    /**
     * A key holding null still counts as present, both for ensureDefault and for the field list
     * built in submit.
     */
    internal val values: SnapshotStateMap<String, Any?> = mutableStateMapOf()
    /**
     * Keeps every last validation result, hidden ones included; error() returns only VISIBLE
     * entries, while hasDisableSubmitViolation reads every entry.
     */
    val errors: SnapshotStateMap<String, ErrorModel?> = mutableStateMapOf()

    /**
     * These are plain maps rather than snapshot state, so changing rules or kinds triggers no
     * recomposition.
     */
    private val rules = mutableMapOf<String, List<FieldValidationRule>>()
    private val valueKinds = mutableMapOf<String, String?>()

    /**
     * Optional toggle value held as observable state.
     */
    var toggleState: String? by mutableStateOf(null)

    fun registerField(fieldId: String, fieldRules: List<FieldValidationRule>, valueKind: String? = null) {
        if (fieldId.isBlank()) return
        // Rules are appended, not replaced, so registering the same list twice leaves each of its
        // rules in place two times.
        rules[fieldId] = (rules[fieldId] ?: emptyList()) + fieldRules
        // The first registration's value kind wins, even when it was null; later calls cannot
        // change it.
        if (!valueKinds.containsKey(fieldId)) {
            valueKinds[fieldId] = valueKind
        }
    }

    /**
     * Sets a field's error directly, without running its rules.
     */
    fun setError(fieldId: String, value: ErrorModel?) {
        errors[fieldId] = value
    }

    fun ensureDefault(fieldId: String, defaultValue: Any?) {
        // Only the first default is stored, so a value already set through setValue survives a
        // later ensureDefault.
        if (!values.containsKey(fieldId)) {
            values[fieldId] = defaultValue
        }
    }

    fun value(fieldId: String): Any? = values[fieldId]

    /**
     * Errors in any other state stay stored and can still block submit, but they read as null
     * here.
     */
    fun error(fieldId: String): ErrorModel? = errors[fieldId]?.takeIf { it.visibleState == ErrorState.VISIBLE }

    fun setValue(fieldId: String, value: Any?) {
        values[fieldId] = value
    }

    fun onBlur(fieldId: String) {
        validateField(fieldId)
    }

    fun clearFieldError(fieldId: String) {
        errors.remove(fieldId)
    }

    fun clearErrors() {
        errors.clear()
    }

    /**
     * Returns true if any DISABLE_SUBMIT rule is currently violated, or if any
     * stored error is DISABLE_SUBMIT or blocks submit.
     */
    fun hasDisableSubmitViolation(): Boolean {
        rules.forEach { (fieldId, fieldRules) ->
            val disableRules = fieldRules.filter { it.errorModel.visibleState == ErrorState.DISABLE_SUBMIT }
            if (disableRules.isNotEmpty()) {
                // This checks current values even for a field that was never blurred, so it can
                // return true while errors is still empty.
                val violation = ValidationEngine.validate(values[fieldId], disableRules, valueKinds[fieldId])
                if (violation != null) return true
            }
        }
        return errors.values.any { it?.visibleState == ErrorState.DISABLE_SUBMIT || it?.blocksSubmit == true }
    }

    fun submit(): FormSubmitResult {
        // Fields with rules come first, then fields that only have a value; the latter have no
        // rules, so validateField passes them and stores a null error.
        val fieldIds = rules.keys.toList() + values.keys.filter { it !in rules }
        var anyInvalid = false
        fieldIds.distinct().forEach { fieldId ->
            val isValid = validateField(fieldId)
            if (!isValid) anyInvalid = true
        }
        return if (anyInvalid) {
            // The copied map also holds null entries for the fields that passed.
            FormSubmitResult.Failure(errors.toMap())
        } else {
            FormSubmitResult.Success(values.toMap())
        }
    }

    private fun validateField(fieldId: String): Boolean {
        val value = values[fieldId]
        val fieldRules = rules[fieldId].orEmpty()
        // Skipping the engine for fields without rules means they always pass.
        val violation = if (fieldRules.isEmpty()) null else {
            ValidationEngine.validate(value, fieldRules, valueKinds[fieldId])
        }
        // On success this stores null instead of removing the key, so the field stays in errors as
        // a null entry.
        errors[fieldId] = violation
        return violation == null
    }
}
