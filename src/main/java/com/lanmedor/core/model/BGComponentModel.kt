/*
 * Holds a tree of components parsed from JSON, where each node keeps its own config, content and
 * layout as loosely typed AnyCodable values and may nest child models of the same type. The layout
 * is decoded into a BGCommonLayout only when asked for. Top-level helpers turn raw JSON elements
 * into plain Kotlin values and convert whole models to and from JSON strings through the shared
 * AnyCodable.json instance.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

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
     * Decodes again on every access and yields null both when layout is absent and when it fails
     * to match BGCommonLayout, so callers cannot tell those cases apart.
     */
    val resolvedBGCommonLayout: BGCommonLayout? get() {
        return try {
            layout?.let { anyCodable ->
                try {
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

fun JsonElement.toNative(): Any? = when (this) {
    // JsonNull is itself a JsonPrimitive, so it is matched first.
    is JsonNull -> null
    is JsonPrimitive -> when {
        // Quoted values are checked first, so "true" or "12" stay strings.
        isString -> content
        booleanOrNull != null -> booleanOrNull!!
        // Booleans are tested before numbers, so 12 becomes an Int and 1.5 fails every integer
        // check and becomes a Double.
        intOrNull != null -> intOrNull!!
        // Integers too large for Int are kept as Long before falling back to Double
        longOrNull != null -> longOrNull!!
        doubleOrNull != null -> doubleOrNull!!
        else -> content
    }
    is JsonObject -> mapValues { it.value.toNative() }
    is JsonArray -> map { it.toNative() }
}

fun BGComponentModel.toJsonString(): String =
    AnyCodable.json.encodeToString(BGComponentModel.serializer(), this)

/**
 * Malformed JSON, or input lacking the required id or type, gives null instead of throwing.
 */
fun String.toBGComponentModelOrNull(): BGComponentModel? = try {
    AnyCodable.json.decodeFromString(BGComponentModel.serializer(), this)
} catch (_: Exception) { null }
