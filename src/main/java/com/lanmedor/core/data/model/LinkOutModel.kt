/*
 * Serializable Gson model for a link-out block: a style (1 by default), an optional call-to-action
 * text and link, and a list of links whose positions can be renumbered.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LinkOutModel : Serializable {

    @SerializedName("style")
    @Expose
    var style: Int? = 1

    @SerializedName("cta_text")
    @Expose
    var ctaText: String? = null

    @SerializedName("cta_link")
    @Expose
    var ctaLink: String? = null

    @SerializedName("links")
    @Expose
    var links: List<LinksModel>? = null

    var isCTAEnabled: Boolean = false
    var isCTAValid: Boolean = false

    /**
     * Numbers the links from 1 in list order, overwriting any parsed positions; for example, three
     * links get 1, 2 and 3. A null or empty list is left alone.
     */
    fun markLinkPositions() {
        if (!links.isNullOrEmpty()) {
            for (i in links?.indices ?: arrayListOf<Int>()) {
                links?.get(i)?.position = i + 1
            }
        }
    }
}
