package com.lanmedor.core.components

import com.lanmedor.core.di.BGProvider

/**
 * Interface for providing the host app's custom feed container renderer.
 */
interface FeedContainerProvider : BGProvider<IFeedContainerProvider>
