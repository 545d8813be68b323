/*
 * Converts a map of any values either to string values or to a JSON object body with the
 * application/json media type.
 */
package com.lanmedor.core.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Uses toString on each value, so 3 becomes "3" and true becomes "true"; keys are kept.
 */
internal fun Map<String, Any>.toStringMap(): Map<String, String> = mapValues { it.value.toString() }

/** The map as a JSON object body. */
internal fun Map<String, Any>.toRequestBody(): RequestBody =
    JSONObject(this).toString().toRequestBody("application/json".toMediaType())
