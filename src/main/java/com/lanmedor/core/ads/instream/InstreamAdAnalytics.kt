/*
 * Declares the callbacks the in-stream ad flow reports through, one per lifecycle event: request,
 * response, render, play, pause, quartiles, clicks, completion and errors. The interface holds no
 * state and fixes no call order, and any implementation decides what each call records. Every
 * method ends with an optional adContext that defaults to null. Only trackApiFailure lets the ad
 * type be left out.
 */
package com.lanmedor.core.ads.instream

import com.lanmedor.core.ads.instream.analytics.BGInstreamAdRequestError
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdType

/**
 * App-owned analytics firing for the in-stream ad lifecycle; core only knows this narrow interface.
 */
interface InstreamAdAnalytics {

    /**
     * adSource and adsUrl are nullable but have no default, so callers must pass them explicitly,
     * even as null; only adContext may be omitted.
     */
    fun trackRequested(
        adType: BGInstreamAdType,
        adSource: String?,
        adsUrl: String?,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * adResponseLatencyMs is a required non-null Long and adSource must be passed even when null,
     * while the ad id, URL and playback position default to null.
     */
    fun trackResponseReceived(
        adType: BGInstreamAdType,
        adResponseLatencyMs: Long,
        adSource: String?,
        adId: String? = null,
        adsUrl: String? = null,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * Both the latency, named for the VAST response, and a non-null errorMessage are required,
     * alongside the typed BGInstreamAdRequestError.
     */
    fun trackRequestFailed(
        adType: BGInstreamAdType,
        errorType: BGInstreamAdRequestError,
        errorMessage: String,
        vastResponseLatencyMs: Long,
        adSource: String?,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * Everything but adType is optional; ad duration is a Double in seconds, whereas latency and
     * playback position are Long milliseconds.
     */
    fun trackImpression(
        adType: BGInstreamAdType,
        adId: String? = null,
        adSource: String? = null,
        impressionLatencyMs: Long? = null,
        adDurationSeconds: Double? = null,
        adsUrl: String? = null,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * adRenderLatencyMs may be null but has no default, so every caller must supply it, even as
     * null.
     */
    fun trackRendered(
        adType: BGInstreamAdType,
        adRenderLatencyMs: Long?,
        adId: String? = null,
        adFormat: String? = null,
        adSource: String? = null,
        adsUrl: String? = null,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * renderFailLatencyMs likewise must be passed, possibly as null; unlike trackRendered there is
     * no adFormat or adsUrl.
     */
    fun trackRenderedFailed(
        adType: BGInstreamAdType,
        renderFailLatencyMs: Long?,
        adId: String? = null,
        adSource: String? = null,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * isMutedPlay and adDurationMs are required, and duration here is Long milliseconds, unlike
     * the Double seconds used by the other events.
     */
    fun trackMediaPlay(
        adType: BGInstreamAdType,
        isMutedPlay: Boolean,
        adDurationMs: Long?,
        adId: String? = null,
        adSource: String? = null,
        mediaPlayLatencyMs: Long? = null,
        adsUrl: String? = null,
        requestPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * Pause position is a Double in seconds, so a pause 1500 ms into the ad is passed as 1.5.
     */
    fun trackPaused(
        adType: BGInstreamAdType,
        adId: String? = null,
        adSource: String? = null,
        pauseLatencyMs: Long? = null,
        pausePositionSeconds: Double? = null,
        adDurationSeconds: Double? = null,
        adsUrl: String? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * Takes the same optional parameters as trackImpression, with viewableLatencyMs in place of
     * impressionLatencyMs.
     */
    fun trackViewableImpression(
        adType: BGInstreamAdType,
        adId: String? = null,
        adSource: String? = null,
        viewableLatencyMs: Long? = null,
        adDurationSeconds: Double? = null,
        adsUrl: String? = null,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * quartile is a plain Int whose range the signature does not check, and playbackPositionMs is
     * required here though optional in every other event.
     */
    fun trackMediaQuartile(
        adType: BGInstreamAdType,
        quartile: Int,
        playbackPositionMs: Long,
        adId: String? = null,
        adSource: String? = null,
        quartileLatencyMs: Long? = null,
        adDurationSeconds: Double? = null,
        adsUrl: String? = null,
        requestPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * destinationUrl is the only required value besides adType; the click position is a Double in
     * seconds.
     */
    fun trackClicked(
        adType: BGInstreamAdType,
        destinationUrl: String,
        adId: String? = null,
        adSource: String? = null,
        message: String? = null,
        clickPositionSeconds: Double? = null,
        adDurationSeconds: Double? = null,
        adsUrl: String? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * This is the only event that carries brandId, embedStyle, embedType and ctaName, all of them
     * optional.
     */
    fun trackCompleted(
        adType: BGInstreamAdType,
        adId: String? = null,
        adSource: String? = null,
        brandId: Int? = null,
        embedStyle: String? = null,
        embedType: String? = null,
        ctaName: String? = null,
        completedLatencyMs: Long? = null,
        adDurationSeconds: Double? = null,
        adsUrl: String? = null,
        requestPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * Takes the error as free text plus an optional raw errorResponse; isSkipable is a nullable
     * Boolean defaulting to null.
     */
    fun trackError(
        adType: BGInstreamAdType,
        error: String,
        errorResponse: String? = null,
        adId: String? = null,
        adSource: String? = null,
        adsUrl: String? = null,
        isSkipable: Boolean? = null,
        errorLatencyMs: Long? = null,
        playbackPositionMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * adType is nullable and defaults to null only here, so a failure can be reported with nothing
     * but the error text.
     */
    fun trackApiFailure(
        error: String,
        resourceUrl: String? = null,
        httpMethod: String? = null,
        errorResponse: String? = null,
        adType: BGInstreamAdType? = null,
        adSource: String? = null,
        latencyMs: Long? = null,
        adContext: BGInstreamAdContext? = null,
    )

    /**
     * Uses the same error, errorResponse, latencyMs and resourceUrl parameters as trackApiFailure
     * but requires adType.
     */
    fun trackPlaybackFailed(
        adType: BGInstreamAdType,
        error: String,
        errorResponse: String? = null,
        adSource: String? = null,
        latencyMs: Long? = null,
        resourceUrl: String? = null,
        adContext: BGInstreamAdContext? = null,
    )
}
