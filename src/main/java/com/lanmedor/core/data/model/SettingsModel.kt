/*
 * Holds optional settings from JSON; every field is nullable, so absent keys read as null.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SettingsModel() : Serializable {
    companion object {
        /**
         * Kotlin stores this constant as a static field of SettingsModel, where Java serialization
         * reads it, so copies stay readable after compatible class changes.
         */
        private const val serialVersionUID = -7515381838731039614L
    }

    @SerializedName("discoverable")
    @Expose
    @JvmField
    var discoverable: Boolean? = null

    @SerializedName("topic")
    @Expose
    var topic: String? = null

    @SerializedName("contains_external_videos")
    @Expose
    var containsExternalVideos: Boolean? = null

    @SerializedName("media_type")
    @Expose
    var mediaType: String? = null
}
