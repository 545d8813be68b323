/*
 * Serializable Gson model for a single link with its position, URL, image and title. It also holds
 * state the app manages itself: a row id created on demand, validity, preview and edit flags, and
 * upload details.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class LinksModel : Serializable {
    @SerializedName("position")
    @Expose
    var position: Int? = 0

    @SerializedName("link")
    @Expose
    var link: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    private var linkRowId: String? = null

    // Assigns a timestamp-based id on first access
    fun getLinkRowId(): String {
        // The id is the millisecond clock reading at the first call. It is then stored, so every
        // later call returns the same string.
        if (linkRowId == null) {
            linkRowId = Date().time.toString()
        }
        return linkRowId ?: ""
    }

    var isLinkValid: Boolean = false

    var isPreviewLoaded: Boolean = false
    var isCustomThumbnail: Boolean = false
    var isCustomTitle: Boolean = false
    var isExpanded: Boolean = false

    /**
     * Upload state starts as an empty file name and a status of 0 until an upload sets them.
     */
    var uploadedFileName: String = ""
    var fileUploadStatus: Int = 0
}
