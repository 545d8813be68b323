package com.lanmedor.core.data.model

import com.lanmedor.core.enums.ScrollBehaviorType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Model representing customization settings.
 * Contains various display, interaction, and scroll behavior configurations.
 */
class Customization : Serializable {

    /** Dimensions settings */
    @SerializedName("dimensions")
    @Expose
    var dimensions: Dimensions? = null

    /** Call-to-action button settings */
    @SerializedName("cta_button")
    @Expose
    var ctaButton: CtaButton? = null

    /** Links settings */
    @SerializedName("links")
    @Expose
    var links: Links? = null

    /** Auto-play settings */
    @SerializedName("autoplay")
    @Expose
    var autoplay: Boolean? = null

    /** Heading text */
    @SerializedName("heading")
    @Expose
    var heading: String? = null

    /** Sub-heading text */
    @SerializedName("sub_heading")
    @Expose
    var subHeading: String? = null

    /** Heading text color */
    @SerializedName("heading_text_color")
    @Expose
    var headingTextColor: String? = null

    /** Sub-heading text color */
    @SerializedName("sub_heading_text_color")
    @Expose
    var subHeadingTextColor: String? = null

    /** Whether to show carousel icon */
    @SerializedName("is_carousel_icon")
    @Expose
    var isCarouselIcon: Boolean? = null

    /** Whether floating view is enabled */
    @SerializedName("is_floating_view")
    @Expose
    var isFloatingView: Boolean? = null

    /** Whether to show username */
    @SerializedName("is_show_username")
    @Expose
    var isShowUsername: Boolean? = null

    /** Whether to show view count */
    @SerializedName("is_show_view_count")
    @Expose
    var isShowViewCount: Boolean? = null

    /** Whether engagement tools are enabled */
    @SerializedName("is_enable_engagement_tools")
    @Expose
    var isEnableEngagementTools: Boolean? = null

    /** Engagement tools configuration */
    @SerializedName("enable_engagement_tools")
    @Expose
    var enableEngagementTools: EnableEngagementTools? = null

    /** Whether to loop video */
    @SerializedName("is_loop_video")
    @Expose
    var isLoopVideo: Boolean? = null

    /** Whether to show social interaction data */
    @SerializedName("is_show_social_interaction_data")
    @Expose
    var isShowSocialInteractionData: Boolean? = null

    /** List of community IDs */
    @SerializedName("community_ids")
    @Expose
    var communityIds: ArrayList<String>? = null

    /** List of community loop IDs */
    @SerializedName("community_loop_ids")
    @Expose
    var communityLoopIds: ArrayList<CommunityLoopIdsModel>? = null

    /** Scroll behavior type */
    @SerializedName("scroll_behavior")
    @Expose
    var scrollBehavior: ScrollBehaviorType = ScrollBehaviorType.FREE_SCROLL

    /** Whether navigation control is enabled */
    @SerializedName("is_navigation_control_enabled")
    @Expose
    var isNavigationControlEnabled: Boolean = false

    /** Carousel style configuration */
    @SerializedName("carousel_style")
    @Expose
    var carouselStyle: String? = null

    /**`video_crop` property indicates whether the video should be cropped. */
    @SerializedName("video_crop")
    @Expose
    var videoCrop: Boolean? = true

    /** Whether redirection is enabled. */
    @SerializedName("is_enable_redirection")
    @Expose
    val isEnableRedirection: Boolean? = null

    /** Redirection tools configuration. */
    @SerializedName("enable_redirection_tools")
    @Expose
    val redirectionTools: RedirectionTools? = null
}
