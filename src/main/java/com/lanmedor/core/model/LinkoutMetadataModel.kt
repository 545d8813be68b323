/*
 * Carries link-preview metadata decoded by kotlinx.serialization from snake_case JSON keys, and
 * presents it as BGData keyed by its brand domain URL.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes; favicon alone defaults to
 * an empty string instead of null.
 */
@Serializable
data class LinkoutMetadataModel(
    @SerialName("title")
    val title: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("favicon")
    val favicon: String? = "",
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerialName("brand_name")
    val brandName: String? = null,
    @SerialName("brand_domain_url")
    val brandDomainUrl: String? = null,
    @SerialName("prices")
    val prices: List<Double>? = null,
    @SerialName("ratings")
    val ratings: Int? = null,
    @SerialName("likes")
    val likes: Int? = null,
    @SerialName("downloads")
    val downloads: Int? = null,
    @SerialName("phone_number")
    val phoneNumber: String? = null,
    @SerialName("address")
    val address: String? = null
) : BGData {
    /**
     * Falls back to an empty string when brandDomainUrl is null, so all entries without a brand
     * domain share one identical id.
     */
    override val id: String
        get() = brandDomainUrl ?: ""
}
