// Stand-in for the SDK's server: communities, loop subscriptions and the viewer's state of feed videos.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.body
import com.lanmedor.stubserver.StandInServer.Companion.data
import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.objects
import com.lanmedor.stubserver.StandInServer.Companion.query
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.lanmedor.stubserver.StandInServer.Companion.strings
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Communities come from communities.json. GET /api/v3/community/details?community_id= answers one
 * with its guidelines, welcome loop and the viewer's role. POST /api/v3/community/join_request
 * {community_id} makes the user a member of a public community (type 1; status "joined") or
 * files a request to join a private one (type 2; status "requested"); DELETE
 * /api/v3/community/leave?community_id= ends either. POST /api/v3/conversation/subscription
 * {chat_id, subscribe} subscribes the user to a loop or ends it. POST
 * /goservices/feed/user/details {video_uuids} answers, for each known video, the viewer's role in
 * its community, subscription to its loop and the video's counts. GET /api/v3/communities_to_join
 * suggests the communities the user has not joined or asked to join, low_priority_communities[]
 * last.
 */
class CommunityRoutes(private val owner: StandInServer) {
    /** Members of each community, by community id. */
    val members = ConcurrentHashMap<String, MutableSet<String>>()

    /** Users waiting to join each private community, by community id. */
    val requests = ConcurrentHashMap<String, MutableSet<String>>()

    /** Loops (chat ids) each user is subscribed to, by user id. */
    val subscriptions = ConcurrentHashMap<String, MutableSet<String>>()

    private fun set(map: ConcurrentHashMap<String, MutableSet<String>>, key: String) = map.getOrPut(key) { ConcurrentHashMap.newKeySet() }

    /** Sets [userId]'s role and join request in the item's community, and its subscription to the item's loop. */
    fun decorate(item: JSONObject, userId: String?) {
        item.optJSONObject("community")?.let { community ->
            val id = community.optString("community_id")
            if (userId != null && userId in members[id].orEmpty()) community.put("logged_in_user_role", MEMBER)
            community.put("is_join_requested", userId != null && userId in requests[id].orEmpty())
        }
        item.put("is_subscriber", userId != null && item.optString("chat_id") in subscriptions[userId].orEmpty())
    }

    fun register(server: HttpServer) {
        owner.handle(server, "/api/v3/community/details", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val community = owner.readServed("communities.json").optJSONObject(query(exchange)["community_id"].orEmpty())
                ?: return@handle respond(exchange, 400, error(400, "Unknown community"))
            decorate(JSONObject().put("community", community), owner.auth.userId(exchange))
            respond(exchange, 200, data(community.toString()))
        }
        owner.handle(server, "/api/v3/communities_to_join", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val userId = owner.auth.userId(exchange)
            val low = query(exchange).filterKeys { it.startsWith("low_priority_communities") }.values
            val all = owner.readServed("communities.json")
            val open = all.keys().asSequence().map { all.getJSONObject(it) }.onEach { decorate(JSONObject().put("community", it), userId) }
                .filter { it.optInt("logged_in_user_role") == 0 && !it.optBoolean("is_join_requested") }
            respond(exchange, 200, data(JSONObject().put("communities", JSONArray(open.sortedBy { it.optString("community_id") in low }.toList())).toString()))
        }
        owner.handle(server, "/api/v3/community/join_request", "POST") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val id = JSONObject(body(exchange)).optString("community_id")
            val community = owner.readServed("communities.json").optJSONObject(id)
                ?: return@handle respond(exchange, 400, error(400, "Unknown community"))
            val answer = JSONObject().put("community_id", id)
            if (community.optInt("type") == PRIVATE && userId !in members[id].orEmpty()) {
                set(requests, id).add(userId)
                answer.put("status", "requested")
            } else {
                set(members, id).add(userId)
                answer.put("status", "joined").put("is_loop_creation_allowed", community.optBoolean("is_loop_creation_allowed"))
            }
            respond(exchange, 200, data(answer.toString()))
        }
        owner.handle(server, "/api/v3/community/leave", "DELETE") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val id = query(exchange)["community_id"].orEmpty()
            val left = members[id]?.remove(userId) == true
            if (requests[id]?.remove(userId) == true || left) respond(exchange, 200, data("{}"))
            else respond(exchange, 400, error(400, "Not a member"))
        }
        owner.handle(server, "/api/v3/conversation/subscription", "POST") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val request = JSONObject(body(exchange))
            val chatId = request.optString("chat_id")
            if (owner.feed.allItems().none { it.optString("chat_id") == chatId }) return@handle respond(exchange, 400, error(400, "Unknown loop"))
            if (request.optBoolean("subscribe")) set(subscriptions, userId).add(chatId) else subscriptions[userId]?.remove(chatId)
            respond(exchange, 200, data(request.toString()))
        }
        owner.handle(server, "/goservices/feed/user/details", "POST") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val ids = strings(JSONObject(body(exchange)).optJSONArray("video_uuids"))
            val result = JSONArray()
            for (item in owner.feed.items(owner.auth.userId(exchange))) {
                for (video in objects(item.optJSONArray("messages")).filter { it.optString("message_id") in ids }) {
                    result.put(JSONObject().put("uuid", video.optString("message_id"))
                        .put("community", item.optJSONObject("community"))
                        .put("loop", JSONObject().put("chat_id", item.optString("chat_id")).put("is_subscriber", item.optBoolean("is_subscriber")))
                        .put("video", JSONObject().put("message_id", video.optString("message_id")).put("is_sparked", video.optBoolean("is_sparked"))
                            .put("no_of_sparks", video.optString("no_of_sparks")).put("no_of_comments", video.optString("no_of_comments"))))
                }
            }
            respond(exchange, 200, data(result.toString()))
        }
    }

    companion object {
        /** CommunityMemberRole.MEMBER */
        const val MEMBER = 2
        const val PRIVATE = 2
    }
}
