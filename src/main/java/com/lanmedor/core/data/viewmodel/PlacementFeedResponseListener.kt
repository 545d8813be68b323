/*
 * Receives the feed/v1/home reply for the request built by PlacementManager.loadPlacementFeed. On
 * success it marks the request completed and records paging state (end of feed, page session,
 * expiry, video count). It then parses the feeds and merges them either into the matching section
 * or into the top-level feedItems, and notifies the model's embedInterface and the caller's
 * feedInterface. On failure it marks the request failed and reports to both interfaces, adding
 * noNetwork when offline outside a refresh. Both paths clear model.apiService, the slot that
 * loadPlacementFeed cancels before starting a new call.
 */
package com.lanmedor.core.data.viewmodel

import android.app.Activity
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.APIStatus
import com.lanmedor.core.core.enums.EmbedPlacementLoadStatus
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.EmbedInterface
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.EmbedViewModel
import org.json.JSONObject

class PlacementFeedResponseListener(
    private val placementManager: PlacementManager,
    private val model: EmbedViewModel,
    private val sectionId: String,
    private val placementId: String,
    private val activity: Activity,
    private val isNewFeed: Boolean,
    private val isRefresh: Boolean,
    private val feedInterface: EmbedInterface?
) : ResponseListener {
    override fun onSuccess(response: String) {
        try {
            // Status and embedStatus are set before the body is parsed, so they read COMPLETED
            // even when parsing throws and the exception is only printed below.
            PlacementManager.updateApiStatus(APIStatus.COMPLETED, model, sectionId)
            model.embedStatus = EmbedPlacementLoadStatus.COMPLETED
            model.apiService = null
            val resJObject = JSONObject(response)
            val data = resJObject.getJSONObject("data")

            // An unknown sectionId matches no section, and the end-of-feed flag is then dropped.
            if (sectionId.isNotEmpty()) {
                val sectionInfo = model.sectionItems.find { it.id == sectionId }
                sectionInfo?.isEndOfResults = data.optBoolean("end_of_feed", false)
            } else model.isEndOfResults = data.optBoolean("end_of_feed", false)
            if (data.has("has_section")) model.placementModel?.hasSection = data.optBoolean("has_section", false)
            if (data.has("no_of_videos")) model.noOfVideos = data.optInt("no_of_videos", 0)
            if (data.has("page_session")) {
                model.pageSession = data.optString("page_session", "")
                // This is stored per placement id as well as on the model. loadPlacementFeed sends
                // model.pageSession as page_session when it asks for the next page.
                SharedPrefUtils.setStringPreference(activity, "old_page_session_$placementId", model.pageSession)
            }
            if (data.has("expiry")) model.expireMillis = data.optLong("expiry", 0)
            if (data.has("feeds")) {
                val feedArr = data.getJSONArray("feeds")
                var feedsModel = FeedViewModel.parseFeedData(activity, feedArr)
                // Drops an incoming item whose convId matches the last LOOP item already shown, so
                // the page boundary doesn't show it twice; a new feed replaces the list and has none.
                if (!isNewFeed) feedsModel.removeIf { newFeed -> newFeed.convId == model.feedItems.lastOrNull { it.type == ExploreVideoType.LOOP }?.convId }
                // An empty page, including one emptied by the filter above, reports
                // onEmbedFeedEmpty and returns early. Neither feedInterface nor the send at the
                // end runs; a new feed still gets its Placement Initialized here.
                if (feedsModel.isEmpty()) {
                    model.embedInterface?.onEmbedFeedEmpty()
                    if (isNewFeed) PlacementManager.sendPlacementInitialized(model)
                    return
                }
                if (sectionId.isNotEmpty()) {
                    val sectionInfo = model.sectionItems.find { it.id == sectionId }
                    // Section pages are always appended; a refresh does not clear a section's
                    // feeds.
                    sectionInfo?.feeds?.addAll(feedsModel)
                } else {
                    if (feedsModel.isNotEmpty()) {
                        // A refresh or a new feed replaces the list instead of adding to it.
                        if (isRefresh || isNewFeed) model.feedItems.clear()
                        // This keeps at most one ALL_CAUGHT_UP marker. With [a, ALL_CAUGHT_UP]
                        // already shown and [b, ALL_CAUGHT_UP] arriving, only b is appended. After
                        // a clear the search finds nothing, and the incoming marker stays.
                        val index = model.feedItems.indexOfFirst { item -> item?.type == ExploreVideoType.ALL_CAUGHT_UP }
                        if (index != -1) feedsModel.removeIf { newFeed -> newFeed.type == ExploreVideoType.ALL_CAUGHT_UP }
                        model.feedItems.addAll(feedsModel)
                        model.prepareFeedPositions()
                    }
                }
                if (isNewFeed || sectionId.isEmpty()) {
                    // The model's own interface hears only about new feeds and top-level pages,
                    // and not at all once isFixedGridFilled is set. The caller's feedInterface
                    // below gets every non-empty page, section pages included.
                    if (model.embedInterface != null && !model.isFixedGridFilled) model.embedInterface?.onEmbedFeedLoaded(feedsModel, isNewFeed, isRefresh)
                }
                feedInterface?.onEmbedFeedLoaded(feedsModel, isNewFeed, isRefresh)
            }
            // This is also reached when the reply has no "feeds" key, so a successfully parsed new
            // feed sends Placement Initialized exactly once.
            if (isNewFeed) PlacementManager.sendPlacementInitialized(model)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onFailure(error: String) {
        model.apiService = null
        PlacementManager.updateApiStatus(APIStatus.FAILED, model, sectionId)
        model.embedStatus = EmbedPlacementLoadStatus.FAILED
        // Only an error text equal to 6600, in any case, passes true as the third argument and
        // sends Placement Initialized. Other errors send no event.
        if (error.equals("6600", ignoreCase = true)) {
            model.embedInterface?.onEmbedFailure(isNewFeed, isRefresh, true)
            PlacementManager.sendPlacementInitialized(model)
        } else model.embedInterface?.onEmbedFailure(isNewFeed, isRefresh)
        feedInterface?.onEmbedFailure(isNewFeed, isRefresh)
        // This matches loadPlacementFeed's own check: a refresh that fails while offline reports
        // the failure but not noNetwork.
        if (!Utility.isNetworkAvailable(activity) && !isRefresh) {
            model.embedInterface?.noNetwork()
            feedInterface?.noNetwork()
        }
    }
}
