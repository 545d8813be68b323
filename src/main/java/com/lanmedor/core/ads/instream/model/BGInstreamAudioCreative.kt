package com.lanmedor.core.ads.instream.model

/**
 * Rendering fields fall back to defaults, so only audioUrl is required to be non-blank.
 */
data class BGInstreamAudioCreative(
    val adId: String?,
    val audioUrl: String,
    val videoUrl: String?,
    val backgroundColorHex: String,
    val brandLogoUrl: String?,
    val brandName: String,
    val advertiserDomain: String,
    val durationSeconds: Double,
    val transcript: List<BGInstreamTranscriptCue>,
    // Raw VAST XML from which this creative was parsed.
    val vastXml: String = ""
)
