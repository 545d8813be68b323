// Stand-in for the SDK's server: a small HTTP server on this machine for runs and tests.
package com.lanmedor.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the endpoints the SDK calls on 127.0.0.1, on [port] (0 picks a free one). State is kept
 * in memory; brand and language data come from the JSON files in [dataDir].
 */
class StandInServer(val dataDir: File = File("stubs/server/data"), port: Int = 0) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val auth = AuthRoutes(this)
    val analytics = RudderRoutes()
    val genuin = GenuinRoutes(this)
    val feed = FeedRoutes(this)
    val community = CommunityRoutes(this)
    val login = LoginRoutes(this)
    val uploads = UploadRoutes(this)
    val wallet = WalletRoutes(this)

    /** Method and path of each request, with the Authorization header it carried. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        auth.register(server)
        BrandRoutes(this).register(server)
        LinkOutRoutes(this).register(server)
        analytics.register(server)
        genuin.register(server)
        feed.register(server)
        community.register(server)
        login.register(server)
        uploads.register(server)
        wallet.register(server)
        MediaRoutes(this).register(server)
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun readData(name: String): String = File(dataDir, name).readText()

    /** A data file as served: addresses on the default address point at this server. */
    fun readServed(name: String): JSONObject = JSONObject(readData(name).replace(BrandRoutes.DEFAULT_ADDRESS, baseUrl))

    /** Serves [path]; with a [method], other methods get 405. */
    internal fun handle(server: HttpServer, path: String, method: String? = null, block: (HttpExchange) -> Unit) {
        server.createContext(path) { exchange ->
            requests.add("${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")}")
            try {
                if (method != null && exchange.requestMethod != method) respond(exchange, 405, error(405, "Method not allowed"))
                else block(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, error(500, e.toString()))
            } finally {
                exchange.close()
            }
        }
    }

    companion object {
        fun respond(exchange: HttpExchange, status: Int, body: String, headers: Map<String, String> = emptyMap()) {
            headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            exchange.responseHeaders.add("Content-Type", "application/json")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }

        /** Sends [file] as bytes with 200 when it is a file; false when it is not. */
        fun sendFile(exchange: HttpExchange, file: File): Boolean {
            if (!file.isFile) return false
            val bytes = file.readBytes()
            exchange.responseHeaders.add("Content-Type", "application/octet-stream")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            return true
        }

        fun data(json: String) = """{"code":200,"data":$json}"""

        fun error(code: Int, message: String) = """{"code":"$code","message":${quote(message)}}"""

        fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

        fun query(exchange: HttpExchange): Map<String, String> =
            exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                val (k, v) = it.split('=', limit = 2)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }

        fun strings(array: JSONArray?): List<String> = (0 until (array?.length() ?: 0)).map { array!!.optString(it) }

        fun objects(array: JSONArray?): List<JSONObject> = (0 until (array?.length() ?: 0)).mapNotNull { array!!.optJSONObject(it) }

        fun body(exchange: HttpExchange): String {
            val input = if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") {
                GZIPInputStream(exchange.requestBody)
            } else exchange.requestBody
            return input.readBytes().decodeToString()
        }
    }
}
