// Stand-in for the SDK's server: feeds, embeds, placements, link-outs and what viewers do with feed content.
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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

/**
 * POST /goservices/feed/v1/home pages through feed_home.json's items, [PAGE_SIZE] a page, for an
 * embed (embed_id), a placement (placement_id: one item a section when it has sections, and
 * section_id for the items of one section) or the full-screen feed (neither); community_ids and loop_ids narrow the items. A request without
 * page_session starts a new session at the first item; with one, the page starts after the item
 * whose last video is last_video_id, and after at least last_video_count videos and ads. An item
 * with embed_ids is in the feeds of those embeds only, which community_ids and loop_ids do not narrow.
 * GET /goservices/feed/menu answers the full-screen feed's menus (feed_menu.json).
 * GET /goservices/embed?id= and GET /goservices/placement?placement_id= answer embeds.json and
 * placements.json (an unknown embed gets 404, an unknown placement 400, as their callers read
 * them); GET /api/v3/linkouts?linkouts_ids[i]= the link-outs of linkouts.json. Viewers mark
 * content not interested (POST /api/v3/user_not_interested), report it (POST /api/v3/report),
 * repost a video to a loop (POST /api/v3/repost/create), count a view (POST
 * /api/v3/users/video_view {content_id}) and read a video (POST /api/v3/users/conversation/read/<chat
 * id> {message_id}); owners delete their videos (DELETE /api/v3/conversation/video) and loops
 * (DELETE /api/v3/conversation) and change a loop's settings (PATCH
 * /api/v3/update_conversation/<chat id> {settings: JSON text}); a loop's last video is not deleted
 * alone (code [LAST_VIDEO]). Feeds carry member_info role "1" on the viewer's own loops. Feeds leave out deleted content
 * and what the viewer is not interested in, and carry the counted views and changed settings.
 * GET /api/v3/users/empty_feed_roundtables?page_no= suggests the loops the viewer is not
 * subscribed to, a page at a time from page 1.
 */
class FeedRoutes(private val owner: StandInServer) {
    /** Reports received, each with the reporting user under "user_id". */
    val reports: MutableList<JSONObject> = CopyOnWriteArrayList()

    /** Reposts made, each with the reposting user under "user_id". */
    val reposts: MutableList<JSONObject> = CopyOnWriteArrayList()

    /** Content ids (loops and videos) each user is not interested in; "" is a signed-out viewer. */
    val notInterested = ConcurrentHashMap<String, MutableSet<String>>()

    /** Deleted loops (chat ids) and videos (message ids). */
    val deleted: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Views counted for each video, by message id. */
    val views = ConcurrentHashMap<String, Int>()

    /** Videos (message ids) each user has read, by user id. */
    val reads = ConcurrentHashMap<String, MutableSet<String>>()

    /** Loop settings their owners changed, by chat id. */
    val settings = ConcurrentHashMap<String, JSONObject>()

    private val sessions = AtomicInteger()

    /** All items of feed_home.json. */
    fun allItems(): List<JSONObject> = objects(owner.readServed("feed_home.json").getJSONObject("data").getJSONArray("feeds"))

    /**
     * The items as [userId] sees them: without deleted or unwanted content, with their membership and subscription;
     * an item with embed_ids only in the feed of those embeds ([embedId]).
     */
    fun items(userId: String?, embedId: String? = null): List<JSONObject> {
        val hidden = deleted + notInterested[userId.orEmpty()].orEmpty()
        return allItems().mapNotNull { item ->
            if (item.has("embed_ids") && embedId !in strings(item.optJSONArray("embed_ids"))) return@mapNotNull null
            val messages = objects(item.optJSONArray("messages")).filter { it.optString("message_id") !in hidden }
            if (item.optString("chat_id") in hidden || (item.has("messages") && messages.isEmpty())) return@mapNotNull null
            if (item.has("messages")) item.put("messages", JSONArray(messages))
            messages.forEach { it.put("no_of_views", ((it.optString("no_of_views").toLongOrNull() ?: 0) + (views[it.optString("message_id")] ?: 0)).toString()) }
            settings[item.optString("chat_id")]?.let { item.put("settings", it) }
            if (userId != null && ownerId(item) == userId) item.put("member_info", JSONObject().put("role", "1"))
            item.also { owner.community.decorate(it, userId) }
        }
    }

    private fun lastVideoId(item: JSONObject): String? = objects(item.optJSONArray("messages")).lastOrNull()?.optString("message_id")

    private fun isVideo(item: JSONObject) = item.optString("content_type") in listOf("loop", "clickable_post")

    /** The loop holding the video [messageId]. */
    private fun loopOf(messageId: String?) =
        allItems().firstOrNull { item -> objects(item.optJSONArray("messages")).any { it.optString("message_id") == messageId } }

