/*
 * Returns the IFeedProvider from the first FeedsTrackerProvider found through ServiceLoader, or
 * null when none is registered.
 */
package com.lanmedor.core.feed

import java.util.ServiceLoader

object FeedsTrackerFactory {
    fun provide(): IFeedProvider? {
        return ServiceLoader.load(FeedsTrackerProvider::class.java).firstOrNull()?.provide()
    }
}
