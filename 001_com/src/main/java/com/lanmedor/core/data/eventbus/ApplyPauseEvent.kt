package com.lanmedor.core.data.eventbus

/**
 * Event sent to apply pause
 */
class ApplyPauseEvent(var isTransientFocusLoss: Boolean = false)
