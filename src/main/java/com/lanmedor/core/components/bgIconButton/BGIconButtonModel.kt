/*
 * Maps button states to their configs; currentState is mutable and starts at NORMAL.
 */
package com.lanmedor.core.components.bgIconButton

data class BGIconButtonModel(
    val stateConfigs: Map<BGIconButtonState, BGIconButtonStateConfig>,
    var currentState: BGIconButtonState = BGIconButtonState.NORMAL
)
