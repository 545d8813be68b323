/*
 * Renders forms through setJsonContent and checks that the submit button validates every field
 * before sending AuthAction.FormSubmitAction. It also checks that remote validation holds back
 * submit until the host answers. The first form comes from the raw json_input_comp resource. The
 * second is inline, with a debounced availability check that the test resolves by calling
 * onFailure and onSuccess on the emitted action.
 */
package com.lanmedor.core.components.bgForm

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.lanmedor.core.actions.AuthAction
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.composeTest
import com.lanmedor.core.components.setJsonContent
import com.lanmedor.v3.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class FormSubmitTest {
    @Test
    fun emptyRequiredFieldsBlockSubmitAndFilledFormSubmitsItsValues() = composeTest {
        val actions = mutableListOf<UIAction>()
        val form = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.json_input_comp)
            .bufferedReader().use { it.readText() }
        setJsonContent(form, actions)

        // Submitting the empty form shows each field's own error message and sends no action.
        onNodeWithText("Sign up").performClick()
        onNodeWithText("Email is required").assertIsDisplayed()
        onNodeWithText("Birthday is required").assertIsDisplayed()
        onNodeWithText("Choose a plan").assertIsDisplayed()
        onNodeWithText("Accept the terms to go on").assertIsDisplayed()
        assertTrue(actions.isEmpty())

        // The email field is the only node with a set-text action, so this single match finds it.
        onNode(hasSetTextAction()).performTextInput("ann@example.org")
        onNodeWithText("Pick a date").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months start at 0, so 0 is January, and the date is submitted as
            // 15/01/2000.
            updateDate(2000, 0, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        onNodeWithText("Pro plan").performClick()
        onNodeWithText("I accept the terms").performClick()
        onNodeWithText("Sign up").performClick()

        // Values map field ids to typed values: text as strings, the plan as the chosen option's
        // value and terms as a Boolean.
        val submitted = actions.single() as AuthAction.FormSubmitAction
        assertEquals(
            mapOf("email" to "ann@example.org", "birthday" to "15/01/2000", "plan" to "pro", "terms" to true),
            submitted.values
        )
    }

    @Test
    fun remoteAvailabilityCheckBlocksSubmitUntilTheHostAnswers() = composeTest {
        val actions = mutableListOf<UIAction>()
        setJsonContent(
            """{"id": "f", "type": "form", "children": [{"id": "c", "type": "vstack", "children": [
                 {"id": "u", "type": "text_field", "config": {"field_id": "user", "remote_validation": {"key": "username", "debounce_ms": 300}}},
                 {"id": "s", "type": "form_submit_button", "config": {"enabled_form_state": true}, "content": {"title": "Go"}}
               ]}]}""",
            actions
        )
        onNode(hasSetTextAction()).performTextInput("ann")
        // Advancing the Compose clock by 400 ms passes the 300 ms debounce, so exactly one check
        // is sent, for ann.
        mainClock.advanceTimeBy(400)
        val check = actions.single() as AuthAction.CheckFieldAvailabilityAction
        assertEquals("username" to "ann", check.key to check.value)
        // With enabled_form_state true, Go stays disabled while the check is pending.
        onNodeWithText("Go").assertIsNotEnabled()

        // onFailure shows its message as the field's error; onSuccess then clears it and enables
        // Go.
        check.onFailure("Taken")
        onNodeWithText("Taken").assertIsDisplayed()
        check.onSuccess()
        onNodeWithText("Taken").assertDoesNotExist()
        onNodeWithText("Go").assertIsEnabled().performClick()
        // The check action stays first in the list, so the submit is read with last().
        assertEquals(mapOf("user" to "ann"), (actions.last() as AuthAction.FormSubmitAction).values)
    }
}
