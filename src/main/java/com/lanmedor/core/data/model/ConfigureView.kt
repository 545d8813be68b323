/*
 * Holds a placement's display settings as Gson reads them from JSON, with each property bound to
 * one snake_case key through @SerializedName. Nearly every property has a private setter, so
 * outside code can only read the parsed values, while Gson still fills them by reflection. A key
 * missing from the JSON leaves the initial value in place, which is null for all but carouselStyle
 * and isNavigationControlEnabled.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.enums.CarouselStyleType
import com.lanmedor.core.enums.LinkOutPositionType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable so a parsed instance can go through Java serialization, which only
 * succeeds if every non-null nested object is Serializable too, as CtaButton is.
 */
class ConfigureView : Serializable {

    @SerializedName("aspect_ratio")
    @Expose
    var aspectRatio: String? = null
        private set

    /**
     * Declared val with a default, so a missing carousel_style key keeps DEFAULT. An explicit JSON
     * null stores null, which is why the type stays nullable. A string that matches no enum
     * constant also becomes null, and the same holds for link_position.
     */
    @SerializedName("carousel_style")
    @Expose
    val carouselStyle: CarouselStyleType? = CarouselStyleType.DEFAULT

    @SerializedName("is_carousel_icon")
    @Expose
    var isCarouselIcon: Boolean? = null
        private set

    @SerializedName("is_enable_redirection")
    @Expose
    var isEnableRedirection: Boolean? = null
        private set

    @SerializedName("is_expanded_view")
    @Expose
    var isExpandedView: Boolean? = null
        private set

    @SerializedName("is_floating_view")
    @Expose
    var isFloatingView: Boolean? = null
        private set

    @SerializedName("is_show_metrics")
    @Expose
    var isShowMetrics: Boolean? = null
        private set

    /**
     * is_show_social_interaction_data and show_social_interaction_data are separate keys bound to
     * separate fields, as are is_show_username and show_username. Nothing here merges each pair,
     * so the reader of this object chooses which one applies.
     */
    @SerializedName("is_show_social_interaction_data")
    @Expose
    var isShowSocialInteractionData: Boolean? = null
        private set

    @SerializedName("is_show_username")
    @Expose
    var isShowUsername: Boolean? = null
        private set

    @SerializedName("is_show_view_thumbnail")
    @Expose
    var isShowViewThumbnail: Boolean? = null
        private set

    @SerializedName("is_show_view_count")
    @Expose
    var isShowViewCount: Boolean? = null
        private set

    /**
     * The placement_* layout ids are distinct keys from card_layout_id and video_layout_id further
     * down. Each one is parsed on its own and is null when its key is absent.
     */
    @SerializedName("placement_card_layout_id")
    @Expose
    var placementCardLayoutId: Int? = null
        private set

    @SerializedName("placement_card_section_layout_id")
    @Expose
    var placementCardSectionLayoutId: Int? = null
        private set

    @SerializedName("placement_video_layout_id")
    @Expose
    var placementVideoLayoutId: Int? = null
        private set

    @SerializedName("heading_text_color")
    @Expose
    var headingTextColor: String? = null
        private set

    @SerializedName("sub_heading_text_color")
    @Expose
    var subHeadingTextColor: String? = null
        private set

    /**
     * Nested JSON objects such as cta_button and dimensions are parsed into their own model types.
     * Each stays null when its key is missing, so callers must null-check it before use.
     */
    @SerializedName("cta_button")
    @Expose
    var ctaButton: CtaButton? = null
        private set

    @SerializedName("dimensions")
    @Expose
    var dimensions: PlacementDimensions? = null
        private set

    @SerializedName("video_crop")
    @Expose
    var videoCrop: Boolean? = null
        private set

    @SerializedName("enable_style_fallback")
    @Expose
    var enableStyleFallback: Boolean? = null
        private set

    @SerializedName("grid_layout")
    @Expose
    var gridLayout: GridLayout? = null
        private set

    @SerializedName("media_play")
    @Expose
    var mediaPlay: MediaPlay? = null
        private set

    @SerializedName("enable_auto_scroll")
    @Expose
    var enableAutoScroll: Boolean? = null
        private set

    @SerializedName("scroll_behavior")
    @Expose
    var scrollBehavior: String? = null
        private set

    /**
     * This is the only non-null flag here, so it compiles to a JVM primitive. Gson skips an
     * explicit JSON null for primitives, which means a missing or null key leaves it false.
     */
    @SerializedName("is_navigation_control_enabled")
    @Expose
    var isNavigationControlEnabled: Boolean = false
        private set

    @SerializedName("section_details")
    @Expose
    var sectionDetails: SectionDetails? = null
        private set

    @SerializedName("show_community_share_button")
    @Expose
    var showCommunityShareButton: Boolean? = null
        private set

    @SerializedName("show_join_community_button")
    @Expose
    var showJoinCommunityButton: Boolean? = null
        private set

    @SerializedName("links")
    @Expose
    var links: Links? = null
        private set

    @SerializedName("show_social_interaction_data")
    @Expose
    var showSocialInteractionData: Boolean? = null
        private set

    /** The title shown above the placement's sections. */
    @SerializedName("section_title")
    @Expose
    var sectionTitle: String? = null

    @SerializedName("show_username")
    @Expose
    var showUsername: Boolean? = null
        private set

    @SerializedName("show_video_duration")
    @Expose
    var showVideoDuration: Boolean? = null
        private set

    @SerializedName("social_interaction_counts")
    @Expose
    var socialInteractionCounts: SocialInteractionCounts? = null
        private set

    @SerializedName("social_metrics")
    @Expose
    var socialMetrics: String? = null
        private set

    @SerializedName("link_position")
    @Expose
    var linkPosition: LinkOutPositionType? = null
        private set

    @SerializedName("linkouts")
    @Expose
    var linkOuts: LinkOuts? = null
        private set

    @SerializedName("video_details")
    @Expose
    var videoDetails: VideoDetails? = null
        private set

    @SerializedName("card_layout_id")
    @Expose
    var cardLayoutId: Int? = null
        private set

    @SerializedName("video_layout_id")
    @Expose
    var videoLayoutId: Int? = null
        private set

}
