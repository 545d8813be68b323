/*
 * Holds one timed transcript word for kotlinx.serialization; missing keys fall back to zero times
 * or an empty word.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGInstreamTranscriptWordModel(
    @SerialName("start")
    val start: Double = 0.0,
    @SerialName("end")
    val end: Double = 0.0,
    @SerialName("word")
    val word: String = ""
)
