/*
 * Holds SVG and PNG asset paths decoded from JSON keys svg and png; a missing key leaves its path
 * empty.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReactionAssetModel(
    @SerialName("svg")
    var assetPathSvg: String = "",
    @SerialName("png")
    var assetPathPng: String = "",
)
