/*
 * Decodes a field config from JSON with AnyCodable.json, turns its validation list into client
 * rules with toFieldRules, and checks those rules through ValidationEngine.validate.
 */
package com.lanmedor.core.components.bgForm

import com.lanmedor.core.model.AnyCodable
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidationRuleJsonTest {
    @Test
    fun jsonRulesMapToClientRulesWithDefaultsAndDropWhatCannotApply() {
        val config = AnyCodable.json.decodeFromString(
            BGFormFieldJsonConfig.serializer(),
            """{"field_id": "age", "validation": [
                 {"rule": "REQUIRED"},
                 {"rule": "min", "value": 18, "bounds_mode": "number", "visible_state": "DISABLE_SUBMIT"},
                 {"rule": "max", "value": 3},
                 {"rule": "regex"},
                 {"rule": "unknown"}
               ]}"""
        )
        val rules = config.validation.toFieldRules()

        // Five entries give three rules. REQUIRED, min and max are kept. regex has no value to
        // match against and unknown names no rule, so both are dropped.
        assertEquals(3, rules.size)
        // A single space still fails REQUIRED, so blank input counts as empty. The message is the
        // default because the JSON gives none.
        assertEquals("This field is required", ValidationEngine.validate(" ", rules)?.value)
        // With the "number" mode passed, "17" falls below 18 and fails Min. The result carries the
        // DISABLE_SUBMIT state given in the JSON.
        val tooYoung = ValidationEngine.validate("17", rules, "number")!!
        assertEquals(ErrorType.Min, tooYoung.rule)
        assertEquals(ErrorState.DISABLE_SUBMIT, tooYoung.visibleState)
        // "1234" is over max 3 however it is measured, so Max is reported.
        assertEquals(ErrorType.Max, ValidationEngine.validate("1234", rules, "number")?.rule)
    }
}
