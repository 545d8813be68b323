/*
 * Holds a feed-list configuration read from JSON, with every field nullable and defaulting to
 * null, and turns the navigation string into a full-screen mode and the contextual parameter into
 * a plain map.
 */
package com.lanmedor.core.model

import com.lanmedor.core.navigation.FullScreenMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class BGFeedListConfig(

    @SerialName("navigation")
    val navigation: String? = null,

    @SerialName("contextual_parameter")
    val contextualParameter: AnyCodable? = null,

    @SerialName("card_player_config")
    val cardPlayerConfig: BGCardPlayerConfig? = null,

    @SerialName("fullscreen_player_config")
    val fullScreenPlayerConfig: BGFullScreenPlayerConfig? = null,
) {

    fun getResolvedNavigation(): FullScreenMode? = BGNavigation.from(navigation)?.mode

    /**
     * Any exception during conversion makes the whole result null rather than a partial map.
     */
    fun getResolveContextualParameter(): HashMap<String, Any?>? = try {
        // A raw value that is not a JSON object, such as an array, casts to null, so the result is
        // null.
        val json = contextualParameter?.rawValue as? JsonObject
        json?.let { obj ->
            HashMap<String, Any?>().apply {
                // Entries whose converted value is null are skipped, so their keys are absent
                // rather than mapped to null.
                obj.forEach { (key, value) ->
                    value.toNative()?.let { put(key, it) }
                }
            }
        }
    } catch (_: Exception) { null }
}
