/*
 * Bundles the outer and chrome drag modifiers with a nested scroll connection for the sheet.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

class SheetGestureHandlers(
    val outerDragModifier: Modifier,
    val chromeDragModifier: Modifier,
    val nestedScrollConnection: NestedScrollConnection
)
