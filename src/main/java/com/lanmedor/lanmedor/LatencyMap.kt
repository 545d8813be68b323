/*
 * Builds a one-entry event-log map that holds the given latency under "latency".
 */
package com.lanmedor.lanmedor

class LatencyMap(latency: Long) : HashMap<String, Any?>() {
    init {
        put("latency", latency)
    }
}
