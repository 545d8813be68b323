/*
 * Extension helpers that classify a FeedItem by reel type and pull ad URLs, platforms, IDs and the
 * playable content URL from it, skipping blank URLs.
 */
package com.lanmedor.core.ads.instream.model

import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.VideoAdModel

val FeedItem.reelType: BGInstreamReelType
    get() = BGInstreamReelType.from(type)

/**
 * An ADS reel needs a non-blank ad URL, and a LOOP reel needs a content video URL.
 */
fun FeedItem.hasRenderableContent(): Boolean = when (reelType) {
    BGInstreamReelType.ADS -> firstFillableAd() != null
    BGInstreamReelType.LOOP -> !contentVideoUrl.isNullOrBlank()
    BGInstreamReelType.UNKNOWN -> false
}

fun FeedItem.firstFillableAd(): VideoAdModel? =
    videoAds?.firstOrNull { !it.adsUrl.isNullOrBlank() }

/**
 * Prefers the video UUID, then the item UUID, skipping blanks; at index 3 with neither set, the
 * result is "iab_reel_3".
 */
fun FeedItem.stableId(index: Int): String =
    video?.uuid?.takeIf { it.isNotBlank() }
        ?: uuid?.takeIf { it.isNotBlank() }
        ?: "iab_reel_$index"

val FeedItem.adSource: String?
    get() = videoAds?.firstOrNull()?.platform

fun FeedItem.adsUrls(): List<String> =
    videoAds.orEmpty().mapNotNull { it.adsUrl?.takeIf(String::isNotBlank) }

fun FeedItem.isVideoContentAd(): Boolean =
    reelType == BGInstreamReelType.LOOP && adConfigUrls().isNotEmpty()

val FeedItem.adConfigSource: String?
    get() = adConfigs?.videoAds?.firstOrNull()?.platform

fun FeedItem.adConfigUrls(): List<String> =
    adConfigs?.videoAds.orEmpty().mapNotNull { it.adsUrl?.takeIf(String::isNotBlank) }

/**
 * A LOOP item with ad config URLs plays mediaUrlM3u8, and any other item plays mediaUrl.
 */
val FeedItem.contentVideoUrl: String?
    get() = when {
        isVideoContentAd() -> video?.mediaUrlM3u8
        else -> video?.mediaUrl
    }
