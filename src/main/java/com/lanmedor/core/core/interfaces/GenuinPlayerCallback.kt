package com.lanmedor.core.core.interfaces

import android.app.Activity

/**
 * Callback interface for Genuin SDK player events.
 * Provides notifications when playback state changes.
 */
interface GenuinPlayerCallback {
    /**
     * Every callback has an empty default, so implementers override only the events they need.
     */
    fun onPlay(isMuted: Boolean, isFromFullScreen: Boolean) {}
    
    fun onPause(isFromFullScreen: Boolean) {}
    
    fun onError(isFromFullScreen: Boolean) {}
    
    /**
     * Reports mute and playing state together, so one call describes the full audio state.
     */
    fun onAudioStateChanged(isMuted: Boolean, isPlaying: Boolean, isFromFullScreen: Boolean) {}

    /**
     * Called when the full-screen view is opened.
     *
     * @param isMuted Whether video is muted
     * @param context Activity context
     */
    fun onFullScreenOpen(isMuted: Boolean, context: Activity?) {}

    /**
     * Called when the full-screen view is closed.
     *
     * @param isMuted Whether video is muted
     * @param isPaused Whether video was paused when closed
     * @param context Activity context
     */
    fun onFullScreenClose(isMuted: Boolean, isPaused: Boolean, context: Activity?) {}

    /**
     * Called when the full-screen view resumes.
     */
    fun onFullScreenResume(context: Activity?) {}

    /**
     * Called when the full-screen view pauses.
     */
    fun onFullScreenPause(context: Activity?) {}

    /**
     * Called when window focus changes in full-screen.
     */
    fun onFullScreenWindowFocusChanged(hasFocus: Boolean, context: Activity?) {}
}
