/*
 * kotlinx.serialization models of an in-stream ad's media file and its transcript. JSON keys map
 * through @SerialName, and any missing key falls back to null or an empty list.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGInstreamMediaFileModel(
    @SerialName("url") val url: String? = null,
    @SerialName("video_url") val videoUrl: String? = null,
    @SerialName("transcript") val transcript: List<BGInstreamTranscriptSegmentModel> = emptyList()
)

@Serializable
data class BGInstreamTranscriptSegmentModel(
    @SerialName("words") val words: List<BGInstreamTranscriptWordModel> = emptyList()
)
