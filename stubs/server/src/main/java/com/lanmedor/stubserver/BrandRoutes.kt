// Stand-in for the SDK's server: brand details.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.query
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject

/**
 * GET /goservices/brand/details?api_key=... answers the brand of that key from brands.json
 * (API key to brand config; addresses on the server's default address point at this server; 400
 * without a key, 404 for an unknown one), GET /api/v3/brand/guidelines the guidelines of the
 * request's brand (x-brand-id), and GET /api/v3/locales?lang=... the texts of a language
 * from locales/<lang>.json.
 */
class BrandRoutes(private val owner: StandInServer) {
    fun register(server: HttpServer) {
        owner.handle(server, "/goservices/brand/details") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val brands = JSONObject(owner.readData("brands.json").replace(DEFAULT_ADDRESS, owner.baseUrl))
            val apiKey = query(exchange)["api_key"].orEmpty()
            val brand = brands.optJSONObject(apiKey)
            if (apiKey.isEmpty()) respond(exchange, 400, error(1007, "api_key is required"))
            else if (brand == null) respond(exchange, 404, error(1008, "Unknown API key"))
            else respond(exchange, 200, data(brand.toString()))
        }
        owner.handle(server, "/api/v3/brand/guidelines", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val brandId = exchange.requestHeaders.getFirst("x-brand-id").orEmpty()
            val brands = JSONObject(owner.readData("brands.json"))
            val brand = brands.keys().asSequence().map { brands.getJSONObject(it) }.find { it.optString("brand_id") == brandId }
                ?: return@handle respond(exchange, 404, error(404, "Unknown brand"))
            respond(exchange, 200, data(JSONObject().put("guidelines", brand.optJSONArray("guidelines") ?: JSONArray()).toString()))
        }
        owner.handle(server, "/api/v3/locales") { exchange ->
            val file = java.io.File(owner.dataDir, "locales/${query(exchange)["lang"]}.json")
            if (!file.exists()) respond(exchange, 404, error(404, "Unknown language"))
            else respond(exchange, 200, data(file.readText()))
        }
    }

    companion object {
        const val DEFAULT_ADDRESS = "http://127.0.0.1:8080"
    }
}
