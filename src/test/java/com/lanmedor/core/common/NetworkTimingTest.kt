/*
 * Checks how TimingEventListener and NetworkTimingManager sort OkHttp calls. JSON responses become
 * api_details entries, other content types become resource_details entries with CDN fields, and
 * nothing is recorded unless a session runs. A local HttpServer on a free port answers paths
 * ending in locales with JSON and any other path with a font carrying CDN headers. addApiDetails
 * fills a plain map, and the session flag is false afterwards.
 */
package com.lanmedor.core.common

import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetworkTimingTest {
    @Test
    fun jsonAnswersAreApiTimingsAndOthersResourcesOnlyWhileASessionRuns() {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val json = exchange.requestURI.path.endsWith("locales")
            exchange.responseHeaders.add("Content-Type", if (json) "application/json" else "font/ttf")
            // Only the non-JSON answer carries the Server and cdn-cache headers, which the manager
            // reports as the CDN name and cache state.
            if (!json) exchange.responseHeaders.add("Server", "cdn-eu-1")
            if (!json) exchange.responseHeaders.add("cdn-cache", "HIT")
            val body = (if (json) "{\"data\":{}}" else "font").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val client = OkHttpClient.Builder().eventListenerFactory(TimingEventListener.factory()).build()
            val base = "http://127.0.0.1:${server.address.port}"
            fun fetch(path: String) = client.newCall(Request.Builder().url(base + path).build()).execute().use { it.body?.string() }

            NetworkTimingManager.clear()
            // This call runs before session is set and must not be recorded. If it were, the
            // filtered api list would hold 2 entries instead of 1.
            fetch("/api/v3/locales")
            NetworkTimingManager.session = true
            fetch("/api/v3/locales")
            fetch("/fonts/brand.ttf")
            val map = HashMap<String, Any?>()
            NetworkTimingManager.addApiDetails(map)

            @Suppress("UNCHECKED_CAST")
            // Only this server's calls: requests that earlier tests' SDK left running may land too.
            val api = (map["api_details"] as List<Map<String, Any?>>).filter { it["name"] == "api_v3_locales" }
            assertEquals(1, api.size)
            // The entry name is the path without its leading slash and with slashes turned into
            // underscores, so /api/v3/locales becomes api_v3_locales.
            assertEquals("api_v3_locales", api[0]["name"])
            assertEquals(200, api[0]["status_code"])
            // A JSON answer carries no CDN header here, so its cdn field is null.
            assertNull(api[0]["cdn"])
            @Suppress("UNCHECKED_CAST")
            val resource = (map["resource_details"] as List<Map<String, Any?>>).single { it["path"] == "fonts/brand.ttf" }
            assertEquals("fonts/brand.ttf", resource["path"])
            assertEquals("cdn-eu-1", resource["cdn"])
            // The region comes out of the Server value: cdn-eu-1 gives eu.
            assertEquals("eu", resource["cdn_region"])
            // A cdn-cache value of HIT is reported as cached true.
            assertEquals(true, resource["cached"])
            assertFalse(NetworkTimingManager.session)
        } finally {
            // Stopping with a delay of 0 closes the server at once, and the finally block does
            // this even when an assertion fails.
            server.stop(0)
        }
    }
}
