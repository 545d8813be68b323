/*
 * Converts rule entries parsed from JSON into FieldValidationRule objects, at most one per entry,
 * so a list of entries flattens into the rules a field registers. A min, max or regex entry
 * missing its value or pattern produces no rule instead of an error. When an entry has no
 * errorModel, a default one is built from its resolvedState, a fixed message and the ErrorType
 * matching the branch.
 */
package com.lanmedor.core.components.bgForm

/**
 * Maps a rule from JSON to client-side validation rules.
 * - rule: "required" | "min" | "max" | "regex"; anything else yields no rules
 * - boundsMode only used for min/max; defaults to "length" unless "number"
 */
fun ValidationRuleJson.toFieldRules(): List<FieldValidationRule> {
    // This is worked out for every entry, though only the min and max branches read it; a null
    // boundsMode also lands on LENGTH.
    val resolvedBoundsMode = when (boundsMode?.lowercase()) {
        "number" -> FieldValidationRule.BoundsMode.NUMBER
        else -> FieldValidationRule.BoundsMode.LENGTH
    }
    // Rule names match case-insensitively, so "Required" selects the same branch as "required".
    // The min and max branches turn value into a Double threshold, and regex keeps the pattern
    // string unchanged.
    return when (rule.lowercase()) {
        "required" -> listOf(
            FieldValidationRule.Required(
                errorModel
                    ?: ErrorModel(
                        value = "This field is required",
                        visibleState = resolvedState,
                        rule = ErrorType.Required,
                    )
            )
        )

        "min" -> value?.toDouble()?.let { threshold ->
            listOf(
                FieldValidationRule.Min(
                    threshold = threshold,
                    errorModel = errorModel
                        ?: ErrorModel(
                            value = "Invalid",
                            visibleState = resolvedState,
                            rule = ErrorType.Min,
                        ),
                    boundsMode = resolvedBoundsMode,
                )
            )
        } ?: emptyList()

        "max" -> value?.toDouble()?.let { threshold ->
            listOf(
                FieldValidationRule.Max(
                    threshold = threshold,
                    errorModel = errorModel
                        ?: ErrorModel(
                            value = "Invalid",
                            visibleState = resolvedState,
                            rule = ErrorType.Max,
                        ),
                    boundsMode = resolvedBoundsMode,
                )
            )
        } ?: emptyList()

        "regex" -> pattern?.let { regex ->
            listOf(
                FieldValidationRule.Regex(
                    pattern = regex,
                    errorModel = errorModel
                        ?: ErrorModel(
                            value = "Invalid format",
                            visibleState = resolvedState,
                            rule = ErrorType.Regex,
                        ),
                )
            )
        } ?: emptyList()

        else -> emptyList()
    }
}

/**
 * Entries are flattened in order, so unsupported entries drop out, duplicate entries give
 * duplicate rules and an empty input gives an empty list.
 */
fun List<ValidationRuleJson>.toFieldRules(): List<FieldValidationRule> =
    flatMap { it.toFieldRules() }
