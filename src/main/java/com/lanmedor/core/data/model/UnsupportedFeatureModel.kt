/*
 * Title and body text for an unsupported-feature message, as a Serializable data class with null
 * defaults.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UnsupportedFeatureModel(
    @SerializedName("title")
    @Expose
    var title: String? = null,

    @SerializedName("body")
    @Expose
    var body: String? = null

) : Serializable
