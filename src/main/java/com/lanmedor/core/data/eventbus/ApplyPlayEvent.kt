package com.lanmedor.core.data.eventbus

/**
 * Event sent to apply play
 */
class ApplyPlayEvent(var viaFocusGain: Boolean = false)
