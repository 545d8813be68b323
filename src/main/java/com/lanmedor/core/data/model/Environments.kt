/*
 * Wraps the single `app` placement model read from the JSON `app` key.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Environments : Serializable {
    @SerializedName("app")
    @Expose
    val app: PlacementAppModel? = null
}
