/*
 * One transcript word with the times it starts and ends.
 */
package com.lanmedor.core.ads.instream.model

data class BGInstreamTranscriptCue(
    val start: Double,
    val end: Double,
    val word: String
)
