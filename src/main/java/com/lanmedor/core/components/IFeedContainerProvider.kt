package com.lanmedor.core.components

import androidx.compose.runtime.Composable
import com.lanmedor.core.model.BGComponentModel

/**
 * Interface for host app containers that can be resolved at runtime.
 *
 * Implement [GetFeedContainer] to provide the app-specific Composable for a feed
 * container, and register it via [FeedContainerProvider] in META-INF/services.
 */
interface IFeedContainerProvider {

    /**
     * Called from composition, so an implementation must emit its UI directly and must not block.
     */
    @Composable
    fun GetFeedContainer(component: BGComponentModel, resolver: ContentResolver)
}
