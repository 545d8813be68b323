// Stand-in for the SDK's server: the view SDK's device registration, availability check and asset files.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.query
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.lanmedor.stubserver.StandInServer.Companion.sendFile
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * PUT /api/v3/users/device/update stores the device (push id, ad id, meta) under its device_uuid.
 * GET /goservices/mediaservices/third_party/video_map_status?podcast_id=... (or station_id)
 * answers {"status": true} when video_map.json lists that id. GET /assets/<path> serves the files
 * under assets/ (brand fonts).
 */
class GenuinRoutes(private val owner: StandInServer) {
    /** The devices registered so far, by device_uuid. */
    val devices = ConcurrentHashMap<String, JSONObject>()

    fun register(server: HttpServer) {
        owner.handle(server, "/api/v3/users/device/update") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val device = JSONObject(body(exchange))
            val uuid = device.optString("device_uuid")
            if (exchange.requestMethod != "PUT" || uuid.isEmpty()) {
                respond(exchange, 400, error(400, "device_uuid is required"))
                return@handle
            }
            devices[uuid] = device
            respond(exchange, 200, data("{}"))
        }
        owner.handle(server, "/goservices/mediaservices/third_party/video_map_status") { exchange ->
            val params = query(exchange)
            val key = listOf("podcast_id", "station_id").firstOrNull { !params[it].isNullOrEmpty() }
            if (key == null) {
                respond(exchange, 400, error(400, "podcast_id or station_id is required"))
                return@handle
            }
            val ids = JSONObject(owner.readData("video_map.json")).optJSONArray(key)
            val status = ids != null && (0 until ids.length()).any { ids.optString(it) == params[key] }
            respond(exchange, 200, data(JSONObject().put("status", status).toString()))
        }
        owner.handle(server, "/assets/") { exchange ->
            val file = File(owner.dataDir, exchange.requestURI.path.removePrefix("/"))
            if (".." in exchange.requestURI.path || !sendFile(exchange, file)) respond(exchange, 404, error(404, "Not found"))
        }
    }
}
