/*
 * Lazily created process-wide singleton holding two plain flags that callers set and read through
 * getters and setters. getInstance is synchronized, so concurrent first calls still create only
 * one instance.
 */
package com.lanmedor.core.ui.customview.embed;

/**
 * App-wide playback state shared by the embed views: whether a video was playing when a refresh
 * started, and whether playback was then resumed by autoplay.
 */
public class AppStateMonitorManager {
    private static AppStateMonitorManager instance;
    private boolean videoPlaying;
    private boolean autoPlayed;

    public static synchronized AppStateMonitorManager getInstance() {
        if (instance == null) instance = new AppStateMonitorManager();
        return instance;
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        this.videoPlaying = videoPlaying;
    }

    public boolean getAutoPlayed() {
        return autoPlayed;
    }

    public void setAutoPlayed(boolean autoPlayed) {
        this.autoPlayed = autoPlayed;
    }
}
