/*
 * Holds one guideline entry parsed from JSON, plus two local display fields for its icon and
 * expanded state.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * drawable and isExpanded have no serialized names, and they start as the add-round icon and
 * collapsed.
 */
data class GuideLineModel(
    @SerializedName("id")
    @Expose
    var id: Int = 0,
    @SerializedName("title")
    @Expose
    var title: String,
    @SerializedName("description")
    @Expose
    var description: String,
    @SerializedName("position")
    @Expose
    var position: Int,
    @SerializedName("guideline_id")
    @Expose
    var guideLineId: Int = 0,
    var drawable: Int = R.drawable.add_black_round,
    var isExpanded: Boolean = false
) : Serializable
