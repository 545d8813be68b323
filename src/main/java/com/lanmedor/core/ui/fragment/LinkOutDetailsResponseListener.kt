/*
 * Attaches link-out data from a server response to the matching video items in the fragment's
 * feed, then updates the link-out card for the page now on screen. The "data" array is turned into
 * LinkOutsDataModel entries with Gson. Each entry is matched by id against feedItems2, and its id
 * is removed from the fragment's pending linkOutIds once it is resolved. The fragment's
 * linkOutsService field is set to null on success, on failure and after a JSON error.
 */
package com.lanmedor.core.ui.fragment

import android.view.View
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.LinkOutsDataModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class LinkOutDetailsResponseListener(val feedEmbedFragment: FeedEmbedFragment) :
    ResponseListener {
    override fun onSuccess(response: String) {
        try {
            val jsonObject = JSONObject(response)

            // getJSONArray throws a JSONException when "data" is missing or is not an array. The
            // catch below handles it, so no item is updated but linkOutsService is still cleared.
            val dataJsonArray = jsonObject.getJSONArray("data")

            val dataType = object : TypeToken<ArrayList<LinkOutsDataModel>?>() {}.type
            val listLinkOuts: List<LinkOutsDataModel> =
                Gson().fromJson(dataJsonArray.toString(), dataType)
            // An empty list skips both the matching step and the card refresh.
            if (listLinkOuts.isNotEmpty()) {
                for (i in listLinkOuts.indices) {
                    val linkOutsModel = listLinkOuts[i]
                    if (feedEmbedFragment.feedItems2.isNotEmpty()) {
                        // Search from the end for the video item that owns this link-outs id
                        for (k in feedEmbedFragment.feedItems2.size - 1 downTo 0) {
                            val feedItem = feedEmbedFragment.feedItems2[k]
                            if (Utility.isVideoType(feedItem)) {
                                val msgModel = feedItem.messageModel
                                if (msgModel?.getLinkOutsId() == linkOutsModel.linkOutsId) {
                                    msgModel?.setLinkOuts(linkOutsModel.linkOuts)
                                    feedEmbedFragment.linkOutIds.remove(linkOutsModel.linkOutsId)
                                    // Only the first match found from the end is updated. Any
                                    // earlier item with the same id is left without these
                                    // link-outs.
                                    break
                                }
                            }
                        }
                    }
                }
                if (feedEmbedFragment.feedItems2.isNotEmpty()) {
                    // The pager's currentItem is used directly as an index into feedItems2, so the
                    // two are expected to line up.
                    val feedItem =
                        feedEmbedFragment.feedItems2[feedEmbedFragment.feedViewPager.currentItem]
                    val msgModel = feedItem.messageModel
                    if (feedEmbedFragment.cardPreviewLayout != null) {
                        if (msgModel != null && msgModel.containsLinkOuts()) {
                            feedEmbedFragment.showLinkOuts(msgModel)
                        } else {
                            // The preview is hidden when the item on screen has no link-outs. If
                            // cardPreviewLayout is null, nothing is done.
                            feedEmbedFragment.cardPreviewLayout?.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This also runs after a caught JSONException.
        feedEmbedFragment.linkOutsService = null
    }

    override fun onFailure(error: String) {
        feedEmbedFragment.linkOutsService = null
    }
}
