/*
 * Holds optional on/off flags read and written through kotlinx.serialization, each under a
 * snake_case key. Every flag defaults to null, so a missing key decodes as null, which keeps it
 * distinct from an explicit false.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ImplementationGuide {
    /**
     * The SerialName string, not the property name, is the wire key. Renaming a property keeps the
     * format, but editing this string changes it.
     */
    @SerialName("show_brand_id")
    val showBrandId: Boolean? = null

    @SerialName("show_community_group_id")
    val showCommunityGroupId: Boolean? = null

    @SerialName("show_custom_context")
    val showCustomContext: Boolean? = null

    @SerialName("show_location")
    val showLocation: Boolean? = null

    @SerialName("show_pdp_url")
    val showPdpUrl: Boolean? = null

    @SerialName("show_place")
    val showPlace: Boolean? = null

    @SerialName("show_posted_by_user")
    val showPostedByUser: Boolean? = null

    @SerialName("show_style_id")
    val showStyleId: Boolean? = null

    @SerialName("show_time")
    val showTime: Boolean? = null

    @SerialName("show_user_interests")
    val showUserInterests: Boolean? = null

    @SerialName("show_user_segmentation")
    val showUserSegmentation: Boolean? = null
}
