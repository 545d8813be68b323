package com.lanmedor.core.ads.instream

/** Typed holder exposing the in-stream ad port implementations host screens consume. */
interface InstreamAds {
    /**
     * The analytics sink for in-stream ad events.
     */
    fun analytics(): InstreamAdAnalytics
    /**
     * The network repository for tags, feeds and VAST.
     */
    fun repository(): InstreamAdRepository
    /**
     * The factory for per-player ad engines.
     */
    fun engineFactory(): InstreamAdEngineFactory
}
