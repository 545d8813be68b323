/*
 * Holds a set of optional show_* flags read from JSON, each staying null unless the payload sets
 * it.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fields are val with null initializers and there is no constructor taking them, so Gson fills
 * them by reflection during parsing.
 */
class ImplementationGuide : Serializable {

    /**
     * A null here means the key was missing, which callers must tell apart from an explicit false.
     */
    @SerializedName("show_style_id")
    @Expose
    val showStyleId: Boolean? = null

    @SerializedName("show_brand_id")
    @Expose
    val showBrandId: Boolean? = null

    @SerializedName("show_posted_by_user")
    @Expose
    val showPostedByUser: Boolean? = null

    @SerializedName("show_user_segmentation")
    @Expose
    val showUserSegmentation: Boolean? = null

    @SerializedName("show_user_interests")
    @Expose
    val showUserInterests: Boolean? = null

    @SerializedName("show_community_group_id")
    @Expose
    val showCommunityGroupId: Boolean? = null

    @SerializedName("show_pdp_url")
    @Expose
    val showPdpUrl: Boolean? = null

    @SerializedName("show_time")
    @Expose
    val showTime: Boolean? = null

    @SerializedName("show_custom_context")
    @Expose
    val showCustomContext: Boolean? = null

    @SerializedName("show_place")
    @Expose
    val showPlace: Boolean? = null

    @SerializedName("show_location")
    @Expose
    val showLocation: Boolean? = null
}
