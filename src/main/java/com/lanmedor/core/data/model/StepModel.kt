/*
 * Data class for one step: an id, a completion flag and an integer timestamp, all nullable, with
 * value equality over all three.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StepModel (
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("is_completed")
    var isCompleted: Boolean? = null,
    @SerializedName("timestamp")
    var timestamp: Int? = null
) : Serializable
