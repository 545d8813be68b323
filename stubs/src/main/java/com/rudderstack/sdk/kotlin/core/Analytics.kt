// Stand-in for the RudderStack Kotlin SDK (not served by a registry here): only the members this project calls.
package com.rudderstack.sdk.kotlin.core

import com.rudderstack.sdk.kotlin.core.internals.logger.LoggerAnalytics
import com.rudderstack.sdk.kotlin.core.internals.models.Event
import com.rudderstack.sdk.kotlin.core.internals.models.emptyJsonObject
import com.rudderstack.sdk.kotlin.core.internals.plugins.Plugin
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** Settings of a client: where its events go. */
open class Configuration(
    val writeKey: String,
    val dataPlaneUrl: String,
    val gzipEnabled: Boolean = true
)

/**
 * Queues track and identify events, runs them through the added plugins (pre-process, then
 * on-process) and posts them in a batch to `<dataPlaneUrl>/v1/batch`, authorised by the write key.
 * Events that fail to post stay queued for the next flush.
 */
open class Analytics(val configuration: Configuration) {
    private val plugins = CopyOnWriteArrayList<Plugin>()
    /**
     * Held only in memory, so queued events are lost when the process ends; the real SDK persists
     * them to storage until uploaded.
     */
    private val queue = mutableListOf<JsonObject>()
    private val queueLock = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    var anonymousId: String = UUID.randomUUID().toString()
    var userId: String? = null
        private set
    private var traits: JsonObject = emptyJsonObject

    open val sessionId: Long? get() = null

    fun add(plugin: Plugin) {
        plugin.setup(this)
        plugins.add(plugin)
    }

    fun track(name: String, properties: JsonObject = emptyJsonObject) {
        process(Event(type = "track", event = name, properties = properties))
    }

    /** Forgets the user: later events are anonymous again, under a new anonymous id. */
    fun reset() {
        userId = null
        traits = emptyJsonObject
        anonymousId = UUID.randomUUID().toString()
    }

    fun identify(userId: String, traits: JsonObject = emptyJsonObject) {
        this.userId = userId
        this.traits = traits
        process(Event(type = "identify"))
    }

    private fun process(event: Event) {
        event.anonymousId = anonymousId
        event.userId = userId
        event.context = buildJsonObject {
            put("traits", traits)
            sessionId?.let { put("sessionId", JsonPrimitive(it)) }
        }
        scope.launch {
            var current: Event? = event
            for (type in listOf(Plugin.PluginType.PreProcess, Plugin.PluginType.OnProcess)) {
                plugins.filter { it.pluginType == type }.forEach { plugin -> current = current?.let { plugin.intercept(it) } }
            }
            current?.let { queueLock.withLock { queue.add(it.toJson(Instant.now().toString())) } }
            // Flushes after every single event; the real SDK batches by its flush policies, such
            // as an event count or a timer, rather than per event.
            flush()
        }
    }

    suspend fun flush() {
        queueLock.withLock {
            if (queue.isEmpty()) return
            try {
                post(JsonObject(mapOf("batch" to JsonArray(queue.toList()))).toString())
                queue.clear()
            } catch (e: Exception) {
                LoggerAnalytics.error("Batch upload failed: ${e.message}")
            }
        }
    }

    private fun post(body: String) {
        val connection = URL(configuration.dataPlaneUrl.trimEnd('/') + "/v1/batch").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val auth = Base64.getEncoder().encodeToString("${configuration.writeKey}:".toByteArray())
            connection.setRequestProperty("Authorization", "Basic $auth")
            if (configuration.gzipEnabled) connection.setRequestProperty("Content-Encoding", "gzip")
            connection.outputStream.use { out ->
                if (configuration.gzipEnabled) GZIPOutputStream(out).use { it.write(body.toByteArray()) }
                else out.write(body.toByteArray())
            }
            if (connection.responseCode !in 200..299) error("HTTP ${connection.responseCode}")
        } finally {
            connection.disconnect()
        }
    }
}
