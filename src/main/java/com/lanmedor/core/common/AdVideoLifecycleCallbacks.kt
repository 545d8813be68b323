/*
 * Handles the native ad video's end event. It reports completion to the listener and ends the
 * video, but only while the model's card is on screen.
 */
package com.lanmedor.core.common

import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.data.model.AutoplayModel
import com.google.android.libraries.ads.mobile.sdk.common.VideoController

class AdVideoLifecycleCallbacks(private val model: AutoplayModel, private val manager: VideoAutoPlayManager): VideoController.VideoLifecycleCallbacks {
    override fun onVideoEnd() {
        model.apply {
            if (isOnScreen) {
                // Sound that was muted because of audio focus is turned back on before completion
                // is reported. Any other audio status is left as it is.
                if (GenuinAudioManager.currentAudioStatus === FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.UNMUTED, true,false, false)
                manager.autoplayListener?.onAdCompleted(actualPositionInList)
                manager.onVideoEnded(true)
            }
        }
    }
}
