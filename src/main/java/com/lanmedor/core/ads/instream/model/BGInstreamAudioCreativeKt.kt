package com.lanmedor.core.ads.instream.model

import java.util.Locale

private const val DEFAULT_BACKGROUND_HEX = "#131415"

/**
 * Maps a parsed [BGInstreamVastModel] into the render-ready [BGInstreamAudioCreative],
 * or `null` when the VAST has no audio media or its URL is missing or blank.
 *
 * Derives [BGInstreamAudioCreative.durationSeconds] from the VAST `duration`
 * (e.g. "00:00:30" → 30.0); a missing or malformed duration yields 0.0.
 */
internal fun BGInstreamVastModel.toAudioCreative(vastXml: String = ""): BGInstreamAudioCreative? {
    val audio = firstAudioMedia() ?: return null
    // A blank audio URL is treated like a missing one, so no creative is built without playable
    // audio.
    val audioUrl = audio.url?.takeIf { it.isNotBlank() } ?: return null

    // Transcript segments are flattened in order into one list of word cues with their start and
    // end times.
    val flatCues = audio.transcript.flatMap { segment ->
        segment.words.map { BGInstreamTranscriptCue(start = it.start, end = it.end, word = it.word) }
    }

    return BGInstreamAudioCreative(
        adId = id,
        audioUrl = audioUrl,
        videoUrl = audio.videoUrl?.takeIf { it.isNotBlank() },
        backgroundColorHex = getBackgroundColorHex()?.takeIf { it.isNotBlank() } ?: DEFAULT_BACKGROUND_HEX,
        brandLogoUrl = brandLogo?.takeIf { it.isNotBlank() },
        brandName = brandNameFromDomain(advertiserDomain ?: ""),
        advertiserDomain = advertiserDomain ?: "",
        durationSeconds = parseDurationSeconds(duration),
        transcript = trimFirstWord(flatCues),
        vastXml = vastXml
    )
}

/**
 * Removes leading / trailing whitespace from the first cue's word.
 */
private fun trimFirstWord(cues: List<BGInstreamTranscriptCue>): List<BGInstreamTranscriptCue> {
    // An empty list is returned as is, so index 0 is read only when a cue exists.
    if (cues.isEmpty()) return cues
    return cues.mapIndexed { index, cue ->
        if (index == 0) cue.copy(word = cue.word.trim()) else cue
    }
}

/**
 * Best-effort brand name derived from the advertiser domain.
 * "www.example.com" → "Example". Strips the scheme,
 * leading `www.`, and the trailing TLD, then title-cases the head.
 */
internal fun brandNameFromDomain(domain: String): String {
    val host = domain
        .substringAfter("://")
        .substringBefore("/")
        .removePrefix("www.")
    // Drop the TLD (everything from the last dot onward).
    val stripped = host.substringBeforeLast('.', host)
    // Only the first character changes; an empty domain stays empty and "example" becomes
    // "Example".
    return stripped.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
}

/**
 * Parses VAST `SS`, `MM:SS` or `HH:MM:SS` durations to seconds.
 * Returns 0.0 for blank or malformed input.
 */
internal fun parseDurationSeconds(raw: String?): Double {
    if (raw.isNullOrBlank()) return 0.0
    // A non-numeric segment returns 0.0 from the whole function, so "1:xx" never yields a partial
    // sum.
    val parts = raw.split(':').map { it.trim().toDoubleOrNull() ?: return 0.0 }
    return when (parts.size) {
        SS_PART_COUNT -> parts[SS_PART_COUNT - 1]
        MS_PART_COUNT -> (parts[0] * SECONDS_PER_MINUTE) + parts[1]
        // For "01:02:03" this gives 3600 + 120 + 3 = 3723.0.
        HMS_PART_COUNT -> (parts[0] * SECONDS_PER_HOUR) +
            (parts[1] * SECONDS_PER_MINUTE) +
            parts[HMS_PART_COUNT - 1]
        else -> 0.0
    }
}

private const val SECONDS_PER_HOUR = 3600

private const val SECONDS_PER_MINUTE = 60

private const val HMS_PART_COUNT = 3

private const val MS_PART_COUNT = 2

private const val SS_PART_COUNT = 1
