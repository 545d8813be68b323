/*
 * Wraps any JSON value so it can be held undecoded and later decoded into a type the caller picks.
 */
package com.lanmedor.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

@Serializable(with = AnyCodableSerializer::class)
class AnyCodable(val rawValue: JsonElement) {

    companion object {
        /**
         * PublishedApi lets the public inline decode() reach this internal Json instance.
         */
        @PublishedApi
        internal val json = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
            encodeDefaults = true
        }
    }

    inline fun <reified T> decode(): T? {
        // Any decoding failure yields null rather than an exception.
        return try {
            json.decodeFromJsonElement<T>(rawValue)
        } catch (e: Exception) {
            null
        }
    }
}
