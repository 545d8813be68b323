package com.lanmedor.core.data.eventbus

/**
 * Event sent to apply volume ducking
 */
class ApplyDuckEvent
