/*
 * Reads values from a JSON object by dot-separated paths, optionally converting primitives to
 * Kotlin types.
 */
package com.lanmedor.core.components

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.long

class ContentResolver(private val content: JsonObject) {
    fun resolve(key: String?): JsonElement? {
        if (key == null) return null
        // Each segment steps one level deeper; a missing key or a non-object along the way gives
        // null, e.g. "a.b" yields 1 on {"a":{"b":1}} but null on {"a":[1]}.
        return key.split(".").fold(content as JsonElement?) { current, part ->
            (current as? JsonObject)?.get(part)
        }
    }

    inline fun <reified T> resolveAs(key: String?): T? {
        val element = resolve(key) ?: return null
        if (element is T) return element
        if (element is JsonPrimitive) {
            return when (T::class) {
                String::class -> element.contentOrNull as T?
                Int::class -> element.int as T
                Long::class -> element.long as T
                Double::class -> element.double as T
                Boolean::class -> element.boolean as T
                else -> null
            }
        }
        return null
    }
}
