/*
 * Handles the mini-profile response for the feed fragment; success and failure both end in
 * startFeed, which clears the fragment's apiService and, on a first fetch, restarts or reselects
 * the feed.
 */
package com.lanmedor.lanmedor

import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.enums.ExploreVideoType
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.UserModel
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Answer of the mini-profile check: the onboarding flags are taken into the stored user and
 * SDKSettings, guidelines not yet accepted are asked for, and on a first fetch (not a retry from
 * resume) the feed starts whatever the answer was.
 */
class VerifyTokenResponseListener(
    private val gson: Gson,
    private val userModel: UserModel,
    private val fragment: FeedFragment,
    private val isRetryFetch: Boolean
) : ResponseListener {
    override fun onSuccess(response: String?) {
        try {
            // A null response parses as an empty string and throws; like a missing data object, it
            // is caught and the feed still starts.
            val dataObject = gson.fromJson(JSONObject(response ?: "").getJSONObject("data").toString(), UserModel::class.java)
            userModel.cbRequestStatus = dataObject.cbRequestStatus
            SDKSettings.cbRequestStatus = dataObject.cbRequestStatus
            userModel.onboardingTopics = dataObject.onboardingTopics
            SDKSettings.isOnboardingTopicSelectionDone = dataObject.onboardingTopics
            userModel.isBrandGuidelinesAccept = dataObject.isBrandGuidelinesAccept
            SDKSettings.isBrandGuidelinesAccept = dataObject.isBrandGuidelinesAccept
            userModel.isUsernameGenerated = dataObject.isUsernameGenerated
            SDKSettings.isUsernameGenerated = dataObject.isUsernameGenerated
            // Each flag has been written to both the stored user and SDKSettings; the user is now
            // saved as JSON under user_object.
            SharedPrefUtils.setStringPreference(fragment.requireContext(), "user_object", gson.toJson(userModel))
            fragment.feedOptionsManager?.prepareStickyOption()
            if (!SDKSettings.isBrandGuidelinesAccept) {
                KSLoginFlow.goToBrandGuidelines(fragment.requireActivity())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Outside the try, so a parse error never stops the feed from starting.
        startFeed()
    }

    override fun onFailure(error: String?) {
        startFeed()
    }

    private fun startFeed() {
        fragment.apiService = null
        // A retry from resume or a detached fragment stops here; only the apiService reset above
        // always happens.
        if (isRetryFetch || !fragment.isAdded) return
        // True when the list is empty or holds only NO_INTERNET placeholders; then the feed
        // restarts, otherwise the saved tab, or tab 0, is selected again.
        if (fragment.exploreItems.none { it.type != ExploreVideoType.NO_INTERNET }) {
            fragment.restartFeed()
        } else {
            fragment.selectFeedTab(fragment.feedOptionsManager?.feedMenuPosition ?: 0, null)
        }
    }
}
