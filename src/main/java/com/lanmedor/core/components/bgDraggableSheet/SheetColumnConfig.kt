/*
 * Groups one sheet's state manager, animated heights and gesture handlers together.
 */
package com.lanmedor.core.components.bgDraggableSheet

class SheetColumnConfig(
    val state: BGDraggableSheetStateManager,
    val animatedHeights: SheetAnimatedHeights,
    val gestureHandlers: SheetGestureHandlers
)
