/*
 * Holds a serializable brand list, which decodes as empty when the field is absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedBrandCommunityListModel(
    val brands: List<BrandModel> = emptyList()
)
