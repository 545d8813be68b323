/*
 * Describes the two view configurations, embed or placement, each carrying the identifiers that
 * distinguish one view instance.
 */
package com.lanmedor.core.model

sealed class ViewTypeConfig {
    data class EmbedConfig(val embedId: String, val uniqueId: String) : ViewTypeConfig()
    data class PlacementConfig(
        val placementId: String,
        val styleId: String,
        val uniqueId: String
    ) : ViewTypeConfig()
}
