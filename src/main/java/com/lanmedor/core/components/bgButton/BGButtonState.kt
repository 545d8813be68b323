/*
 * The three button states, used as keys in BGButtonModel's stateConfigs.
 */
package com.lanmedor.core.components.bgButton

enum class BGButtonState {
    NORMAL,
    SELECTED,
    DISABLED
}
