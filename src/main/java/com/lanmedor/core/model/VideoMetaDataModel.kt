/*
 * Holds video metadata that kotlinx.serialization decodes from snake_case JSON keys into nullable
 * properties. The setters are private, so other code can only read the values after decoding. A
 * property stays null when its key is missing.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VideoMetaDataModel {
    @SerialName("aspect_ratio")
    var aspectRatio: String? = null
        private set
    /**
     * Duration, size and resolution are kept as strings, so numeric use must parse them first.
     */
    @SerialName("duration")
    var duration: String? = null
        private set
    @SerialName("resolution")
    var resolution: String? = null
        private set
    @SerialName("size")
    var size: String? = null
        private set
    @SerialName("media_type")
    var mediaType: String? = null
        private set
    @SerialName("record_type")
    var recordType: String? = null
        private set
    @SerialName("video_source")
    var videoSource: String? = null
        private set
    @SerialName("contains_external_videos")
    var containsExternalVideos: Boolean? = null
        private set
}
