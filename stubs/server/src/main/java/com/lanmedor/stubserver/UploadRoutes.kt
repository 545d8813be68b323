// Stand-in for the SDK's server: upload addresses and the storage they point at.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.query
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.sun.net.httpserver.HttpServer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * POST /api/v3/users/video/upload/create_upload_url and /api/v3/users/preview/upload/create_upload_url
 * {contentType, path} answer a signed uploadURL on this server for a path under uploads/; one PUT
 * of the file to that address with its signature stores it in [files].
 */
class UploadRoutes(private val owner: StandInServer) {
    /** The files uploaded so far, by path (uploads/...). */
    val files = ConcurrentHashMap<String, ByteArray>()

    private val signatures = ConcurrentHashMap<String, String>()

    fun register(server: HttpServer) {
        for (kind in listOf("video", "preview")) {
            owner.handle(server, "/api/v3/users/$kind/upload/create_upload_url", "POST") { exchange ->
                owner.auth.requireUser(exchange) ?: return@handle
                val path = JSONObject(body(exchange)).optString("path")
                if (!path.startsWith("uploads/") || ".." in path) return@handle respond(exchange, 400, error(400, "path must be under uploads/"))
                val signature = UUID.randomUUID().toString()
                signatures[path] = signature
                respond(exchange, 200, data(JSONObject().put("uploadURL", "${owner.baseUrl}/$path?signature=$signature").toString()))
            }
        }
        owner.handle(server, "/uploads/", "PUT") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/")
            if (query(exchange)["signature"].let { it == null || !signatures.remove(path, it) }) {
                return@handle respond(exchange, 403, error(403, "Invalid signature"))
            }
            files[path] = exchange.requestBody.readBytes()
            respond(exchange, 200, "")
        }
    }
}
