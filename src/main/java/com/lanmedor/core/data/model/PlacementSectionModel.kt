/*
 * Holds one placement section: its server fields, plus feeds, apiStatus and isEndOfResults, which
 * carry no Gson annotations and track the section's loaded feed.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.APIStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor. As a data class,
 * equals and hashCode also compare feeds and load state.
 */
data class PlacementSectionModel(
    @SerializedName("_id") @Expose var id: String? = null,
    @SerializedName("title") @Expose var title: String? = null,
    @SerializedName("description") @Expose var description: String? = null,
    @SerializedName("sub_title") @Expose var subTitle: String? = null,
    @SerializedName("position") @Expose var position: Int? = null,
    @SerializedName("thumbnail_url") @Expose var thumbnailUrl: String? = null,
    @SerializedName("cover_url") @Expose var coverUrl: String? = null,
    @SerializedName("no_of_clips") @Expose var noOfClips: Int? = null,
    var feeds: ArrayList<ExploreViewModel> = arrayListOf(),
    var apiStatus: APIStatus = APIStatus.NONE,
    var isEndOfResults: Boolean = false
): Serializable
