/*
 * Holds one in-stream ad entry decoded from snake_case JSON keys, with helpers that read a nested
 * brand colour and pick a usable media file.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGInstreamVastModel(
    @SerialName("id") val id: String? = null,
    @SerialName("creative_id") val creativeId: String? = null,
    @SerialName("advertiser_domain") val advertiserDomain: String? = null,
    @SerialName("creative_type") val creativeType: String? = null,
    @SerialName("media_files") val mediaFiles: List<BGInstreamMediaFileModel> = emptyList(),
    @SerialName("duration") val duration: String? = null,
    @SerialName("dsp_source") val dspSource: String? = null,
    @SerialName("brand_id") val brandId: Int = 0,
    @SerialName("brand_logo") val brandLogo: String? = null,
    @SerialName("brand_colors") val brandColors: BGInstreamBrandColorsModel? = null
) {
    /**
     * Returns null if either brandColors or its primary is missing.
     */
    fun getBackgroundColorHex(): String? {
        return brandColors?.primary?.primary
    }

    /**
     * Returns the first entry whose url is neither null nor blank, in list order, whatever its
     * type. Returns null when the list is empty or no entry has a URL.
     */
    fun firstAudioMedia(): BGInstreamMediaFileModel? {
        return mediaFiles.firstOrNull { !it.url.isNullOrBlank() }
    }
}
