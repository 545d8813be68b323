/*
 * Holds an ad monetization preset parsed from JSON, whose properties other code can read but not
 * set. Two helpers find the first in-feed ad type that matches native or display and turn its
 * duration from seconds into milliseconds.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.ADType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MonetizePresetModel : Serializable {
    @SerializedName("id")
    @Expose
    var id: String? = null
        /**
         * Gson writes the backing field by reflection, so the private setter only stops other code
         * from changing it.
         */
        private set

    @SerializedName("brand_id")
    @Expose
    var brandId: Int? = null
        private set

    @SerializedName("name")
    @Expose
    var name: String? = null
        private set

    @SerializedName("android")
    @Expose
    var androidPreset: AndroidPresetModel? = null
        private set

    // ---- Duration getter helpers (milliseconds) ----

    fun getNativeAdDuration(): Long {
        val nativeAd = androidPreset?.infeedPresetConfig?.adTypes
            ?.firstOrNull { it.type == ADType.NATIVE_AD.value }
        val seconds = nativeAd?.duration
        return if (seconds != null) {
            // Null or negative seconds fall back to 10000 ms, and 5 seconds gives 5000 ms.
            if (seconds < 0) 10000L else seconds.toLong() * 1000L
        } else 10000L
    }

    fun getDisplayAdDuration(): Long {
        val displayAd = androidPreset?.infeedPresetConfig?.adTypes
            ?.firstOrNull { it.type == ADType.DISPLAY_AD.value }
        val seconds = displayAd?.duration
        return if (seconds != null) {
            if (seconds < 0) 10000L else seconds.toLong() * 1000L
        } else 10000L
    }
}
