package com.lanmedor.core.components.bgForm

import kotlin.math.floor

/**
 * Pure validation helpers — no state, fully testable without Compose.
 */
object ValidationEngine {

    /**
     * Validates [value] against [rules] in order and returns the first error, or null when all pass.
     *
     * Semantics by rule type (see [FieldValidationRule]):
     * - **Required** — "empty" means any of:
     *   * `null`,
     *   * `value` is a `String` and `value.isBlank()`,
     *   * `valueKind` equals `"number"` (case-insensitive) and the string, trimmed, is not a parseable number.
     *   * For any other kind, emptiness is just `isBlank()` after `null`; the engine never validates
     *     email/phone formats itself — that is left to a [FieldValidationRule.Regex] rule.
     *     Any non-String, non-null value is never empty; a `Boolean` `false` still fails Required.
     * - **Min / Max** — numeric scalar compare (see [FieldValidationRule.BoundsMode]).
     * - **Regex** — `null` → error; empty string → OK; blank but non-empty string → follow regex; invalid pattern → treated as non-match.
     */
    fun validate(
        value: Any?,
        rules: List<FieldValidationRule>,
        valueKind: String? = null
    ): ErrorModel? {
        for (rule in rules) {
            // Rules run in list order and the first error wins, so put Required before format or
            // bound rules.
            return applyRule(value, rule, valueKind) ?: continue
        }
        return null
    }

    private fun applyRule(value: Any?, rule: FieldValidationRule, valueKind: String?): ErrorModel? {
        return when (rule) {
            is FieldValidationRule.Required -> requiredMessage(value, rule.errorModel, valueKind)
            is FieldValidationRule.Min -> minViolation(value, rule)
            is FieldValidationRule.Max -> maxViolation(value, rule)
            is FieldValidationRule.Regex -> regexViolation(value, rule)
        }
    }

    private fun requiredMessage(value: Any?, errorModel: ErrorModel, valueKind: String?): ErrorModel? =
        when {
            isEmptyForRequired(value, valueKind) -> errorModel
            // Checked after emptiness, so an unchecked toggle fails Required like a blank field.
            value is Boolean && !value -> errorModel
            else -> null
        }

    /**
     * "Empty" for the purposes of a `required` check.
     *
     * **Number fields exception:** kind `"number"` treats a String that parses as a number as filled, otherwise empty.
     * **Any other kind:** "empty" is just `isBlank()` — formats such as email or phone aren't checked here.
     */
    private fun isEmptyForRequired(value: Any?, valueKind: String?): Boolean {
        return when (value) {
            null -> true
            is String -> {
                if (valueKind?.lowercase() == "number") {
                    // For kind "number", "  12.5 " is filled but "12,5" counts as empty because it
                    // does not parse.
                    value.isBlank() || value.trim().toDoubleOrNull() == null
                } else {
                    value.isBlank()
                }
            }
            else -> false
        }
    }

    private fun minViolation(value: Any?, rule: FieldValidationRule.Min): ErrorModel? {
        // A value that does not parse as a number passes Min silently, e.g. "abc" with Min 5 gives
        // no error.
        val comparable = comparableScalar(value, rule.boundsMode) ?: return null
        // Both comparisons are inclusive bounds: with threshold 3, a length of exactly 3 passes.
        return if (comparable < rule.threshold) rule.errorModel else null
    }

    private fun maxViolation(value: Any?, rule: FieldValidationRule.Max): ErrorModel? {
        val comparable = comparableScalar(value, rule.boundsMode) ?: return null
        return if (comparable > rule.threshold) rule.errorModel else null
    }

    private fun comparableScalar(value: Any?, boundsMode: FieldValidationRule.BoundsMode): Double? =
        when (boundsMode) {
            // A null value counts as length 0, so a Min length rule fails on null while a NUMBER
            // bound skips it.
            FieldValidationRule.BoundsMode.LENGTH -> valueAsString(value)?.length?.toDouble() ?: 0.0
            FieldValidationRule.BoundsMode.NUMBER -> {
                val s = valueAsString(value)?.trim().orEmpty()
                when {
                    // Blank or null input skips numeric bounds entirely; pair with Required to
                    // reject empty numbers.
                    s.isEmpty() -> null
                    else -> s.toDoubleOrNull()
                }
            }
        }

    private fun valueAsString(value: Any?): String? {
        return when (value) {
            is String -> value
            null -> null
            else -> value.toString()
        }
    }

    private fun regexViolation(value: Any?, rule: FieldValidationRule.Regex): ErrorModel? {
        // Null fails Regex outright, but the empty string passes below, so optional fields stay
        // valid.
        val input = valueAsString(value) ?: return rule.errorModel
        if (input.isEmpty()) return null
        // The pattern is compiled on every call; an invalid pattern makes every non-empty value
        // fail.
        val regex = runCatching { Regex(rule.pattern) }.getOrNull()
            ?: return rule.errorModel
        return if (regex.matches(input)) null else rule.errorModel
    }

    /**
     * Renders 5.0 as "5" and 2.5 as "2.5".
     */
    private fun formatThreshold(threshold: Double): String =
        if (floor(threshold) == threshold) threshold.toInt().toString() else threshold.toString()
}
