/*
 * Carries one placement as Gson reads it from JSON: its identity, brand, environments, feed type,
 * styles, monetization and community links. Most fields are val fields initialised to null, so
 * only Gson's reflective writes fill them. The two community lists and isHomePage are var, so code
 * can change them after parsing.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlacementModel : Serializable {
    @SerializedName("brand_id")
    @Expose
    val brandId: Int? = null

    @SerializedName("_id")
    @Expose
    val id: String? = null

    @SerializedName("created_at")
    @Expose
    val createdAt: String? = null

    @SerializedName("environments")
    @Expose
    val environments: Environments? = null

    @SerializedName("feed_type")
    @Expose
    val feedType: String? = null

    @SerializedName("is_live")
    @Expose
    val isLive: Boolean? = null

    @SerializedName("name")
    @Expose
    val name: String? = null

    @SerializedName("type")
    @Expose
    val type: String? = null

    @SerializedName("updated_at")
    @Expose
    val updatedAt: String? = null

    @SerializedName("community_ids")
    @Expose
    var communityIds: ArrayList<String>? = null

    @SerializedName("community_loop_ids")
    @Expose
    var communityLoopIds: ArrayList<CommunityLoopIdsModel>? = null

    @SerializedName("styles")
    @Expose
    val styles: ArrayList<StylesModel>? = null

    @SerializedName("monetize_preset")
    @Expose
    val monetizePreset: MonetizePresetModel? = null

    @SerializedName("sponsorship_id")
    @Expose
    val sponsorshipId: String? = null

    @SerializedName("cpm_rate")
    @Expose
    val cpmRate: Float? = null

    var hasSection: Boolean = false

    /** The placement is the brand's home page feed. */
    @SerializedName("is_home_page")
    @Expose
    var isHomePage: Boolean? = null
}
