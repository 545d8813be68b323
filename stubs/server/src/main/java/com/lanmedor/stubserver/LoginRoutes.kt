// Stand-in for the SDK's server: sign-in (one-time codes, a stand-in sign-in provider, host SSO tokens), sign-out and the user's profile.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.objects
import com.lanmedor.stubserver.StandInServer.Companion.query
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.lanmedor.stubserver.StandInServer.Companion.strings
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Sign-in answers start a session (AuthRoutes) in the gn-access-token and gn-refresh-token headers
 * and carry the user; the first sign-in of an email, phone number, provider or SSO token signs up
 * a new user (is_user_signedup).
 * - POST /api/v4/auth/signinup/code {email | phoneNumber} sends a 6-digit code ([codes]) and
 *   answers deviceId, preAuthSessionId and retryTime; a second request for the same address
 *   within [RETRY_SECONDS] gets code 5174 with the time left, and the earlier code stays valid.
 *   Without either key it gets 5263, with an empty email 5114.
 * - POST /api/v4/auth/signinup/code/consume {userInputCode, deviceId, preAuthSessionId} signs in
 *   with the right code, once; a wrong code gets 400.
 * - GET /api/v4/auth/authorisationurl?thirdPartyId=&redirectURIOnProviderDashboard= answers the
 *   address of the stand-in provider page, GET /provider/authorize, which redirects to that URI
 *   with a one-time code; POST /api/v4/auth/signinup {thirdPartyId, redirectURIInfo} signs in with it.
 * - POST /api/v4/sso/autologin {token} signs in the host's user of that token.
 * - DELETE /api/v3/users/logout and POST /api/v4/auth/signout end the request's session.
 * - GET /api/v3/users/mini_profile and GET /api/v3/notification_count answer the user and their
 *   unread count ([notifications]); GET /api/v3/users/check_nickname?nickname= answers whether no
 *   other user has that nickname; PATCH /api/v3/users/update_user_profile {user: {...}} changes
 *   the profile and the brand_guidelines acceptance (a name with a digit gets code 5101); GET /api/v3/category/list answers categories.json with
 *   the user's topics selected, and POST /api/v3/users/topics {topicIds} sets them.
 */
class LoginRoutes(private val owner: StandInServer) {
    /** The last code sent to each email or phone number, keyed by the value the SDK sent. */
    val codes = ConcurrentHashMap<String, String>()

    /** The users by user id, in the shape of the SDK's user object. */
    val users = ConcurrentHashMap<String, JSONObject>()

    /** The user id of each sign-in account: address:<email or phone>, provider:<id> or sso:<token>. */
    val accounts = ConcurrentHashMap<String, String>()

    /** The unread notifications of each user, by user id. */
    val notifications = ConcurrentHashMap<String, Long>()

    /** The topics each user chose, by user id. */
    val topics = ConcurrentHashMap<String, List<String>>()

    private class Pending(val address: String, val deviceId: String, val code: String, val sentAt: Long)

    private val pending = ConcurrentHashMap<String, Pending>()
    private val providerCodes = ConcurrentHashMap<String, String>()
    private val userCount = AtomicInteger()

    /** Starts a session for the user of [account], signing them up on first use. */
    private fun signIn(exchange: HttpExchange, account: String) {
        var signedUp = false
        val userId = accounts.computeIfAbsent(account) {
            signedUp = true
            val id = "user-" + userCount.incrementAndGet()
            users[id] = JSONObject().put("user_id", id).put("name", "").put("nickname", id).put("bio", "")
                .put("is_avatar", false).put("profile_image", "").put("is_username_generated", true)
                .put("ks_cb_request_status", 0).put("brand_guidelines", true).put("onboarding_topics", false)
            id
        }
        val user = users.getValue(userId).put("device_uuid", UUID.randomUUID().toString())
        val (access, refresh) = owner.auth.issue(userId)
        respond(exchange, 200, data(JSONObject(user.toString()).put("is_user_signedup", signedUp).toString()),
            mapOf("gn-access-token" to access, "gn-refresh-token" to refresh))
    }

    private fun sendCodeError(exchange: HttpExchange, code: Int, message: String, retryTime: Long = 0) =
        respond(exchange, 400, JSONObject().put("code", "$code").put("message", message)
            .put("data", JSONObject().put("retryTime", retryTime)).toString())

