/*
 * Names the five states a draggable sheet can be in.
 */
package com.lanmedor.core.components.bgDraggableSheet

enum class BGDraggableSheetState {
    INACTIVE,
    COLLAPSE,
    EXPAND,
    PANEL,
    FULL_SCREEN
}
