/*
 * Holds a serialized text value and its accessibility id, read from the JSON keys "value" and
 * "acc".
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanguageDataModel(
    @SerialName("value") val value: String,
    @SerialName("acc") val accessibilityId: String
)
