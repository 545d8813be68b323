/*
 * Holds one community record decoded from JSON by kotlinx.serialization, with each property bound
 * to a snake_case key through @SerialName. Every property is nullable and defaults to null, so a
 * key missing from the input leaves that property null rather than failing. Setters are private,
 * so outside code can read the decoded values but not reassign them.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With a default Json instance, an input key not declared here makes decoding throw unless
 * ignoreUnknownKeys is enabled.
 */
@Serializable
class CommunityModel {
    @SerialName("uuid")
    var uuid: String? = null
        private set

    @SerialName("community_id")
    var communityId: String? = null
        private set

    @SerialName("handle")
    var handle: String? = null
        private set

    @SerialName("slug")
    var slug: String? = null
        private set

    @SerialName("name")
    var name: String? = null
        private set

    @SerialName("description")
    var description: String? = null
        private set

    @SerialName("color_code")
    var colorCode: String? = null
        private set

    @SerialName("text_color_code")
    var textColorCode: String? = null
        private set

    @SerialName("dp")
    var dp: String? = null
        private set

    @SerialName("dp_s")
    var dpS: String? = null
        private set

    @SerialName("dp_m")
    var dpM: String? = null
        private set

    @SerialName("dp_l")
    var dpL: String? = null
        private set

    @SerialName("share_string")
    var shareString: String? = null
        private set

    @SerialName("brand_id")
    var brandId: Int? = null
        private set

    @SerialName("type")
    var type: Int? = null
        private set

    @SerialName("share_url")
    var shareUrl: String? = null
        private set

    /**
     * Each count is an Int, so a JSON number beyond the Int range makes decoding fail.
     */
    @SerialName("no_of_views")
    var noOfViews: Int? = null
        private set

    @SerialName("no_of_members")
    var noOfMembers: Int? = null
        private set

    @SerialName("no_of_videos")
    var noOfVideos: Int? = null
        private set

    @SerialName("no_of_sparks")
    var noOfSparks: Int? = null
        private set

    @SerialName("no_of_groups")
    var noOfGroups: Int? = null
        private set

    /**
     * Nested object decoded by BrandInfoModel's own serializer; a JSON null leaves it null.
     */
    @SerialName("brand")
    var brand: BrandInfoModel? = null
        private set
}
