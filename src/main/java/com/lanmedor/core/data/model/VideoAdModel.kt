package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.PangleAdFormat
import com.google.gson.annotations.SerializedName

/**
 * Gson fills the annotated fields from the ad config; adLoadError has no serialized name and is
 * set locally.
 */
data class VideoAdModel(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("ads_url")
    var adsUrl: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("cpm")
    var cpm: Float? = null,
    // --- Pangle ---
    @SerializedName("app_id")
    var appId: String? = null,
    @SerializedName("native_slot_id")
    var nativeSlotId: String? = null,
    @SerializedName("banner_300x250_slot_id")
    var banner300x250SlotId: String? = null,
    @SerializedName("banner_320x50_slot_id")
    var banner320x50SlotId: String? = null,
    @SerializedName("interstitial_slot_id")
    var interstitialSlotId: String? = null,
    @SerializedName("rewarded_slot_id")
    var rewardedSlotId: String? = null,
    /** Ad duration. */
    @SerializedName("ad_duration")
    var adDuration: Int? = null,
    /** Set when the ad failed to load. */
    var adLoadError: String? = null
) {
    /** True when the platform is Pangle (case-insensitive). */
    val isPangle: Boolean
        get() = platform.equals(PANGLE_PLATFORM, ignoreCase = true)

    /** Pangle ad-unit slot id for the given format, or null when missing or empty. */
    fun slotFor(format: PangleAdFormat): String? {
        // The when is exhaustive over PangleAdFormat, so adding a format forces a new slot mapping
        // here.
        val raw = when (format) {
            PangleAdFormat.REWARDED -> rewardedSlotId
            PangleAdFormat.INTERSTITIAL -> interstitialSlotId
            PangleAdFormat.NATIVE -> nativeSlotId
            PangleAdFormat.BANNER_300X250 -> banner300x250SlotId
            PangleAdFormat.BANNER_320X50 -> banner320x50SlotId
        }
        // An empty slot id is treated like a missing one, so callers only ever get a usable id or
        // null.
        return raw?.ifEmpty { null }
    }

    /** True when an app id and at least one Pangle slot are present. */
    fun hasAnyPangleSlot(): Boolean =
        !appId.isNullOrEmpty() && PangleAdFormat.entries.any { slotFor(it) != null }

    /**
     * isPangle compares against this constant ignoring case, so "Pangle" or "PANGLE" from the
     * server also match.
     */
    companion object {
        /** `platform` value for Pangle ads. */
        const val PANGLE_PLATFORM = "pangle"
    }
}
