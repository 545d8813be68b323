/*
 * Sends play, pause and error to the host's player callback without repeats. Each send method asks
 * changeTo and calls SDKSettings.playerCallback only on true; nothing happens when no callback is
 * set. changeTo stores the new state both on the embed's EPIdentityModel and SDK-wide, whichever
 * one it compared against.
 */
package com.lanmedor.core.data.eventbus

import com.lanmedor.core.common.GenuinAudioManager
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.lanmedor.SDKSettings

/**
 * Player states reported to the host's GenuinPlayerCallback. A state is reported only when it
 * differs from the last one reported for the same embed (or, without one, for the SDK).
 */
enum class PlayCallback {
    PLAY,
    PAUSE,
    ERROR;

    companion object {
        fun sendPlayCallback(identityModel: EPIdentityModel?, source: PlayBackSource, isFromFullScreen: Boolean) {
            if (changeTo(identityModel, PLAY)) SDKSettings.playerCallback?.onPlay(GenuinAudioManager.isMuted(), isFromFullScreen)
        }

        fun sendPauseCallback(identityModel: EPIdentityModel?, source: PlayBackSource, isFromFullScreen: Boolean) {
            if (changeTo(identityModel, PAUSE)) SDKSettings.playerCallback?.onPause(isFromFullScreen)
        }

        /**
         * isShowErrorDialog is true where the error happened in the full-screen feed.
         */
        fun sendErrorCallback(identityModel: EPIdentityModel?, isShowErrorDialog: Boolean) {
            if (changeTo(identityModel, ERROR)) SDKSettings.playerCallback?.onError(isShowErrorDialog)
        }

        private fun changeTo(identityModel: EPIdentityModel?, state: PlayCallback): Boolean {
            // With an identity, only that embed's last state counts. Example: embed A pauses, then
            // embed B plays and the SDK-wide value becomes PLAY; a later play on A is still sent,
            // since A's own last state is PAUSE.
            val previous = if (identityModel != null) identityModel.getPreviousPlayCallback() else SDKSettings.previousPlayCallback
            if (previous == state) return false
            identityModel?.setPreviousPlayCallback(state)
            SDKSettings.previousPlayCallback = state
            return true
        }
    }
}
