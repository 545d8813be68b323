/*
 * Carries one brand as Gson maps it from JSON: its ids, links, images, counts and communities.
 * Being Serializable, it can be passed whole by Java serialization, so any CommunityModel in
 * communities must itself be serializable for that to succeed.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BrandModel : Serializable {
    @SerializedName("brand_id")
    @Expose
    var brandId: Int = 0

    @SerializedName("brand_system_user_id")
    @Expose
    @JvmField
    var brandSystemUserId: String = ""


    @SerializedName("brand_url")
    @Expose
    var brandUrl: String = ""

    @SerializedName("leader_id")
    @Expose
    var leaderId: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("subdomain")
    @Expose
    var subdomain: String = ""

    @SerializedName("logo")
    @Expose
    var logo: String = ""

    @SerializedName("favicon")
    @Expose
    var favicon: String = ""

    @SerializedName("brand_web_logo")
    @Expose
    var brand_web_logo: String = ""

    @SerializedName("created_at")
    @Expose
    var createdAt: String = ""

    /**
     * Stays null when the key is absent, unlike the string fields that default to "".
     */
    @SerializedName("communities")
    @Expose
    var communities: ArrayList<CommunityModel>? = null

    @SerializedName("no_of_communities")
    @Expose
    var noOfCommunities = 0

    @SerializedName("videos")
    @Expose
    var videos = 0

    /**
     * Defaults to 1, not 0, when the JSON lacks this key.
     */
    @SerializedName("brand_user_logo")
    @Expose
    var brandUserLogo = 1

    @SerializedName("views")
    @Expose
    var views: String? = null

    var colorCode = ""
    var textColorCode = ""
}
