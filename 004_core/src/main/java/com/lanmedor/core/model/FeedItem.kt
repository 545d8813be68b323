/*
 * Models one feed entry for JSON decoding, with optional payloads and ad lists under snake_case
 * keys. Its identity for BGData combines uuid with the section id, and the companion fills in a
 * missing uuid.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import com.lanmedor.core.utility.Utility
import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedItem(
    val type: String? = null,
    val uuid: String? = null,
    val owner: UserModel? = null,
    val community: CommunityModel? = null,
    val loop: GroupModel? = null,
    val video: VideoModel? = null,
    val section: SectionModel? = null,
    val sponsored: SponsoredModel? = null,

    @SerialName("house_ad")
    val houseAd: HouseAdModel? = null,

    var order: ArrayList<String>? = null,

    @SerialName("display_ad")
    var displayAds: ArrayList<GMAAdModel>? = null,

    @SerialName("native_ad")
    var nativeAds: ArrayList<GMAAdModel>? = null,

    @SerialName("video_ad")
    var videoAds: ArrayList<VideoAdModel>? = null
) : BGData {
    /**
     * Joins uuid and section id with an underscore, so uuid "a1" with section id "s2" gives
     * "a1_s2"; items sharing a uuid stay distinct across sections.
     */
    override val id: String
        get() = (uuid ?: "") + (section?.id?.let { "_$it" } ?: "")

    companion object {
        /**
         * Returns a copy of [item] with a freshly generated UUID when its uuid is null or empty,
         * otherwise returns [item] itself.
         */
        fun withGeneratedId(item: FeedItem): FeedItem {
            if (item.uuid.isNullOrEmpty()) {
                // copy is shallow, so the mutable order and ad lists stay shared with the original
                // item.
                return item.copy(uuid = Utility.generateRandomUUID())
            }
            return item
        }
    }
}
