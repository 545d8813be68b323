/*
 * Bundles a feed cell's UI and video state, reaction keys and action callbacks into one value
 * passed to IFeedProvider.GetFSPOverlayContainer. Expansion defaults to collapsed with a no-op
 * change callback, so the caller must hold that state.
 */
package com.lanmedor.core.feed

import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

data class FSPOverlayState(
    val feedCellUIState: FeedCellUIState,
    val feedCellVideoState: FeedCellVideoState,
    val reactionKeys: ReactionKeysModel?,
    val onAction: (EngagementAction) -> Unit,
    val onVideoControlAction: (VideoControlAction) -> Unit,
    val onProfileClick: () -> Unit,
    val isDescriptionExpanded: Boolean = false,
    val onDescriptionExpandedChange: (Boolean) -> Unit = {},
    val showCollapseIcon: Boolean = true
)
