// Stand-in for the SDK's server: sessions and their tokens.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Issues access and refresh tokens. A request with a valid access token passes; an issued token
 * that has expired gets HTTP 401; a token the server never issued gets code 5033 (tampered).
 * POST /api/v4/auth/session/refresh takes {"gn-access-token": ...} and, for an issued token,
 * answers with a new pair in the gn-access-token and gn-refresh-token headers, unless the session
 * has ended; the token it replaces stays issued, and expired.
 */
class AuthRoutes(private val owner: StandInServer) {
    private class Session(val userId: String, var expired: Boolean = false, var ended: Boolean = false)

    private val sessions = ConcurrentHashMap<String, Session>()

    /** Starts a session for [userId]: its access token and refresh token. */
    fun issue(userId: String): Pair<String, String> {
        val access = "at-" + UUID.randomUUID()
        sessions[access] = Session(userId)
        return access to "rt-" + UUID.randomUUID()
    }

    fun expire(accessToken: String) {
        sessions[accessToken]?.expired = true
    }

    /** Expires the token for good: it can no longer be refreshed. */
    fun endSession(accessToken: String) {
        sessions[accessToken]?.apply { expired = true; ended = true }
    }

    /** The user of the request's access token while it is valid, else null. */
    fun userId(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }?.takeUnless { it.expired }?.userId

    /** The signed-in user of the request; without one, or with an invalid token, the error has been sent and the answer is null. */
    fun requireUser(exchange: HttpExchange): String? {
        if (!authorize(exchange)) return null
        return userId(exchange) ?: null.also { respond(exchange, 403, error(403, "Sign-in required")) }
    }

    /** True when the request may go on; otherwise the error has been sent. */
    fun authorize(exchange: HttpExchange): Boolean {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return true
        val session = sessions[token]
        when {
            session == null -> respond(exchange, 403, error(5033, "Invalid token"))
            session.expired -> respond(exchange, 401, error(401, "Access token expired"))
            else -> return true
        }
        return false
    }

    fun register(server: HttpServer) {
        owner.handle(server, "/api/v4/auth/session/refresh") { exchange ->
            val token = JSONObject(body(exchange)).optString("gn-access-token")
            val session = sessions[token]?.takeUnless { it.ended }
            if (exchange.requestMethod != "POST" || session == null) {
                respond(exchange, 401, error(401, "Session expired"))
                return@handle
            }
            session.expired = true
            val (access, refresh) = issue(session.userId)
            respond(exchange, 200, """{"code":200,"data":null}""",
                mapOf("gn-access-token" to access, "gn-refresh-token" to refresh))
        }
    }
}
