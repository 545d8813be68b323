/*
 * Turns event params into a JSON object for RudderStack properties, converting nested maps and
 * lists recursively.
 */
package com.lanmedor.core.analytics

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

internal fun BGAnalyticsEvent.toRudderProperties(): JsonObject =
    params.toJsonObject()

internal fun Map<String, Any?>.toJsonObject(): JsonObject =
    buildJsonObject {
        // Null values are skipped, so a key mapped to null does not appear in the output at all.
        forEach { (key, value) ->
            if (value == null) return@forEach
            val jsonElement = value.toJsonElement()
            if (jsonElement != null) {
                put(key, jsonElement)
            }
        }
    }

/**
 * Map keys become strings through toString. Null list items are dropped, so a list of 1, null and
 * 2 becomes [1,2]. Enums use their name. Short, Byte and other types fall back to toString as a
 * JSON string.
 */
fun Any.toJsonElement(): JsonElement? = when (this) {
    is String -> JsonPrimitive(this)
    is Int, is Long, is Double, is Float -> JsonPrimitive(this as Number)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> entries.associate { it.key.toString() to it.value }.toJsonObject()
    is List<*> -> JsonArray(mapNotNull { element ->
        element?.toJsonElement()
    })
    is Enum<*> -> JsonPrimitive(this.name)
    else -> JsonPrimitive(this.toString())
}
