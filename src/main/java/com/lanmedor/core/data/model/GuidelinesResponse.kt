/*
 * Wraps a guidelines reply: a status code, a message and an optional Data payload.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * code and message default to 400 and an error text.
 */
data class GuidelinesResponse(
    val code: Int? = 400,
    val message: String? = "something went wrong",
    @SerializedName("data")
    @Expose
    val data: Data?
)  : Serializable
