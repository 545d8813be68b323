package com.lanmedor.core.data.eventbus

/**
 * Event sent to apply unmute
 */
class ApplyUnmuteEvent
