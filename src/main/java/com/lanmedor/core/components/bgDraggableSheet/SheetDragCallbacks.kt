/*
 * Holds three drag callbacks: start, a Float delta per move, and stop.
 */
package com.lanmedor.core.components.bgDraggableSheet

class SheetDragCallbacks(
    val onDragStarted: () -> Unit,
    val onDragDelta: (Float) -> Unit,
    val onDragStopped: () -> Unit
)
