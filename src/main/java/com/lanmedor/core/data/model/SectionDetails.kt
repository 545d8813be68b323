/*
 * Describes one section: a position string plus flags for cover, title, subtitle, thumbnail and
 * clip count, each parsed from JSON into private fields read through getters.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SectionDetails(): Serializable {

    @SerializedName("position")
    @Expose
    private var position: String? = null

    /**
     * The flags are non-null and default to false, so a missing key reads as false, unlike the
     * nullable position.
     */
    @SerializedName("cover")
    @Expose
    private var cover: Boolean = false

    @SerializedName("title")
    @Expose
    private var title: Boolean = false

    @SerializedName("sub_title")
    @Expose
    private var subtitle: Boolean = false

    @SerializedName("thumbnail")
    @Expose
    private var thumbnail: Boolean = false

    @SerializedName("no_of_clips")
    @Expose
    private var noOfClips: Boolean = false

    fun getPosition(): String? {
        return position
    }

    fun getCover(): Boolean {
        return cover
    }

    fun getTitle(): Boolean {
        return title
    }

    fun getSubtitle(): Boolean {
        return subtitle
    }

    fun getThumbnail(): Boolean {
        return thumbnail
    }

    fun getNoOfClips(): Boolean {
        return noOfClips
    }
}
