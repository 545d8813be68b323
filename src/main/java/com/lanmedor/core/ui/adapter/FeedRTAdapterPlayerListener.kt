/*
 * Reacts to playback events of a feed item's player. It passes volume changes to the audio
 * manager, reveals the video view once playback is ready, prepares idle players again and hands
 * ended playback to the adapter for end handling and auto-swipe, sending play and error callbacks
 * along the way.
 */
package com.lanmedor.core.ui.adapter

import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView

import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.model.ExploreViewModel

class FeedRTAdapterPlayerListener(
    private val holder: FeedRTAdapter.ViewHolder,
    private val adapter: FeedRTAdapter,
    private val model: ExploreViewModel
) : Player.Listener {
    override fun onVolumeChanged(volume: Float) {
        GenuinAudioManager.manageAudioFocus(volume)
        super.onVolumeChanged(volume)
    }

    /**
     * @see Player.Listener.onPlayWhenReadyChanged
     *
     * @param playWhenReady
     * @param reason
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        holder.player?.let { player ->
            if (playWhenReady && player.playbackState == Player.STATE_READY) {
                // The view is revealed once; a recovery callback is sent only when the view was
                // hidden and the last callback, global or per identity, was an error.
                if (Utility.getPlayerAlpha(holder.binding.videoView) != 1f) {
                    Utility.setPlayerAlpha(holder.binding.videoView, 1f)
                    if (SDKSettings.previousPlayCallback == PlayCallback.ERROR || adapter.epIdentityModel?.getPreviousPlayCallback() == PlayCallback.ERROR)
                        PlayCallback.sendPlayCallback(adapter.epIdentityModel, PlayBackSource.USER, true)
                }
            }
        }
    }

    /**
     * @see Player.Listener.onPlaybackStateChanged
     *
     * @param playbackState
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        try {
            // Events for a holder that is no longer bound to a position are ignored, because the
            // position indexes exploreItems below.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION)
                return

            // The frame is shown if the player is set to play, or if the item asks to show its
            // latest frame; that item flag is cleared after one use.
            val shouldShowLatestFrame = holder.player?.playWhenReady == true
                || (adapter.exploreItems[holder.bindingAdapterPosition].messageModel?.shouldShowLatestFrame ?: false)

            if (adapter.bufferingEnabled)
                adapter.setBuffer(holder, playbackState)

            if (playbackState == Player.STATE_READY && shouldShowLatestFrame) {
                Utility.setPlayerAlpha(holder.binding.videoView, 1f)

                adapter.exploreItems[holder.bindingAdapterPosition].messageModel?.shouldShowLatestFrame =
                    false

                // Both branches send the callback when either the global or the per-identity
                // previous callback was an error, matching onPlayWhenReadyChanged.
                if (SDKSettings.previousPlayCallback != PlayCallback.ERROR) {
                    if (adapter.epIdentityModel?.getPreviousPlayCallback() == PlayCallback.ERROR) {
                        PlayCallback.sendPlayCallback(adapter.epIdentityModel, PlayBackSource.USER, true)
                    }
                } else
                    PlayCallback.sendPlayCallback(adapter.epIdentityModel, PlayBackSource.USER, true)
            } else if (playbackState == Player.STATE_IDLE) {
                // Errors are reported only for the item currently shown, but every idle player is
                // prepared again.
                if (adapter.adapterListener?.getCurrentPosition() == holder.absoluteAdapterPosition) {
                    PlayCallback.sendErrorCallback(adapter.epIdentityModel, true)
                }
                holder.player?.prepare()
            } else if (playbackState == Player.STATE_ENDED && !holder.isSwappingPlayer) {
                // Skipped while the holder is swapping players; the ended item is handled before
                // the feed auto-swipes.
                adapter.handlePlaybackEnded(holder, model)
                // Auto scroll to next loop
                adapter.autoSwipe(holder, model, false)
            }
            super.onPlaybackStateChanged(playbackState)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
