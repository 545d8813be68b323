package com.lanmedor.core.common

import androidx.media3.ui.AspectRatioFrameLayout
import com.lanmedor.core.data.model.AutoplayModel

/**
 * Handler class to delegate ad completion/error logic.
 * public invoke() allows this class to be used as a function type.
 */
class AutoplayAdCompletionHandler(
    private val model: AutoplayModel,
    private val manager: VideoAutoPlayManager
) : () -> Unit {
    /**
     * This resets the player state when an ad ends or fails.
     */
    override fun invoke() {
        // Nothing is reset for an item showing a Pangle ad.
        if (!model.hasPangleAd) {
            val activePlayer : AutoplayModel? = manager.activePlayer

            // skip when the active player also shows a Pangle ad

            if (activePlayer != null && activePlayer.hasPangleAd) {
                // Also skips the reset while the active player shows a Pangle ad, so its state is
                // left alone.
                return
            }

            // Restores the resize mode from the manager's crop setting: ZOOM when cropping, FIT
            // otherwise.
            if (manager.videoAspectCrop) model.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else model.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            model.stopImpressionEventTimer()
            manager.autoplayListener?.onAdCompleted(model.actualPositionInList)
        }
    }
}
