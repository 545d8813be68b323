package com.lanmedor.core.widgets.bgLinkout

/** Parameter für Bewegungs-Progress-Berechnung  */
data class ResolveMotionProgressParams(
    val currentPx: Float,
    val collapsedPx: Float,
    val expandedPx: Float,
    val panelPx: Float,
    val fullScreenPx: Float
)
