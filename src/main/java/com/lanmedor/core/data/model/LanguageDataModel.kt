/*
 * Serializable Gson data class that pairs a text value with an accessibility id read from the
 * "acc" key.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LanguageDataModel(
    @SerializedName("value")
    @Expose
    var value: String? = null,

    @SerializedName("acc")
    @Expose
    var accessibilityId: String? = null,
) : Serializable
