package com.lanmedor.core.components.bgDraggableSheet

/**
 * Tracks the total movement of a single drag gesture. Mutable, so it can be updated in place.
 */
data class BGDragSession(
    var startHeightPx: Float = 0f,
    var draggedDistancePx: Float = 0f,
    var lastTargetHeightPx: Float = 0f
)
