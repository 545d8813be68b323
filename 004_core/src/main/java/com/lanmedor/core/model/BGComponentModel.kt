package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Children nest the same type, so a component tree decodes recursively.
 */
@Serializable
data class BGComponentModel(
    val id: String,
    val type: String,
    @SerialName("content_key_map") val contentKeyMap: Map<String, String>? = null,
    @Serializable(with = AnyCodableSerializer::class) val config: AnyCodable? = null,
    @Serializable(with = AnyCodableSerializer::class) val content: AnyCodable? = null,
    @Serializable(with = AnyCodableSerializer::class) val layout: AnyCodable? = null,
    val children: List<BGComponentModel>? = null,
    val action: BGAction? = null
) {
    /**
     * Returns null both when layout is absent and when its raw JSON does not decode as
     * BGCommonLayout, so callers cannot tell the two apart.
     */
    val resolvedBGCommonLayout: BGCommonLayout? get() {
        return try {
            layout?.let { anyCodable ->
                try {
                    // Decoding uses the shared AnyCodable.json settings, so field naming and
                    // unknown-key handling match the rest of AnyCodable parsing.
                    AnyCodable.json.decodeFromJsonElement(BGCommonLayout.serializer(), anyCodable.rawValue)
                } catch (e: Exception) {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
