package com.lanmedor.core.components.bgForm

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.utility.Parser
import kotlinx.serialization.json.decodeFromJsonElement

private inline fun <reified T> decodeContentKeyMap(raw: Map<String, String>?): T? {
    if (raw == null) return null
    return try {
        // Decoding through a JsonElement lets the key map reuse the serializer of its target type;
        // any failure, including a missing or mistyped field, yields null.
        Parser.json.decodeFromJsonElement<T?>(
            Parser.toJsonElement(raw.mapValues { it.value as Any })
        )
    } catch (e: Exception) {
        // Errors are logged and swallowed, so callers treat an undecodable map the same as none.
        BGSDKLogger.e("TAG_error", "decode: ${e.message}")
        null
    }
}

/**
 * Resolves the keys of [rawKeyMap] against [resolver] and merges them over [json].
 *  - no key map decoded                ⇒ returns [json] as-is
 *  - key map decoded                   ⇒ resolved keys win, unresolved ones fall back to [json]
 */
internal fun mergeTextFieldContent(
    json: BGTextFieldContentJson?,
    resolver: ContentResolver,
    rawKeyMap: Map<String, String>?
): BGTextFieldContentJson? {
    val keyMap: BGTextFieldContentKeyMap? = decodeContentKeyMap(rawKeyMap)
    fun resolveKey(key: String?): String? =
        resolver.resolveAs<String>(key)
    // Checked after the local function is declared; a null json with a decoded map still builds an
    // object whose unresolved fields are null.
    if (keyMap == null) return json
    return BGTextFieldContentJson(
        text        = resolveKey(keyMap.text)        ?: json?.text,
        label       = resolveKey(keyMap.label)       ?: json?.label,
        placeholder = resolveKey(keyMap.placeholder) ?: json?.placeholder
    )
}

/** Same merge as [mergeTextFieldContent], for form content text with a title. */
internal fun mergeFormContentText(
    json: BGFormContentTextJson?,
    resolver: ContentResolver,
    rawKeyMap: Map<String, String>?
): BGFormContentTextJson? {
    val keyMap: BGFormContentTextKeyMap? = decodeContentKeyMap(rawKeyMap)
    fun resolveKey(key: String?): String? =
        resolver.resolveAs<String>(key)
    if (keyMap == null) return json
    return BGFormContentTextJson(
        text  = resolveKey(keyMap.text)  ?: json?.text,
        label = resolveKey(keyMap.label) ?: json?.label,
        title = resolveKey(keyMap.title) ?: json?.title
    )
}
