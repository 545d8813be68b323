// Stand-in for the analytics data plane that the RudderStack client posts to.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.sun.net.httpserver.HttpServer
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * POST /rudder/v1/batch with {"batch": [event, ...]} (gzip allowed), authorised by Basic auth with
 * a write key, records each event.
 */
class RudderRoutes {
    val events: MutableList<JSONObject> = CopyOnWriteArrayList()

    fun register(server: HttpServer) {
        server.createContext("/rudder/v1/batch") { exchange ->
            try {
                val key = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
                    ?.let { String(Base64.getDecoder().decode(it)).substringBefore(':') }
                // Any non-blank write key passes here, unlike the RudderStack data plane, which
                // rejects a key that matches no source.
                if (key.isNullOrBlank()) {
                    respond(exchange, 401, error(401, "Missing write key"))
                    return@createContext
                }
                val batch = JSONObject(body(exchange)).getJSONArray("batch")
                for (i in 0 until batch.length()) events.add(batch.getJSONObject(i))
                respond(exchange, 200, "{}")
            } finally {
                exchange.close()
            }
        }
    }
}
