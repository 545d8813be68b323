/*
 * Parses the "data" array of link-out details and copies each entry's linkOuts onto the matching
 * LOOP or CLICKABLE_POST item in fragment.discoverList. It then drops each matched id from
 * fragment.linkOutIds and refreshes the link-out card for the pager's current item. Both success
 * and failure end by setting fragment.apiService2 to null.
 */
package com.lanmedor.lanmedor

import android.view.View
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.LinkOutsDataModel
import com.lanmedor.core.data.model.MessageModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class LinkOutDetailsResponseListener(private val fragment: FeedFragment) : ResponseListener {
    override fun onSuccess(response: String) {
        try {
            val jobject = JSONObject(response)
            // getJSONArray throws if "data" is missing or not an array. The catch below then skips
            // every update, but apiService2 is still cleared.
            val linkOutDetails = jobject.getJSONArray("data")
            run {
                val listType = object : TypeToken<ArrayList<LinkOutsDataModel?>?>() {
                }.type
                // The TypeToken carries the generic element type, which Gson cannot get from the
                // class alone.
                val linkOutArray: ArrayList<LinkOutsDataModel> = Gson().fromJson<ArrayList<LinkOutsDataModel>>(linkOutDetails.toString(), listType)
                if (linkOutArray != null && linkOutArray.size > 0) {
                    for (model in linkOutArray) {
                        // allMatch is true on an empty list, so a null list, an empty one or one
                        // holding only NO_INTERNET placeholders skips this model.
                        if (fragment.discoverList == null || fragment.discoverList!!.stream()
                                .allMatch { i: ExploreViewModel -> i.type === ExploreVideoType.NO_INTERNET }) continue

                        // get the object item from the discover list, based on the link out id
                        for (j in fragment.discoverList!!.indices.reversed()) {
                            // The search runs from the end and stops at the first match. If two
                            // items share a linkOutsId, only the later one is updated.
                            if (fragment.discoverList!![j].type === ExploreVideoType.LOOP || fragment.discoverList!![j].type === ExploreVideoType.CLICKABLE_POST) {
                                if (fragment.discoverList!![j].messageModel?.linkOutsId == model.linkOutsId
                                ) {
                                    fragment.discoverList!![j].messageModel?.linkOuts = model.linkOuts
                                    // Only ids that matched an item are removed, so unmatched ids
                                    // stay in linkOutIds.
                                    fragment.linkOutIds.remove(model.linkOutsId)
                                    break
                                }
                            }
                        }
                    }
                    // return@run leaves just the run block, so execution still reaches the
                    // apiService2 reset below.
                    if (fragment.discoverList == null || fragment.discoverList!!.stream()
                            .allMatch { i: ExploreViewModel -> i.type === ExploreVideoType.NO_INTERNET }
                    ) return@run

                        // update the link out details for the current model only
                        val messageModel: MessageModel? = fragment.discoverList!![
                                fragment.feedViewPager?.currentItem ?: 0
                        ].messageModel
                        // When the card exists, it is shown if the current message has at least
                        // one link-out and set to GONE otherwise. The current index falls back to
                        // 0 when feedViewPager is null.
                        if (fragment.getLinkOutCard() != null) {
                            if (messageModel?.linkOuts != null && (messageModel.linkOuts?.size ?: 0) > 0
                            ) fragment.showLinkOuts(messageModel) else fragment.getLinkOutCard()
                                    ?.visibility = View.GONE
                        }
                }
            }
        } catch (je: JSONException) {
            je.printStackTrace()
        }
        // This is reached after a parse error as well as after normal processing.
        fragment.apiService2 = null
    }

    override fun onFailure(error: String) {
        fragment.apiService2 = null
    }
}
