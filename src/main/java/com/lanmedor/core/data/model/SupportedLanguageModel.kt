/*
 * Language code plus a Long last-updated value, both read-only and nullable.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName

class SupportedLanguageModel {
    @SerializedName("language")
    val language: String? = null

    @SerializedName("last_updated_at")
    val lastUpdatedAt: Long? = null
}
