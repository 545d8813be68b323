package com.lanmedor.core.data.eventbus

/**
 * Event sent to apply mute
 */
class ApplyMuteEvent
