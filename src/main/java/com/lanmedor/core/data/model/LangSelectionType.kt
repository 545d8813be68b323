/*
 * Gson reads the JSON strings system and brand into these constants through SerializedName.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * Whose language choice applies: the device's or the brand's.
 */
enum class LangSelectionType {
    @SerializedName("system")
    SYSTEM,

    @SerializedName("brand")
    BRAND
}
