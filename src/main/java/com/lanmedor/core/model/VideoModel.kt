/*
 * Describes one video item as a kotlinx.serialization data class, so a JSON object with snake_case
 * keys decodes straight into it. Nested objects such as the owner, repost, linkouts, metadata and
 * attributes decode through their own serializable model types. The class holds no logic, and its
 * data arrives only through the generated serializer or the constructor.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default must be present in the input, or decoding fails. These include
 * uuid, mediaUrl, shareUrl, conversationAt, owner, the boolean flags, the counts and both layout
 * ids. Properties that default to null may be left out. Each JSON key comes from SerialName where
 * one is given, and otherwise from the property name, so tag is read and written under the key
 * tag. Unlike every other property, tag is a var, so it can be changed after decoding.
 */
@Serializable
data class VideoModel(
    val uuid: String,
    val slug: String,
    val duration: Int,

    @SerialName("media_url")
    val mediaUrl: String,
    @SerialName("media_url_m3u8")
    val mediaUrlM3u8: String? = null,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerialName("thumbnail_url_s")
    val thumbnailUrlS: String? = null,
    @SerialName("thumbnail_url_l")
    val thumbnailUrlL: String? = null,
    @SerialName("sprite_image_url")
    val spriteImageUrl: String? = null,
    @SerialName("share_url")
    val shareUrl: String,
    @SerialName("attached_link")
    val attachedLink: String? = null,
    @SerialName("clickable_url")
    val clickableUrl: String? = null,
    @SerialName("conversation_at")
    val conversationAt: Long,
    @SerialName("description_text")
    val descriptionText: String? = null,
    @SerialName("description_data")
    val descriptionData: String? = null,

    val repost: RepostModel? = null,

    @SerialName("is_pinned")
    val isPinned: Boolean,
    @SerialName("is_watched")
    val isWatched: Boolean,
    @SerialName("is_read")
    val isRead: Boolean,
    @SerialName("is_sparked")
    val isSparked: Boolean,
    @SerialName("is_transcribed")
    val isTranscribed: Boolean,
    @SerialName("linkouts_inappbrowser")
    val linkoutsInAppBrowser: Boolean,
    @SerialName("linkouts_id")
    val linkoutsId: Int? = null,
    val linkouts: List<LinkoutsModel>? = null,
    @SerialName("no_of_views")
    val noOfViews: Int,
    @SerialName("no_of_comments")
    val noOfComments: Int,
    @SerialName("no_of_shares")
    val noOfShares: Int,
    @SerialName("no_of_sparks")
    val noOfSparks: Int,

    val owner: UserModel,

    @SerialName("meta_data")
    val metaData: VideoMetaDataModel? = null,

    val attributes: VideoAttributesModel? = null,
    @SerialName("video_summary")
    val videoSummary: String? = null,

    @SerialName("card_layout_id")
    val cardLayoutId: Int,
    @SerialName("video_layout_id")
    val videoLayoutId: Int,
    @SerialName("placement_card_layout_id")
    val placementCardLayoutId: Int? = null,
    @SerialName("placement_video_layout_id")
    val placementVideoLayoutId: Int? = null,
    @SerialName("placement_card_section_layout_id")
    val placementCardSectionLayoutId: Int? = null,

    var tag: String? = null
)
