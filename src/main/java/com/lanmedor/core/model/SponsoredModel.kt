/*
 * Serializable sponsored entry in which every field is optional and defaults to null.
 */
package com.lanmedor.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SponsoredModel(
    val id: String? = null,
    val title: String? = null,
    val cpm: String? = null
)
