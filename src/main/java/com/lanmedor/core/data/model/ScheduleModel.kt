/*
 * Holds scheduler settings from JSON; schedulerId starts at 0 and intervalType at 1, and an
 * explicit JSON null replaces either because both are nullable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ScheduleModel(): Serializable {

    @SerializedName("scheduler_id")
    @Expose
    var schedulerId: Int? = 0

    @SerializedName("keyword")
    @Expose
    var keyword: String? = null

    @SerializedName("avatar_id")
    @Expose
    var avatarId: String? = null

    @SerializedName("interval_type")
    @Expose
    var intervalType: Int? = 1

}
