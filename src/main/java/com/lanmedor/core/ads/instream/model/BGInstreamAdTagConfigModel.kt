/*
 * Holds display and behaviour flags for an in-stream ad tag, decoded by kotlinx.serialization from
 * snake_case JSON keys mapped through @SerialName.
 */
package com.lanmedor.core.ads.instream.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes as false, or as null for onClick, and an
 * empty JSON object yields all flags off.
 */
@Serializable
data class BGInstreamAdTagConfigModel(
    @SerialName("show_cta")  val showCta: Boolean = false,
    @SerialName("show_logo")  val showLogo: Boolean = false,
    @SerialName("show_owner_details")  val showOwnerDetails: Boolean = false,
    @SerialName("show_share")  val showShare: Boolean = false,
    @SerialName("auto_swipe")  val autoSwipe: Boolean = false,
    @SerialName("on_click")  val onClick: String? = null,
    @SerialName("disable_profile_redirect")  val disableProfileRedirect: Boolean = false
)
