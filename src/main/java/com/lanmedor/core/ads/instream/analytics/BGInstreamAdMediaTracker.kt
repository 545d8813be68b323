/*
 * Tracks which quartiles each session key has reported, so that each quartile fires once until
 * startSession clears that key.
 */
package com.lanmedor.core.ads.instream.analytics

object BGInstreamAdMediaTracker {
    private val firedQuartiles = mutableMapOf<String, MutableSet<Int>>()

    @Synchronized
    fun startSession(sessionKey: String) {
        firedQuartiles[sessionKey] = mutableSetOf()
    }

    @Synchronized
    fun shouldFire(sessionKey: String, quartile: Int): Boolean {
        // A key that was never started gets an empty set, and add returns false on a repeat.
        return firedQuartiles.getOrPut(sessionKey) { mutableSetOf() }.add(quartile)
    }
}
