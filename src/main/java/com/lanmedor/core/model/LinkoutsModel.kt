/*
 * Carries a call-to-action block, its metadata and its link items, mapped from snake_case JSON
 * keys.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to null, or to false for metaLoaded.
 */
@Serializable
data class LinkoutsModel(
    @SerialName("cta_link")
    val ctaLink: String? = null,

    @SerialName("cta_text")
    val ctaText: String? = null,

    @SerialName("style")
    val style: Int? = null,

    @SerialName("meta")
    val meta: LinkoutMetadataModel? = null,

    @SerialName("links")
    val links: List<LinkItem>? = null,

    @SerialName("meta_loaded")
    val metaLoaded: Boolean = false
)
