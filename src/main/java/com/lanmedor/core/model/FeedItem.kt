/*
 * Holds one serializable feed entry whose nullable fields carry whichever content or ad payloads
 * it has, and derives its repository id from the uuid and section. The uuid is read from either
 * "uuid" or "_id" when decoding, and adConfigs nests another entry. withGeneratedId fills in a
 * missing uuid.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import com.lanmedor.core.utility.Utility
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class FeedItem(
    @SerialName("type") val type: String? = null,
    @JsonNames("_id")
    @SerialName("uuid")
    val uuid: String? = null,
    @SerialName("owner") val owner: UserModel? = null,
    @SerialName("community") val community: CommunityModel? = null,
    @SerialName("loop") val loop: GroupModel? = null,
    @SerialName("video") val video: VideoModel? = null,
    @SerialName("section") val section: SectionModel? = null,
    @SerialName("sponsored") val sponsored: SponsoredModel? = null,
    @SerialName("house_ad") val houseAd: HouseAdModel? = null,
    @SerialName("cta") val cta: CtaModel? = null,
    @SerialName("config") val config: AdConfigModel? = null,
    @SerialName("order") var order: ArrayList<String>? = null,
    @SerialName("display_ad") var displayAds: ArrayList<GMAAdModel>? = null,
    @SerialName("native_ad") var nativeAds: ArrayList<GMAAdModel>? = null,
    @SerialName("video_ad") var videoAds: ArrayList<VideoAdModel>? = null,
    @SerialName("ad_configs") var adConfigs: FeedItem? = null
) : BGData {

    override val id: String get() {
        val base = uuid.orEmpty()
        val sectionId = section?.id
        // For example, uuid "a1" with section id "s9" gives "a1_s9"; with no section it is "a1"; a
        // null uuid with section "s9" gives "_s9".
        return if (sectionId != null) "$base" + "_" + "$sectionId" else base
    }

    companion object {
        fun withGeneratedId(item: FeedItem): FeedItem {
            // Null and empty uuids both get a random one via copy; otherwise the same instance is
            // returned.
            return if (item.uuid.isNullOrEmpty()) {
                item.copy(uuid = Utility.generateRandomUUID())
            } else item
        }
    }
}
