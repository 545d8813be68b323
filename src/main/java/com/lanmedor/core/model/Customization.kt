/*
 * Holds customization settings that kotlinx.serialization reads from and writes to JSON, with each
 * property mapped to the snake_case key named by its SerialName. Most properties are nullable and
 * start as null, so a missing key leaves them unset.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.ScrollBehaviorType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Customization {
    @SerialName("dimensions")
    var dimensions: Dimensions? = null
    @SerialName("cta_button")
    var ctaButton: CtaButtonModel? = null
    @SerialName("links")
    var links: Links? = null
    @SerialName("autoplay")
    var autoplay: Boolean? = null
    @SerialName("heading")
    var heading: String? = null
    @SerialName("sub_heading")
    var subHeading: String? = null
    @SerialName("heading_text_color")
    var headingTextColor: String? = null
    @SerialName("sub_heading_text_color")
    var subHeadingTextColor: String? = null
    @SerialName("is_carousel_icon")
    var isCarouselIcon: Boolean? = null
    @SerialName("is_floating_view")
    var isFloatingView: Boolean? = null
    @SerialName("is_show_username")
    var isShowUsername: Boolean? = null
    @SerialName("is_show_view_count")
    var isShowViewCount: Boolean? = null
    @SerialName("is_enable_engagement_tools")
    var isEnableEngagementTools: Boolean? = null
    @SerialName("enable_engagement_tools")
    var enableEngagementTools: EnableEngagementTools? = null
    @SerialName("is_loop_video")
    var isLoopVideo: Boolean? = null
    @SerialName("is_show_social_interaction_data")
    var isShowSocialInteractionData: Boolean? = null
    @SerialName("community_ids")
    var communityIds: ArrayList<String>? = null
    @SerialName("community_loop_ids")
    var communityLoopIds: ArrayList<CommunityLoopIdsModel>? = null
    /**
     * Not nullable, so a missing key falls back to FREE_SCROLL, and an explicit JSON null fails
     * decoding unless the Json instance coerces input values.
     */
    @SerialName("scroll_behavior")
    var scrollBehavior: ScrollBehaviorType = ScrollBehaviorType.FREE_SCROLL
    /**
     * A missing key reads as false rather than unset.
     */
    @SerialName("is_navigation_control_enabled")
    var isNavigationControlEnabled: Boolean = false
    @SerialName("carousel_style")
    var carouselStyle: String? = null
    /**
     * Nullable but defaulting to true, so an absent key yields true while an explicit null yields
     * null.
     */
    @SerialName("video_crop")
    var videoCrop: Boolean? = true
    /**
     * Declared val, so only decoding sets it and code cannot reassign it afterwards.
     */
    @SerialName("is_enable_redirection")
    val isEnableRedirection: Boolean? = null
    @SerialName("enable_redirection_tools")
    val redirectionTools: RedirectionTools? = null
}
