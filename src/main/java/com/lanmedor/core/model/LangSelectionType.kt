/*
 * Maps the JSON strings "system" and "brand" onto the two language-selection modes.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LangSelectionType {
    @SerialName("system")
    SYSTEM,
    
    @SerialName("brand")
    BRAND
}
