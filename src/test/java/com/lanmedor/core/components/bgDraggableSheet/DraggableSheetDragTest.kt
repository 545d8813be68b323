/*
 * Checks the sheet's drag handling on its own: a collapsed BGDraggableSheetStateManager drives the
 * detector modifier built by rememberSheetDragCallbacks on a plain Box. A swipe up must move one
 * state to EXPAND, set the expanded height and end the drag. A swipe down from there must settle
 * the sheet to INACTIVE.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.composeTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DraggableSheetDragTest {
    @Test
    fun dragUpAdvancesOneStateAndDragDownSettlesTheSheet() = composeTest {
        val sheet = BGDraggableSheetStateManager().apply {
            // Both heights are set before collapse, so the sheet starts from its collapsed state
            // when dragging begins.
            collapsedHeight = CollapsedHeight
            expandedHeight = ExpandedHeight
            collapse()
        }
        setContent {
            // The session, the BooleanArray and the state are remembered, so they survive
            // recomposition. rememberUpdatedState lets the callbacks read the latest targetHeight,
            // and BooleanArray(1) starts as false.
            val callbacks = rememberSheetDragCallbacks(
                sheet, LocalDensity.current, remember { BGDragSession() },
                rememberUpdatedState(sheet.targetHeight), remember { BooleanArray(1) }
            )
            Box(Modifier.size(300.dp).testTag("sheet").then(rememberDragDetectorModifier(true, callbacks)))
        }

        onNodeWithTag("sheet").performTouchInput { swipeUp() }
        // A full swipe up from collapsed advances exactly one state, to EXPAND, and sets
        // targetHeight to ExpandedHeight.
        assertEquals(BGDraggableSheetState.EXPAND, sheet.componentState)
        assertEquals(ExpandedHeight, sheet.targetHeight)
        // isDragging is cleared once the gesture ends.
        assertFalse(sheet.isDragging)

        onNodeWithTag("sheet").performTouchInput { swipeDown() }
        // A swipe down from expanded ends in INACTIVE, not in the collapsed state.
        assertEquals(BGDraggableSheetState.INACTIVE, sheet.componentState)
    }
}
