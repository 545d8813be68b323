/*
 * Tests FormController and ValidationEngine. Fields are registered with their validation rules,
 * values are set, and submit returns a Failure holding per-field errors or a Success holding the
 * entered values. The second test calls ValidationEngine.validate directly, which returns an
 * ErrorModel for a failing rule or null when every rule passes.
 */
package com.lanmedor.core.components.bgForm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormControllerTest {
    /**
     * Each error carries the rule type as both its value text and its rule, so assertions compare
     * only the rule.
     */
    private fun error(type: ErrorType) = ErrorModel(value = type.name, rule = type)

    private val emailRules = listOf(
        FieldValidationRule.Required(error(ErrorType.Required)),
        FieldValidationRule.Regex("[^@\\s]+@[^@\\s]+\\.[a-z]+", error(ErrorType.Regex))
    )

    @Test
    fun emptyRequiredFieldBlocksSubmitAndValidFormSubmitsItsValues() {
        val form = FormController()
        form.registerField("email", emailRules)
        // The "number" type makes Min compare numerically, so 17 against 18 fails.
        form.registerField("age", listOf(FieldValidationRule.Min(18.0, error(ErrorType.Min), FieldValidationRule.BoundsMode.NUMBER)), "number")
        // Blank text counts as empty, so "  " fails Required.
        form.setValue("email", "  ")
        form.setValue("age", "17")

        val failed = form.submit() as FormSubmitResult.Failure
        assertEquals(ErrorType.Required, failed.fieldErrors["email"]?.rule)
        // After submit, error() returns the error stored for a field.
        assertEquals(ErrorType.Min, form.error("age")?.rule)

        form.setValue("email", "ann@example.org")
        form.setValue("age", "18")
        val ok = form.submit() as FormSubmitResult.Success
        // Success keeps values as entered, so age stays the string "18".
        assertEquals(mapOf("email" to "ann@example.org", "age" to "18"), ok.values)
        assertNull(form.error("email"))
    }

    @Test
    fun validationRulesFollowTheirOwnEmptinessAndBounds() {
        val required = listOf(FieldValidationRule.Required(error(ErrorType.Required)))
        // For the number type, "12,5" does not parse and counts as empty, while " 12.5 " with
        // surrounding spaces passes.
        assertEquals(ErrorType.Required, ValidationEngine.validate("12,5", required, "number")?.rule)
        assertNull(ValidationEngine.validate(" 12.5 ", required, "number"))
        // The Boolean false also counts as empty for Required.
        assertEquals(ErrorType.Required, ValidationEngine.validate(false, required)?.rule)

        val minLength = listOf(FieldValidationRule.Min(3.0, error(ErrorType.Min), FieldValidationRule.BoundsMode.LENGTH))
        assertNull(ValidationEngine.validate("abc", minLength))
        // A LENGTH bound of 3 passes "abc", which has 3 characters, and fails null.
        assertEquals(ErrorType.Min, ValidationEngine.validate(null, minLength)?.rule)

        // A Regex rule on its own lets the empty string through but fails null.
        assertNull(ValidationEngine.validate("", emailRules.drop(1)))
        assertEquals(ErrorType.Regex, ValidationEngine.validate(null, emailRules.drop(1))?.rule)
        // The pattern "(" cannot compile, yet validate returns an error rather than throwing.
        assertTrue(ValidationEngine.validate("x", listOf(FieldValidationRule.Regex("(", error(ErrorType.Regex)))) != null)
    }
}
