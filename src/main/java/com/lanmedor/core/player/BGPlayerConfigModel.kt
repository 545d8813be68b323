/*
 * Bundles the objects a player setup shares: the feed state manager, a StateFlow of per-cell video
 * states, the feed interface, autoplay configs and an optional pool manager. isCurrentCellExpanded
 * reads the current state list at the manager's focus index. It returns false when that index is
 * out of range or the cell's expanded value is null.
 */
package com.lanmedor.core.player

import com.lanmedor.core.interfaces.FeedInterface
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.states.FeedCellVideoState
import kotlinx.coroutines.flow.StateFlow

class BGPlayerConfigModel(
    val feedStateManager: FeedStateManager,
    val feedCellStates: StateFlow<List<FeedCellVideoState>>,
    val feedInterface: FeedInterface,
    var cardAutoplayConfig: CardAutoplayConfig? = null,
    var fullScreenAutoPlayConfig: FullScreenAutoPlayConfig = FullScreenAutoPlayConfig.default(),
    var playerPoolManager: BGPlayerPoolManager? = null,
    val fullScreenPlaybackState: FullScreenPlaybackState
) {

    // Current cell is expanded?
    internal fun isCurrentCellExpanded() =
        feedCellStates.value.getOrNull(feedStateManager.currentFocusIndex)?.expanded?.value == true
}
