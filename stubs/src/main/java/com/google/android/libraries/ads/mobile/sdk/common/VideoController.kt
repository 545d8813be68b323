// Stand-in for the Google Mobile Ads next-gen SDK (not served by a registry here): only the members
// this project calls. The placeholder media "plays" for MediaContent.duration seconds on the main
// looper's clock and then reports its end.
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.SystemClock

class VideoController internal constructor(private val content: MediaContent) {
    interface VideoLifecycleCallbacks {
        fun onVideoStart() {}

        fun onVideoPlay() {}

        fun onVideoPause() {}

        fun onVideoEnd() {}

        fun onVideoMute(muted: Boolean) {}
    }

    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    var isMuted: Boolean = true
        private set

    private var playedMs = 0L
    private var playingSince = -1L
    private val end = Runnable {
        playedMs = durationMs
        playingSince = -1L
        videoLifecycleCallbacks?.onVideoEnd()
    }

    private val durationMs get() = (content.duration * 1000).toLong()

    internal val positionMs: Long
        get() = if (playingSince < 0) playedMs
        else minOf(durationMs, playedMs + SystemClock.uptimeMillis() - playingSince)

    fun play() {
        if (playingSince >= 0 || playedMs >= durationMs) return
        if (playedMs == 0L) videoLifecycleCallbacks?.onVideoStart()
        playingSince = SystemClock.uptimeMillis()
        videoLifecycleCallbacks?.onVideoPlay()
        StandInAds.main.postDelayed(end, durationMs - playedMs)
    }

    fun pause() {
        if (playingSince < 0) return
        playedMs = positionMs
        playingSince = -1L
        StandInAds.main.removeCallbacks(end)
        videoLifecycleCallbacks?.onVideoPause()
    }

    fun mute(muted: Boolean) {
        isMuted = muted
        videoLifecycleCallbacks?.onVideoMute(muted)
    }

    internal fun stop() {
        playingSince = -1L
        StandInAds.main.removeCallbacks(end)
    }
}

/** The media of a loaded ad: a placeholder clip of a fixed length; times are in seconds. */
class MediaContent internal constructor() {
    /**
     * Fixed values: every ad claims a 5-second 16:9 video here, while the real MediaContent
     * reports the loaded ad's own media, and hasVideoContent is false for image-only ads.
     */
    val hasVideoContent: Boolean = true
    val duration: Float = PLACEHOLDER_SECONDS
    val aspectRatio: Float = 16f / 9f
    val videoController = VideoController(this)
    val currentTime: Float get() = videoController.positionMs / 1000f

    private companion object {
        const val PLACEHOLDER_SECONDS = 5f
    }
}
