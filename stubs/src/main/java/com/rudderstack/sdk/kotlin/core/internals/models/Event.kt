// Stand-in for the RudderStack Kotlin SDK (not served by a registry here): only the members this project calls.
package com.rudderstack.sdk.kotlin.core.internals.models

import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

val emptyJsonObject: JsonObject = JsonObject(emptyMap())

/** One message of the data plane's batch API. */
class Event(
    val type: String,
    val event: String? = null,
    var properties: JsonObject = emptyJsonObject
) {
    val messageId: String = UUID.randomUUID().toString()
    var anonymousId: String = ""
    var userId: String? = null
    var context: JsonObject = emptyJsonObject

    fun toJson(sentAt: String): JsonObject = buildJsonObject {
        put("type", JsonPrimitive(type))
        event?.let { put("event", JsonPrimitive(it)) }
        put("messageId", JsonPrimitive(messageId))
        put("anonymousId", JsonPrimitive(anonymousId))
        userId?.let { put("userId", JsonPrimitive(it)) }
        put("properties", properties)
        put("context", context)
        // Context carries only traits and the session id here; the real SDK also fills in library,
        // app, device and OS details.
        put("sentAt", JsonPrimitive(sentAt))
    }
}
