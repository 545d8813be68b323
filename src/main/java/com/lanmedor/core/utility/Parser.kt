/*
 * Turns untyped maps into serializable objects: decode builds a JSON tree with toJsonElement and
 * then decodes that tree with one shared, tolerant Json configuration.
 */
package com.lanmedor.core.utility

import com.lanmedor.core.logger.BGSDKLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement

object Parser {
    val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        encodeDefaults = true
    }

    /**
     * Returns null both for a null map and for any conversion or decoding failure, which is logged
     * first.
     */
    inline fun <reified T> decode(value: Map<String, Any>?): T? {
        try {
            return value?.let { json.decodeFromJsonElement<T>(toJsonElement(it)) }
        } catch (e: Exception) {
            BGSDKLogger.e("TAG_error", "decode: ${e.message}")
            return null
        }
    }

    fun toJsonElement(value: Map<*, *>): kotlinx.serialization.json.JsonObject =
        buildJsonObject {
            value.forEach { (k, v) ->
                put(k.toString(), toJsonElement(v))
            }
        }

    fun toJsonElement(value: Any?): kotlinx.serialization.json.JsonElement {
        return when (value) {
            null -> JsonNull
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is String -> JsonPrimitive(value)
            is Map<*, *> -> toJsonElement(value)
            is List<*> -> buildJsonArray {
                value.forEach { add(toJsonElement(it)) }
            }

            else -> JsonPrimitive(value.toString())
        }
    }
}
