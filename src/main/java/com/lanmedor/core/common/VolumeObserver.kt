/*
 * Watches settings changes and passes the music stream volume to a callback, but only when that
 * volume differs from the last one seen.
 */
package com.lanmedor.core.common

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler

class VolumeObserver(context: Context, handler: Handler, var onVolumeChange: ((Int) -> Unit)?)
        : ContentObserver(handler) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The starting volume counts as already seen, so the first change is reported only if the
     * volume differs from it.
     */
    private var lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (lastVolume != currentVolume) { // Notify only when the volume actually changed
            onVolumeChange?.invoke(currentVolume)
            lastVolume = currentVolume
        }
    }
    fun cancel() {
        // The observer stays registered after this call. Later changes are still checked, but
        // nothing is notified.
        onVolumeChange = null
    }
}
