/*
 * Checks that PinView keeps at most six characters: setting the seven-digit string "1234567"
 * leaves its first six, "123456".
 */
package com.lanmedor.core.ui.customview

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinViewTest {
    @Test
    fun codeEntryStopsAtSixDigits() {
        val pin = PinView(RuntimeEnvironment.getApplication())
        pin.setText("1234567")
        assertEquals("123456", pin.text.toString())
    }
}
