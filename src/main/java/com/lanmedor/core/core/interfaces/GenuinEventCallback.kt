package com.lanmedor.core.core.interfaces

/**
 * Analytics callback interface for Genuin SDK events
 */
interface GenuinEventCallback {
    /**
     * Called when an analytics event occurs
     * @param eventName The name of the event
     * @param map The event data
     */
    fun onEventCallback(eventName: String, map: HashMap<String, out Any?>)
}
