// Stand-in for the SDK's server: link-out metadata and the caller's IP information.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.sun.net.httpserver.HttpServer
import java.net.URI
import org.json.JSONArray
import org.json.JSONObject

/**
 * POST /api/v3/ds/bcc_brand/linkout_metadata with {"linkouts": [url, ...]} answers one entry per
 * URL, its title and brand taken from the URL's host. GET /goservices/data/ip_info answers the
 * caller's address.
 */
class LinkOutRoutes(private val owner: StandInServer) {
    fun register(server: HttpServer) {
        owner.handle(server, "/api/v3/ds/bcc_brand/linkout_metadata") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val links = JSONObject(body(exchange)).optJSONArray("linkouts") ?: JSONArray()
            val result = JSONArray()
            for (i in 0 until links.length()) {
                val url = links.getString(i)
                val host = runCatching { URI(url).host }.getOrNull().orEmpty()
                result.put(JSONObject().put("url", url).put("meta", JSONObject()
                    .put("title", host.substringBefore('.').replaceFirstChar { it.uppercase() })
                    .put("brand_name", host).put("brand_domain_url", "https://$host")))
            }
            respond(exchange, 200, data(result.toString()))
        }
        owner.handle(server, "/goservices/data/ip_info") { exchange ->
            respond(exchange, 200, data(JSONObject().put("ip", exchange.remoteAddress.address.hostAddress).toString()))
        }
    }
}
