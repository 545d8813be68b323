package com.lanmedor.core.widgets.bgLinkout

import com.lanmedor.core.components.bgDraggableSheet.BGDraggableSheetStateManager
import com.lanmedor.core.model.ViewTypeConfig

/** Parameter für das Senden von Link-Out-Events  */
data class SendLinkOutEventParams(
    val state: BGDraggableSheetStateManager?,
    val viewTypeConfig: ViewTypeConfig?
)
