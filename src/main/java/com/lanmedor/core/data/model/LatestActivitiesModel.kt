/*
 * Gson-mapped summary of recent activity: a duration string plus counts of videos and comments.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LatestActivitiesModel {
    @SerializedName("duration")
    @Expose
    var duration: String? = null

    /**
     * The counts start at 0, but an explicit null in the JSON still sets them to null.
     */
    @SerializedName("no_of_videos")
    @Expose
    var noOfVideos: Int? = 0

    @SerializedName("no_of_comments")
    @Expose
    var noOfComments: Int? = 0
}
