package com.lanmedor.core.components.bgNetworkImage

import androidx.compose.ui.layout.ContentScale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGImageLayoutModel(
    @SerialName("gravity")
    val gravity: String? = null
) {
    // Maps the gravity string to a ContentScale; null when missing or unknown
    val resolvedGravity: ContentScale?
        get() = when (BGContentGravity.fromString(gravity ?: "")) {
            // Crop scales uniformly until the bounds are covered, cutting off overflow.
            BGContentGravity.FILL -> ContentScale.Crop
            // Fit scales uniformly to show the whole image, possibly leaving empty space.
            BGContentGravity.FIT -> ContentScale.Fit
            else -> null
        }
}
