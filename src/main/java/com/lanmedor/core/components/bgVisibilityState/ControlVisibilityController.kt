/*
 * Holds the active visibility states and decides whether a control tagged with a given state
 * should show.
 */
package com.lanmedor.core.components.bgVisibilityState

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class ControlVisibilityController {
    var activeControlVisibilityStates by mutableStateOf<List<String>?>(null)

    fun isControlVisible(controlVisibilityState: String?): Boolean {
        // Ignore missing control visibility.
        if (controlVisibilityState == null) {
            return true
        }
        // Unset or empty active states hide every tagged control, so active ["edit"] shows "edit"
        // and hides "view".
        return activeControlVisibilityStates?.contains(controlVisibilityState) == true
    }
}
