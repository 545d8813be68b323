/*
 * Fetches per-user details for feed items in batches of up to ten, keyed by a map from each item
 * to a processed flag. init builds that map with every item unprocessed, and callApi posts the ids
 * of unprocessed ExploreViewModel or MessageModel items. On success it copies community role, loop
 * subscription, member info, spark and comment counts onto the matching items, then marks the
 * batch processed. It then reports one loop/community pair to the callback and calls itself for
 * the next batch. The map is the only state carried between batches, and the empty onFailure means
 * a failed request ends the chain.
 */
package com.lanmedor.core.common

import android.content.Context
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches per-user details for feed items in batches, marking each requested item true once its
 * batch response has been processed.
 */
object FeedUserDetailsManager {
    /**
     * Sends one batch and, through the success handler, schedules the next; returns without any
     * request when no entry is still false.
     */
    fun callApi(context: Context, videoMap: HashMap<Any, Boolean>,callback: (LoopsModel?,CommunityModel?)->Unit) {

        // Counts unprocessed entries; zero is the stop condition for the recursion driven from
        // onSuccess.
        var pendingCount = 0
        videoMap.forEach { key, value ->
            if (!value ){
                pendingCount++
            }
        }

        if (pendingCount == 0)
        {
            return
        }

        var count = 0
        val videoUuidsJSONArray = JSONArray()
        val requestedKeys = ArrayList<Any>()
        // Only unprocessed entries are considered; iteration follows the HashMap's order, not the
        // order of the list given to init.
        val videoSet = videoMap.toList().filter { it -> it.second == false }.toMap()

        // Request at most 10 pending videos per call
        for ((key, value) in videoSet) {
            if (!value) {
                // Each key supplies its id by type; any other key type returns from callApi before
                // a request is built.
                if (key is ExploreViewModel){
                    videoUuidsJSONArray.put(key.convId)
                }else if (key is MessageModel){
                    videoUuidsJSONArray.put(key.messageId)
                }else
                    return

                requestedKeys.add(key)
                count++
            }

            // For example, 23 unprocessed items are sent as batches of 10, 10 and 3 over three
            // successive calls.
            if (count == 10) {
                break
            }
        }

        val jsonObject = JSONObject()
        // The request body has the form {"video_uuids": [id, ...]}.
        jsonObject.put("video_uuids", videoUuidsJSONArray)
        val body = Utility.getRequestBody(jsonObject.toString())

        // Authenticated call with no progress HUD; the listener below handles the response.
        BaseAPIService(/* c = */ context,
            /* strRequestUrl = */ "feed/user/details",
            /* requestBody = */ body,
            /* isAuthTokenRequired = */ true,
            /* responseCallback = */object : ResponseListener {
                override fun onSuccess(response: String) {
                    try {
                        val gson = Gson()
                        val jsonObject = JSONObject(response)
                        // A missing "data" array throws here, so the catch below skips both the
                        // callback and the next batch.
                        val data = jsonObject.getJSONArray("data")
                        // These hold the loop and community from the first MessageModel match in
                        // this batch; they stay null if only ExploreViewModel items matched.
                        var loop:LoopsModel? = null
                        var community : CommunityModel? = null
                        for (i in 0 until data.length()) {
                            val jsonObj = data.getJSONObject(i)
                            // An entry without "uuid" is matched against the empty string.
                            val videoUUID = jsonObj.optString("uuid", "")
                            // Each of community, loop and video is parsed only when its key is
                            // present; otherwise it is null and the defaults below apply.
                            val communityModel: CommunityModel? =
                                if (jsonObj.has("community")) gson.fromJson(
                                    jsonObj.getJSONObject("community").toString(),
                                    CommunityModel::class.java
                                ) else null
                            val loopsModel: LoopsModel? = if (jsonObj.has("loop")) gson.fromJson(
                                jsonObj.getJSONObject("loop").toString(),
                                LoopsModel::class.java
                            ) else null
                            val messageModel: MessageModel? =
                                if (jsonObj.has("video")) gson.fromJson(
                                    jsonObj.getJSONObject("video").toString(),
                                    MessageModel::class.java
                                ) else null
                            // Picks the first still-unprocessed item whose id equals this uuid, so
                            // two items sharing an id are filled by two separate response entries.
                            var videoExistance = videoMap.filter { item ->
                                if(item.key is ExploreViewModel){
                                    (item.key as ExploreViewModel).convId == videoUUID
                                }else if (item.key is MessageModel){
                                    (item.key as MessageModel).messageId == videoUUID
                                }else
                                    false

                            }.entries.find { pair ->
                                pair.value == false
                            }?.key


                            if (videoExistance != null)
                            {
                                videoMap[videoExistance] = true
                                if (videoExistance is ExploreViewModel){
                                    // Written only when the item already has a community; the role
                                    // falls back to 0 when the response has none.
                                    videoExistance.community?.loggedInUserRole = communityModel?.loggedInUserRole ?:0
                                    val existingLoop = videoExistance.loopsModel
                                    if (existingLoop != null)
                                    {
                                        // Subscription falls back to false, and memberInfo is
                                        // overwritten even with null.
                                        existingLoop.isSubscriber = loopsModel?.isSubscriber ?:false
                                        existingLoop.memberInfo = loopsModel?.memberInfo

                                        // Only the last message of the loop receives the spark and
                                        // comment counts; an empty list is skipped.
                                        existingLoop.messages?.lastOrNull()?.let { message ->
                                            message.isSparked = messageModel?.isSparked ?:false
                                            message.sparkCount = messageModel?.sparkCount ?:"0"
                                            message.noOfComments = messageModel?.noOfComments ?:"0"

                                        }
                                    }
                                }else if (videoExistance is MessageModel){
                                    // Same defaults as for a loop's last message: not sparked, "0"
                                    // sparks and "0" comments.
                                    videoExistance.isSparked = messageModel?.isSparked ?:false
                                    videoExistance.sparkCount = messageModel?.sparkCount ?:"0"
                                    videoExistance.noOfComments = messageModel?.noOfComments ?:"0"

                                    // Only the first MessageModel match keeps its loop and
                                    // community for the callback.
                                    if (loop == null && community == null)
                                    {
                                        loop = loopsModel
                                        community = communityModel
                                    }
                                }
                            }
                        }

                        requestedKeys.forEach { videoMap[it] = true }
                        // Runs once per batch, before the next batch is requested.
                        callback.invoke(loop, community)
                        // Recurses for the next batch; this stops once every entry is true, and
                        // every requested entry is marked true even if its uuid was unmatched.
                        callApi(context, videoMap, callback)
                    } catch (e: Exception) {
                        // Parse or callback errors are only printed; the recursive call is inside
                        // the try, so batching stops here.
                        e.printStackTrace()
                    }
                }

                override fun onFailure(error: String) {

                }
            },
            /* apiName = */  "GO_POST",
            /* showHUD = */  false,
        )
    }

    /**
     * Entry point: does nothing unless videos is an ArrayList, and a null element throws at the
     * non-null assertion.
     */
    fun init(context: Context, videos: Any, onBatchComplete: (LoopsModel?,CommunityModel?)->Unit) {
        if (videos !is ArrayList<*>)
        return
        val videoMap = HashMap<Any, Boolean>()

        videos.forEach it@{
            // Items equal as map keys collapse into one entry, so each is fetched once.
            videoMap[it!!] = false
        }
        callApi(context, videoMap,onBatchComplete)
    }
}