    private fun ownerId(json: JSONObject?) = json?.optJSONObject("owner")?.optString("member_id")

    fun register(server: HttpServer) {
        owner.handle(server, "/goservices/feed/v1/home", "POST") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val request = JSONObject(body(exchange))
            var items = items(owner.auth.userId(exchange), request.optString("embed_id"))
            val answer = JSONObject()
            if (request.has("embed_id") && !owner.readServed("embeds.json").has(request.getString("embed_id"))) {
                return@handle respond(exchange, 400, error(400, "Unknown embed"))
            }
            if (request.has("placement_id")) {
                val placement = owner.readServed("placements.json").optJSONObject(request.getString("placement_id"))
                    ?: return@handle respond(exchange, 400, error(400, "Unknown placement"))
                val sections = objects(placement.optJSONArray("sections"))
                answer.put("has_section", sections.isNotEmpty())
                for (section in sections) {
                    val loops = strings(section.remove("loop_ids") as? JSONArray)
                    items.filter { it.optString("chat_id") in loops }.forEach { item ->
                        objects(item.optJSONArray("messages")).lastOrNull()?.put("section", section)
                    }
                }
                val sectionId = request.optString("section_id")
                val sectionOf = { item: JSONObject -> objects(item.optJSONArray("messages")).lastOrNull()?.optJSONObject("section")?.optString("_id") }
                if (sectionId.isNotEmpty()) {
                    if (sections.none { it.optString("_id") == sectionId }) return@handle respond(exchange, 400, error(400, "Unknown section"))
                    items = items.filter { sectionOf(it) == sectionId }
                } else if (sections.isNotEmpty()) {
                    items = sections.mapNotNull { section -> items.firstOrNull { sectionOf(it) == section.optString("_id") } }
                }
            }
            val communities = request.optJSONArray("community_ids")
            val loops = request.optJSONArray("loop_ids")
            if (communities != null || loops != null) items = items.filter {
                it.has("embed_ids") || it.optJSONObject("community")?.optString("community_id") in strings(communities) || it.optString("chat_id") in strings(loops)
            }
            var start = 0
            val pageSession = request.optString("page_session")
            if (pageSession.isNotEmpty()) {
                start = items.indexOfFirst { lastVideoId(it) == request.optString("last_video_id") } + 1
                val count = request.optInt("last_video_count")
                while (start < items.size && items.take(start).count { isVideo(it) || it.optString("content_type") == "ads" } < count) start++
            }
            val page = items.drop(start).take(PAGE_SIZE)
            answer.put("feeds", JSONArray(page)).put("end_of_feed", start + page.size >= items.size)
                .put("page_session", pageSession.ifEmpty { "ps-" + sessions.incrementAndGet() })
                .put("expiry", 0).put("no_of_videos", items.count(::isVideo))
            respond(exchange, 200, data(answer.toString()))
        }
        owner.handle(server, "/api/v3/users/empty_feed_roundtables", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val loops = items(owner.auth.userId(exchange)).filter { isVideo(it) && !it.optBoolean("is_subscriber") }
            val page = (query(exchange)["page_no"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val start = (page - 1) * PAGE_SIZE
            respond(exchange, 200, data(JSONObject().put("conversations", JSONArray(loops.drop(start).take(PAGE_SIZE)))
                .put("end_of_roundtables", start + PAGE_SIZE >= loops.size).toString()))
        }
        owner.handle(server, "/goservices/feed/menu", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            respond(exchange, 200, data(owner.readServed("feed_menu.json").toString()))
        }
        owner.handle(server, "/goservices/embed", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val embed = owner.readServed("embeds.json").optJSONObject(query(exchange)["id"].orEmpty())
            if (embed == null) respond(exchange, 404, error(404, "Embed not found"))
            else respond(exchange, 200, data(embed.toString()))
        }
        owner.handle(server, "/goservices/placement", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val placement = owner.readServed("placements.json").optJSONObject(query(exchange)["placement_id"].orEmpty())
            if (placement == null) respond(exchange, 400, error(400, "Placement not found"))
            else respond(exchange, 200, data(placement.apply { remove("sections") }.toString()))
        }
        owner.handle(server, "/api/v3/linkouts", "GET") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val ids = query(exchange).filterKeys { it.startsWith("linkouts_ids") }.values
            if (ids.isEmpty()) return@handle respond(exchange, 400, error(400, "linkouts_ids are required"))
            val linkOuts = owner.readServed("linkouts.json")
            val result = JSONArray()
            ids.filter { linkOuts.has(it) }.forEach {
                result.put(JSONObject().put("linkouts_id", it.toInt()).put("linkouts", linkOuts.getJSONArray(it)))
            }
            respond(exchange, 200, data(result.toString()))
        }
        owner.handle(server, "/api/v3/user_not_interested", "POST") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val request = JSONObject(body(exchange))
            val contentId = request.optString("content_id")
            if (contentId.isEmpty()) return@handle respond(exchange, 400, error(400, "content_id is required"))
            val set = notInterested.getOrPut(owner.auth.userId(exchange).orEmpty()) { ConcurrentHashMap.newKeySet() }
            if (request.optBoolean("is_not_interested")) set.add(contentId) else set.remove(contentId)
            respond(exchange, 200, data("{}"))
        }
        owner.handle(server, "/api/v3/report", "POST") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val request = JSONObject(body(exchange))
            val contentId = request.optString("content_id")
            if (allItems().none { it.optString("chat_id") == contentId } && loopOf(contentId) == null) {
                return@handle respond(exchange, 400, error(400, "Unknown content"))
            }
            reports.add(request.put("user_id", owner.auth.userId(exchange)))
            respond(exchange, 200, data("{}"))
        }
        owner.handle(server, "/api/v3/repost/create", "POST") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val request = JSONObject(body(exchange))
            val video = request.optString("source_video_id")
            if (video in deleted || loopOf(video) == null || allItems().none { it.optString("chat_id") == request.optString("chat_id") }) {
                return@handle respond(exchange, 400, error(400, "Unknown video or loop"))
            }
            reposts.add(request.put("user_id", userId))
            respond(exchange, 200, data(request.toString()))
        }
        owner.handle(server, "/api/v3/users/video_view", "POST") { exchange ->
            if (!owner.auth.authorize(exchange)) return@handle
            val videoId = JSONObject(body(exchange)).optString("content_id")
            if (loopOf(videoId) == null) return@handle respond(exchange, 400, error(400, "Unknown video"))
            views.merge(videoId, 1, Int::plus)
            respond(exchange, 200, data("{}"))
        }
        owner.handle(server, "/api/v3/users/conversation/read/", "POST") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val videoId = JSONObject(body(exchange)).optString("message_id")
            if (loopOf(videoId)?.optString("chat_id") != exchange.requestURI.path.substringAfterLast('/')) {
                return@handle respond(exchange, 400, error(400, "Unknown video"))
            }
            reads.getOrPut(userId) { ConcurrentHashMap.newKeySet() }.add(videoId)
            respond(exchange, 200, data("{}"))
        }
        owner.handle(server, "/api/v3/update_conversation/", "PATCH") { exchange ->
            val userId = owner.auth.requireUser(exchange) ?: return@handle
            val chatId = exchange.requestURI.path.substringAfterLast('/')
            val loop = allItems().firstOrNull { it.optString("chat_id") == chatId }
            when {
                loop == null -> respond(exchange, 400, error(400, "Unknown loop"))
                ownerId(loop) != userId -> respond(exchange, 403, error(403, "Only the owner can change it"))
                else -> {
                    val changed = JSONObject(JSONObject(body(exchange)).optString("settings", "{}"))
                    settings[chatId] = changed
                    respond(exchange, 200, data(loop.put("settings", changed).toString()))
                }
            }
        }
        owner.handle(server, "/api/v3/conversation/video", "DELETE") { exchange ->
            val params = query(exchange)
            val videoId = params["conversation_id"] ?: params["videoId"]
            owner.auth.requireUser(exchange) ?: return@handle
            val others = objects(loopOf(videoId)?.optJSONArray("messages")).map { it.optString("message_id") } - deleted - videoId
            if (loopOf(videoId) != null && others.isEmpty()) return@handle respond(exchange, 400, error(LAST_VIDEO, "The loop's last video: delete the loop"))
            delete(exchange, videoId, loopOf(videoId)?.let { loop -> objects(loop.optJSONArray("messages")).first { it.optString("message_id") == videoId } })
        }
        owner.handle(server, "/api/v3/conversation", "DELETE") { exchange ->
            val chatId = query(exchange)["chat_id"]
            delete(exchange, chatId, allItems().firstOrNull { it.optString("chat_id") == chatId })
        }
    }

    /** Deletes [content] (a loop or a video) with the id [id], when the signed-in user owns it. */
    private fun delete(exchange: HttpExchange, id: String?, content: JSONObject?) {
        val userId = owner.auth.requireUser(exchange) ?: return
        when {
            content == null || id in deleted -> respond(exchange, 400, error(400, "Unknown content"))
            ownerId(content) != userId -> respond(exchange, 403, error(403, "Only the owner can delete it"))
            else -> {
                deleted.add(id!!)
                respond(exchange, 200, data("{}"))
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 2
        const val LAST_VIDEO = 5172
    }
}
