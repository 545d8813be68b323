package com.lanmedor.core.data.eventbus

/**
 * Event sent to apply pause
 */
class ApplyPauseEvent(var isTransientFocusLoss: Boolean = false, private val userAction: Boolean = false) {
    /** True when the user paused, rather than the system. */
    fun isUserAction(): Boolean = userAction
}
