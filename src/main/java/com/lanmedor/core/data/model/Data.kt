package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Data container holding a list of guideline objects.
 *
 * @property guidelines List of guideline models
 */
data class Data(
    @SerializedName("guidelines")
    @Expose
    val guidelines: List<GuideLineModel>? = null
) : Serializable