    fun register(server: HttpServer) {
        owner.handle(server, "/api/v4/auth/signinup/code", "POST") { exchange ->
            val request = JSONObject(body(exchange))
            val address = request.optString("email").ifEmpty { request.optString("phoneNumber") }
            if (!request.has("email") && !request.has("phoneNumber")) return@handle sendCodeError(exchange, 5263, "phoneNumber is required")
            if (address.isEmpty()) return@handle sendCodeError(exchange, 5114, "email is required")
            val last = pending.values.filter { it.address == address }.maxOfOrNull { it.sentAt } ?: 0
            val wait = RETRY_SECONDS - (System.currentTimeMillis() - last) / 1000
            if (wait > 0) return@handle sendCodeError(exchange, 5174, "Try again later", wait)
            val code = "%06d".format((0..999_999).random())
            val sessionId = UUID.randomUUID().toString()
            val deviceId = UUID.randomUUID().toString()
            pending[sessionId] = Pending(address, deviceId, code, System.currentTimeMillis())
            codes[address] = code
            respond(exchange, 200, data(JSONObject().put("deviceId", deviceId).put("preAuthSessionId", sessionId)
                .put("retryTime", RETRY_SECONDS).toString()))
        }
        owner.handle(server, "/api/v4/auth/signinup/code/consume", "POST") { exchange ->
            val request = JSONObject(body(exchange))
            val sessionId = request.optString("preAuthSessionId")
            val sent = pending[sessionId]
            if (sent == null || sent.deviceId != request.optString("deviceId") || sent.code != request.optString("userInputCode")) {
                return@handle respond(exchange, 400, error(400, "Invalid code"))
            }
            pending.remove(sessionId)
            signIn(exchange, "address:" + sent.address)
        }
        owner.handle(server, "/api/v4/auth/authorisationurl", "GET") { exchange ->
            val params = query(exchange)
            val provider = params["thirdPartyId"].orEmpty()
            val redirect = params["redirectURIOnProviderDashboard"].orEmpty()
            if (provider.isEmpty() || redirect.isEmpty()) return@handle respond(exchange, 400, error(400, "thirdPartyId and redirect URI are required"))
            val url = "${owner.baseUrl}/provider/authorize?thirdPartyId=${encode(provider)}&redirect_uri=${encode(redirect)}"
            respond(exchange, 200, data(JSONObject().put("url", url).toString()))
        }
        owner.handle(server, "/provider/authorize", "GET") { exchange ->
            val params = query(exchange)
            val redirect = params["redirect_uri"].orEmpty()
            val code = UUID.randomUUID().toString()
            providerCodes[code] = params["thirdPartyId"].orEmpty() + " " + redirect
            val target = "$redirect?code=$code"
            exchange.responseHeaders.add("Location", target)
            val page = "<html><body><p>Stand-in sign-in provider</p><a href=\"$target\">Continue</a></body></html>".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(302, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        owner.handle(server, "/api/v4/auth/signinup", "POST") { exchange ->
            val request = JSONObject(body(exchange))
            val provider = request.optString("thirdPartyId")
            val info = request.optJSONObject("redirectURIInfo") ?: JSONObject()
            val code = info.optJSONObject("redirectURIQueryParams")?.optString("code").orEmpty()
            if (providerCodes.remove(code) != provider + " " + info.optString("redirectURIOnProviderDashboard")) {
                return@handle respond(exchange, 400, error(400, "Invalid code"))
            }
            signIn(exchange, "provider:$provider")
        }
        owner.handle(server, "/api/v4/sso/autologin", "POST") { exchange ->
            val token = JSONObject(body(exchange)).optString("token")
            if (token.isEmpty()) respond(exchange, 400, error(400, "token is required"))
            else signIn(exchange, "sso:$token")
        }
        for (path in listOf("/api/v3/users/logout", "/api/v4/auth/signout")) {
            owner.handle(server, path, if (path.startsWith("/api/v3")) "DELETE" else "POST") { exchange ->
                exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(owner.auth::endSession)
                respond(exchange, 200, data("{}"))
            }
        }
        owner.handle(server, "/api/v3/users/mini_profile", "GET") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            respond(exchange, 200, data(users[userId]?.toString() ?: JSONObject().put("user_id", userId).toString()))
        }
        owner.handle(server, "/api/v3/notification_count", "GET") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            respond(exchange, 200, data(JSONObject().put("count", notifications[userId] ?: 0).toString()))
        }
        owner.handle(server, "/api/v3/users/check_nickname", "GET") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val name = query(exchange)["nickname"].orEmpty()
            val taken = users.any { (id, user) -> id != userId && user.optString("nickname").equals(name, ignoreCase = true) }
            respond(exchange, 200, data(JSONObject().put("is_available", name.isNotEmpty() && !taken).toString()))
        }
        owner.handle(server, "/api/v3/users/update_user_profile", "PATCH") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val changes = JSONObject(body(exchange)).optJSONObject("user") ?: JSONObject()
            if (changes.optString("name").any { it.isDigit() }) return@handle respond(exchange, 400, error(5101, "Name can't contain numbers"))
            val user = users.getOrPut(userId) { JSONObject().put("user_id", userId) }
            for (key in listOf("name", "nickname", "bio", "is_avatar", "profile_image", "brand_guidelines")) {
                if (changes.has(key)) user.put(key, if (changes.isNull(key)) "" else changes.get(key))
            }
            respond(exchange, 200, data(user.toString()))
        }
        owner.handle(server, "/api/v3/category/list", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val chosen = topics[owner.auth.userId(exchange).orEmpty()].orEmpty()
            val categories = owner.readServed("categories.json").getJSONArray("categories")
            objects(categories).flatMap { objects(it.optJSONArray("topics")) }.forEach { it.put("is_selected", it.optString("topic_id") in chosen) }
            respond(exchange, 200, data(categories.toString()))
        }
        owner.handle(server, "/api/v3/users/topics", "POST") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val chosen = strings(JSONObject(body(exchange)).optJSONArray("topicIds"))
            val known = objects(owner.readServed("categories.json").getJSONArray("categories"))
                .flatMap { category -> objects(category.optJSONArray("topics")).map { it.optString("topic_id") } }
            if (chosen.isEmpty() || !known.containsAll(chosen)) return@handle respond(exchange, 400, error(400, "Unknown topics"))
            topics[userId] = chosen
            users[userId]?.put("onboarding_topics", true)
            respond(exchange, 200, data("{}"))
        }
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    companion object {
        const val RETRY_SECONDS = 30L
    }
}
