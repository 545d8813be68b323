/*
 * Holds one brand's record for JSON encoding and decoding with kotlinx.serialization, mapping
 * snake_case keys to these properties.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrandModel(
    @SerialName("brand_id") var brandId: Int = 0,
    @SerialName("brand_system_user_id") var brandSystemUserId: String = "",
    @SerialName("brand_url") var brandUrl: String = "",
    @SerialName("leader_id") var leaderId: String = "",
    var name: String = "",
    var subdomain: String = "",
    var logo: String = "",
    var favicon: String = "",
    @SerialName("brand_web_logo") var brandWebLogo: String = "",
    @SerialName("created_at") var createdAt: String = "",
    var communities: ArrayList<CommunityModel>? = null,
    @SerialName("no_of_communities") var noOfCommunities: Int = 0,
    var videos: Int = 0,
    @SerialName("brand_user_logo") var brandUserLogo: Int = 1,
    var views: String? = null
)
