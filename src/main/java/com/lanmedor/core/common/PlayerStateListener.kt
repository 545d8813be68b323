/*
 * Reacts to playback state changes of the shared player held by VideoAutoPlayManager. It recovers
 * from idle, shows the latest frame when ready, and on a real end logs the impression, marks
 * completion and moves on. Exceptions in each branch are printed and not rethrown.
 */
package com.lanmedor.core.common

import androidx.media3.common.Player
import com.lanmedor.core.data.eventbus.PlayCallback

class PlayerStateListener(private val autoPlayManager: VideoAutoPlayManager) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // On idle, an error is reported without a dialog and the active player is prepared again
        // so playback can resume.
        if (playbackState == Player.STATE_IDLE) {
            try {
                PlayCallback.sendErrorCallback(autoPlayManager.epIdentityModel, isShowErrorDialog = false)
                autoPlayManager.activePlayer?.player?.prepare()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (playbackState == Player.STATE_READY) {
            try {
                autoPlayManager.revealLatestFrame(autoPlayManager.activePlayer)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (playbackState == Player.STATE_ENDED) {
            // Video has finished playing
            try {
                // This needs false, not null: an end during a player swap, or with no active
                // player, is not counted as completion.
                if (autoPlayManager.activePlayer?.isSwappingPlayer == false) {
                    autoPlayManager.logVideoEvents(isImpression = true)
                    // The completed position is read from the model at activeIndex in
                    // onScreenModels.
                    autoPlayManager.autoplayListener?.markVideoCompleted(autoPlayManager.onScreenModels[autoPlayManager.activeIndex].actualPositionInList)
                    autoPlayManager.onVideoEnded(isSwipe = false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onPlaybackStateChanged(playbackState)
    }
}
