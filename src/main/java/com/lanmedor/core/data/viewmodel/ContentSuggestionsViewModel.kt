/*
 * Fetches suggested communities and suggested loops for an empty feed and passes the parsed models
 * to a ContentSuggestionResponseListener. Both calls store their BaseAPIService in the caller's
 * MenuViewModel, so whichever request was made last is the one that can be cancelled. suggestLoops
 * also keeps MenuViewModel.apiStatus moving through IN_PROGRESS, COMPLETED or FAILED.
 * suggestCommunities leaves apiStatus untouched and does nothing on failure. Both functions catch
 * parsing and request exceptions and only print them, so the listener is called on success alone.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.CommunityModel
import com.lanmedor.core.data.model.LoopsModel
import com.lanmedor.core.data.model.MenuViewModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * A stateless singleton: all request state lives in the MenuViewModel that the caller passes in.
 */
object ContentSuggestionsViewModel {
    /**
     * APi call to get suggested trending communities
     */
    @JvmOverloads
    fun suggestCommunities(
        context: Context,
        menuViewModel: MenuViewModel,
        listener: ContentSuggestionResponseListener,
        isShowProgress: Boolean,
        prevSuggestedCommunities: ArrayList<CommunityModel>? = null
    ) {
        // With no network, it returns without a callback and without touching apiStatus.
        if (!Utility.isNetworkAvailable(context)) {
            return
        }
        try {
            val params = HashMap<String, Any?>()
            if (!prevSuggestedCommunities.isNullOrEmpty()) {
                // Communities already shown are sent to the server as low priority. With one
                // community the key is "low_priority_communities[]". With three, the keys are
                // "low_priority_communities[0]", "[1]" and "[2]", one per id in list order.
                if (prevSuggestedCommunities.size == 1) {
                    params["low_priority_communities[]"] =
                        prevSuggestedCommunities[0].communityId
                } else {
                    for ((index, comm) in prevSuggestedCommunities.withIndex()) {
                        params["low_priority_communities[$index]"] =
                            comm.communityId
                    }
                }
            }

            // Replacing apiService does not cancel a request already running; only suggestLoops
            // cancels before it starts.
            menuViewModel.apiService = BaseAPIService(
                context,
                "communities_to_join",
                true,
                params as HashMap<String?, Any?>,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val jsonObjectData =
                            JSONObject(response).getJSONObject("data")
                        val gson = Gson()
                        // When the data object has no "communities" array, the listener is not
                        // called at all.
                        if (jsonObjectData.has("communities")) {
                            val communitiesArray =
                                jsonObjectData.getJSONArray("communities")
                            val response =
                                gson.fromJson<ArrayList<CommunityModel>>(
                                    communitiesArray.toString(),
                                    object : TypeToken<ArrayList<CommunityModel?>?>() {}.type
                                )
                            listener.onFetchCommunitiesComplete(response)
                        }
                    }

                    // Failures are ignored, so the listener gets no callback.
                    override fun onFailure(error: String?) {

                    }
                },
                "GET_DATA",
                isShowProgress
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * APi call to get suggested trending loops
     */
    fun suggestLoops(
        context: Context, pageNo: Int,
        menuViewModel: MenuViewModel,
        listener: ContentSuggestionResponseListener
    ) {
        // With no network, apiStatus goes straight to FAILED and no request is made.
        if (Utility.isNetworkAvailable(context)) {
            menuViewModel.apiStatus = APIStatus.IN_PROGRESS
            // Cancels whatever request this MenuViewModel started last, including a pending
            // community suggestion, before a new loops page begins.
            menuViewModel.apiService?.cancelCall()

            try {
                val params = HashMap<String?, Any>()
                params["page_no"] = pageNo
                // page_type is sent as the fixed value 2 on every loops request.
                params["page_type"] = 2

                menuViewModel.apiStatus = APIStatus.IN_PROGRESS
                menuViewModel.apiService = BaseAPIService(context,
                    "users/empty_feed_roundtables",
                    true, params, object : ResponseListener {
                        override fun onSuccess(response: String) {
                            // Status is set to COMPLETED before parsing, so it stays COMPLETED
                            // even if the response then fails to parse and no callback is made.
                            menuViewModel.apiStatus = APIStatus.COMPLETED
                            try {
                                val roundtableData: MutableList<LoopsModel> = ArrayList()
                                val jsonObjectData =
                                    JSONObject(response).getJSONObject("data")
                                val conversationsArray =
                                    jsonObjectData.getJSONArray("conversations")
                                for (i in 0 until conversationsArray.length()) {
                                    // Each conversation is converted to a LoopsModel one at a
                                    // time, in array order, so the list matches the server's
                                    // order.
                                    val loopsModel = Gson().fromJson(
                                        conversationsArray.getJSONObject(i).toString(),
                                        LoopsModel::class.java
                                    )!!
                                    roundtableData.add(loopsModel)
                                }

                                // A missing "end_of_roundtables" key counts as false. For example,
                                // {"conversations":[...]} alone gives isEndOfLoops = false, so
                                // more pages are expected.
                                val isEndOfLoops = jsonObjectData.has("end_of_roundtables")
                                            && jsonObjectData.getBoolean("end_of_roundtables")
                                listener.onFetchLoopsComplete(roundtableData, isEndOfLoops)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(error: String) {
                            // Only the status is updated on failure; the listener is not notified.
                            menuViewModel.apiStatus = APIStatus.FAILED
                        }
                    },
                    "GET_DATA",
                    false
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            menuViewModel.apiStatus = APIStatus.FAILED
        }
    }
}
