package com.lanmedor.core.components.bgVideoPlayer

import androidx.compose.ui.layout.ContentScale
import com.lanmedor.core.components.bgNetworkImage.BGContentGravity
import kotlinx.serialization.Serializable

@Serializable
data class BGVideoPlayerLayout(
    val gravity: String? = null
) {
    /**
     * A null gravity is looked up as an empty string; only FILL and FIT map to a scale, anything
     * else gives null.
     */
    val resolvedGravity: ContentScale?
        get() {
            val normalizedGravity = gravity.orEmpty()
            val resolvedGravity = BGContentGravity.fromString(normalizedGravity)
            return when (resolvedGravity) {
                BGContentGravity.FILL -> ContentScale.Crop
                BGContentGravity.FIT -> ContentScale.Fit
                else -> null
            }
        }
}
