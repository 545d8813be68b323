/*
 * Configures which ad types, aspect ratios and ad events a preset allows, as read by Gson.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.AdAspectRatioType
import com.lanmedor.core.core.enums.AdEventType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PresetConfigModel : Serializable {
    @SerializedName("ad_types")
    @Expose
    val adTypes: ArrayList<AdTypeModel>? = null

    /**
     * The class has a no-arg constructor, so a missing key keeps these defaults: ALLOW_ALL for the
     * aspect ratio, CARD_FULLSCREEN for the ad event and true for displayDuration.
     */
    @SerializedName("aspect_ratio")
    @Expose
    val aspectRatioConfig: String? = AdAspectRatioType.ALLOW_ALL.value

    @SerializedName("ad_event")
    @Expose
    val adEventConfig: String? = AdEventType.CARD_FULLSCREEN.value

    @SerializedName("display_duration")
    @Expose
    val displayDuration: Boolean? = true
}
