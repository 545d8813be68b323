/*
 * Holds the optional text fields and clip count of a section view as one serializable value, with
 * snake_case JSON keys mapped to the Kotlin names.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds when any key is absent.
 */
@Serializable
data class BGSectionViewContentKeyMap(
    val title: String? = null,
    @SerialName("sub_title")
    val subTitle: String? = null,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerialName("cover_url")
    val coverUrl: String? = null,
    @SerialName("no_of_clips")
    val noOfClips: String? = null
)
