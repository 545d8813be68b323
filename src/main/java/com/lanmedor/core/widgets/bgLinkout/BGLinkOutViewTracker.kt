package com.lanmedor.core.widgets.bgLinkout

/** Process-lifetime linkout view dedupe (not persisted). */
internal object BGLinkOutViewTracker {
    /**
     * Unsynchronized mutable set; callers must stay on one thread.
     */
    private val viewedKeys = mutableSetOf<String>()

    /**
     * Returns true only the first time a key is seen in this process.
     */
    fun markViewedOnce(key: String): Boolean = viewedKeys.add(key)
}
