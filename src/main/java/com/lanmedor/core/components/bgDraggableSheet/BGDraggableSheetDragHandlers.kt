/*
 * Drives a draggable sheet from a vertical drag gesture. Per-gesture numbers are kept in a
 * BGDragSession and the visible state in the state manager. Calls must come in order:
 * handleDragStarted, then handleDragDelta for each move, then handleDragStopped. The delta step
 * depends on the start height and the flags that were reset at the start.
 */
package com.lanmedor.core.components.bgDraggableSheet

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Opens a drag session at [startHeight], the height shown when the finger went down. */
internal fun handleDragStarted(
    state: BGDraggableSheetStateManager,
    density: Density,
    startHeight: Dp,
    session: BGDragSession,
) {
    state.isDragging = true
    state.isDragDown = false
    state.isFullScreenRequestedThisGesture = false
    // Heights are stored in pixels, so deltas, which arrive in pixels, can be added up without
    // converting each time.
    session.startHeightPx = with(density) { startHeight.toPx() }
    session.draggedDistancePx = 0f
    session.lastTargetHeightPx = session.startHeightPx
}

/**
 * Moves the sheet with the finger: a positive [dragAmount] (downward) shrinks it. Outside full
 * screen, growing past the max-height rule asks once per gesture to open full screen.
 */
internal fun handleDragDelta(
    state: BGDraggableSheetStateManager,
    density: Density,
    dragAmount: Float,
    session: BGDragSession,
) {
    session.draggedDistancePx += dragAmount
    // The target is the start height minus the total distance, floored at zero. For example, a
    // start of 400px with deltas of +50 and -20 gives 370px and counts as a drag down.
    session.lastTargetHeightPx = (session.startHeightPx - session.draggedDistancePx).coerceAtLeast(0f)
    val height = with(density) { session.lastTargetHeightPx.toDp() }
    // Direction comes from the net distance since the start, not from the last delta, so a drag
    // that ends above its start counts as upward.
    state.isDragDown = session.draggedDistancePx > 0f
    state.targetHeight = height
    state.syncDragState(height)
    if (!state.isFullScreen && !state.isDragDown && !state.isFullScreenRequestedThisGesture &&
        state.shouldOpenFullScreenForHeight(height)
    ) {
        // The flag is set before the request so that later deltas in the same gesture do not ask
        // again.
        state.isFullScreenRequestedThisGesture = true
        state.requestOpenFullScreen()
    }
}

/** Ends the drag: a downward drag settles down, an upward one advances at most one state. */
internal fun handleDragStopped(state: BGDraggableSheetStateManager, density: Density) {
    state.isDragging = false
    if (state.isDragDown) {
        state.settleDragDown()
        return
    }
    // An upward release aims at FULL_SCREEN and lets clampDragUpTarget choose the allowed state.
    // INACTIVE leaves the sheet where it is.
    when (state.clampDragUpTarget(BGDraggableSheetState.FULL_SCREEN)) {
        BGDraggableSheetState.COLLAPSE -> state.collapse()
        BGDraggableSheetState.EXPAND -> state.expand()
        BGDraggableSheetState.PANEL -> state.panel()
        BGDraggableSheetState.FULL_SCREEN -> state.fullScreen()
        BGDraggableSheetState.INACTIVE -> Unit
    }
}
