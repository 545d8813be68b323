/*
 * Holds a link's url and its display text, both read from JSON.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields default to empty strings, so neither is ever null.
 */
data class HyperlinkModel(
    @SerializedName("url")
    @Expose
    var url: String = "",
    @SerializedName("text")
    @Expose
    var text: String = ""
) : Serializable
