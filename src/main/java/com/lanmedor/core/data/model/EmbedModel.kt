/*
 * Holds embed data read from JSON with Gson, where each field is tied to its snake_case key by
 * @SerializedName and marked @Expose. It also implements Serializable, so it can be passed around
 * as a serialized object. Fields with a private setter can be read anywhere but assigned only
 * inside the class, so their values come from deserialization.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Model for embed data. JSON keys remain snake_case.
 */
class EmbedModel : Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("style")
    @Expose
    var style: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("brand_id")
    @Expose
    var brandId: Int? = null

    @SerializedName("customization")
    @Expose
    var customization: Customization? = null

    /**
     * Starts as "default" until JSON supplies a value.
     */
    @SerializedName("embed_layout")
    @Expose
    var embedLayout: String? = "default"

    /**
     * This is a val with no setter, so other code cannot change it from its initial "9:16".
     */
    @SerializedName("aspect_ratio")
    @Expose
    val aspectRatio: String = "9:16"

    @SerializedName("card_layout_id")
    @Expose
    var cardLayoutId: Int? = null
        private set

    @SerializedName("video_layout_id")
    @Expose
    var videoLayoutId: Int? = null
        private set

    @SerializedName("monetize_preset")
    @Expose
    var monetizePreset: MonetizePresetModel? = null
        private set


    @SerializedName("sponsorship_id")
    @Expose
    var sponsorshipId: String? = null
        private set


    @SerializedName("cpm_rate")
    @Expose
    var cpmRate: Float? = null
        private set


}
