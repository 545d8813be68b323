package com.lanmedor.core.feed

import com.lanmedor.core.di.BGProvider

/**
 * Provider to expose [IFeedProvider]
 */
interface FeedsTrackerProvider: BGProvider<IFeedProvider>
