/*
 * Composition local for the current feed cell; reading it without a provider throws.
 */
package com.lanmedor.core.feed

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.states.FeedCellUIState

val LocalFeedItem = staticCompositionLocalOf<FeedCellUIState> {
    error("No FeedItem provided")
}
