/*
 * Holds the display settings for a view, decoded by kotlinx.serialization from snake_case JSON
 * keys that each @SerialName maps onto a property. Every property has an initializer, so any key
 * may be missing from the input and the property keeps its default. Most defaults are null, which
 * lets callers tell a setting that was never sent from one that was sent as false. The private
 * setters leave the properties read-only outside the class, so an instance is filled only by
 * decoding.
 */
package com.lanmedor.core.model

import com.lanmedor.core.enums.CarouselStyleType
import com.lanmedor.core.enums.LinkOutPositionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConfigureView {
    @SerialName("aspect_ratio")
    var aspectRatio: String? = null
        private set
    /**
     * This is a val whose default is DEFAULT rather than null. A missing key therefore gives
     * DEFAULT, while an explicit JSON null still decodes to null because the type is nullable.
     */
    @SerialName("carousel_style") val carouselStyle: CarouselStyleType? = CarouselStyleType.DEFAULT
    @SerialName("is_carousel_icon") var isCarouselIcon: Boolean? = null
        private set
    @SerialName("is_enable_redirection")
    var isEnableRedirection: Boolean? = null
        private set
    @SerialName("is_expanded_view") var isExpandedView: Boolean? = null
        private set
    @SerialName("is_floating_view") var isFloatingView: Boolean? = null
        private set
    @SerialName("is_show_metrics") var isShowMetrics: Boolean? = null
        private set
    /**
     * This key and show_social_interaction_data further down are decoded into separate properties,
     * and nothing here merges them. The same holds for is_show_username and show_username.
     */
    @SerialName("is_show_social_interaction_data") var isShowSocialInteractionData: Boolean? = null
        private set
    @SerialName("is_show_username") var isShowUsername: Boolean? = null
        private set
    @SerialName("is_show_view_thumbnail") var isShowViewThumbnail: Boolean? = null
        private set
    @SerialName("is_show_view_count") var isShowViewCount: Boolean? = null
        private set
    /**
     * placement_card_layout_id and card_layout_id near the end are separate keys, and each keeps
     * its own value.
     */
    @SerialName("placement_card_layout_id") var placementCardLayoutId: Int? = null
        private set
    @SerialName("placement_card_section_layout_id") var placementCardSectionLayoutId: Int? = null
        private set
    @SerialName("placement_video_layout_id") var placementVideoLayoutId: Int? = null
        private set
    @SerialName("heading_text_color") var headingTextColor: String? = null
        private set
    @SerialName("sub_heading_text_color") var subHeadingTextColor: String? = null
        private set
    @SerialName("cta_button") var ctaButton: CtaButtonModel? = null
        private set
    @SerialName("dimensions") var dimensions: PlacementDimensions? = null
        private set
    @SerialName("video_crop") var videoCrop: Boolean? = null
        private set
    @SerialName("enable_style_fallback") var enableStyleFallback: Boolean? = null
        private set
    @SerialName("grid_layout") var gridLayout: GridLayout? = null
        private set
    @SerialName("media_play") var mediaPlay: MediaPlay? = null
        private set
    @SerialName("enable_auto_scroll") var enableAutoScroll: Boolean? = null
        private set
    @SerialName("scroll_behavior") var scrollBehavior: String? = null
        private set
    /**
     * This is the only non-null Boolean here, so a missing key gives false. With the default Json
     * settings, an explicit null for this key fails decoding instead of falling back to false.
     */
    @SerialName("is_navigation_control_enabled") var isNavigationControlEnabled: Boolean = false
        private set
    @SerialName("section_details") var sectionDetails: SectionDetails? = null
        private set
    @SerialName("show_community_share_button") var showCommunityShareButton: Boolean? = null
        private set
    @SerialName("show_join_community_button") var showJoinCommunityButton: Boolean? = null
        private set
    @SerialName("links") var links: LinksModel? = null
        private set
    @SerialName("show_social_interaction_data") var showSocialInteractionData: Boolean? = null
        private set
    @SerialName("show_username") var showUsername: Boolean? = null
        private set
    @SerialName("show_video_duration") var showVideoDuration: Boolean? = null
        private set
    @SerialName("social_interaction_counts") var socialInteractionCounts: SocialInteractionCounts? = null
        private set
    @SerialName("social_metrics") var socialMetrics: String? = null
        private set
    /**
     * An enum value in the JSON that LinkOutPositionType does not define makes decoding fail,
     * unless the Json instance is configured to coerce such values to the default.
     */
    @SerialName("link_position") var linkPosition: LinkOutPositionType? = null
        private set
    @SerialName("linkouts") var linkOuts: LinkOuts? = null
        private set
    @SerialName("video_details") var videoDetails: VideoDetails? = null
        private set
    @SerialName("card_layout_id") var cardLayoutId: Int? = null
        private set
    @SerialName("video_layout_id") var videoLayoutId: Int? = null
        private set
}
