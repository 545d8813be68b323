/*
 * Holds a fixed set of event names.
 */
package com.lanmedor.core.common

/**
 * Analytics events that are also handed to the host's GenuinEventCallback.
 */
object ExposedEvents {
    /**
     * Set.contains compares exact, case-sensitive strings, so an event must be named exactly as it
     * is here to be handed on.
     */
    private val eventSet = setOf(
        "Embed Initialized",
        "Embed Viewed",
        "Embed Maximized",
        "Embed CTA Clicked",
        "Video Started",
        "Video Inview",
        "Watch Again Clicked",
        "End Of A Feed Reached",
        "Link Viewed",
        "Link Clicked",
        "Link CTA Button Clicked",
        "Community Joined",
        "Community Left",
        "KS Logged In",
        "KS Signed Up"
    )

    @JvmStatic
    fun getEventSet(): Set<String> = eventSet
}
