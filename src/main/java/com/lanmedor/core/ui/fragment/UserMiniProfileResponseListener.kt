/*
 * Merges a user mini-profile response into the shared userModel and mirrors several of its flags
 * into SDKSettings. The user id, nickname, login flag and the serialized user are then saved to
 * shared preferences. After that, the profile popup and sticky options are refreshed, and the
 * brand guidelines screen may be opened. Any exception aborts the remaining steps and is only
 * printed. apiService is cleared on both success and failure.
 */
package com.lanmedor.core.ui.fragment

import android.text.TextUtils
import com.lanmedor.lanmedor.SDKSettings
import com.lanmedor.core.common.KSLoginFlow
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.UserModel
import com.lanmedor.core.ui.activity.FeedEmbedActivity
import com.google.gson.Gson
import org.json.JSONObject

class UserMiniProfileResponseListener(val gson: Gson, val userModel: UserModel, val feedEmbedFragment: FeedEmbedFragment) : ResponseListener {
    override fun onSuccess(response: String?) {
        try {
            // A null response becomes an empty string, which JSONObject rejects with a
            // JSONException. That exception ends up in the catch below instead of causing a null
            // dereference.
            val jsonObject = JSONObject(response ?: "")
            val dataJSONObj = jsonObject.getJSONObject("data")
            val dataObject = gson.fromJson(dataJSONObj.toString(), UserModel::class.java)

            // Only the fields listed here are copied. Every other field of userModel keeps its
            // earlier value.
            userModel.isEmailVerified = dataObject.isEmailVerified
            userModel.cbRequestStatus = dataObject.cbRequestStatus
            SDKSettings.cbRequestStatus = dataObject.cbRequestStatus
            userModel.onboardingTopics = dataObject.onboardingTopics
            // The onboardingTopics value is what is stored as the onboarding-done flag.
            SDKSettings.isOnboardingTopicSelectionDone = dataObject.onboardingTopics
            userModel.isBrandGuidelinesAccept = dataObject.isBrandGuidelinesAccept
            SDKSettings.isBrandGuidelinesAccept = dataObject.isBrandGuidelinesAccept
            userModel.isUsernameGenerated = dataObject.isUsernameGenerated
            SDKSettings.isUsernameGenerated = dataObject.isUsernameGenerated
            userModel.nickname = dataObject.nickname
            userModel.isAvatar = dataObject.isAvatar
            userModel.profileImage = dataObject.profileImage
            userModel.bio = dataObject.bio
            userModel.name = dataObject.name
            userModel.isBrandSystemUser = dataObject.isBrandSystemUser
            userModel.brand = dataObject.brand

            // The id is read from the raw JSON, not from the parsed model. A missing key stores an
            // empty string and overwrites any earlier value.
            val userIdStr = dataJSONObj.optString("user_id", "")
            SharedPrefUtils.setStringPreference(feedEmbedFragment.requireContext(), "genu_user", userIdStr)

            val nicknameStr = dataJSONObj.optString("nickname", "")
            // An empty or missing nickname leaves the stored "nick_name" unchanged.
            if (!TextUtils.isEmpty(nicknameStr)) {
                SharedPrefUtils.setStringPreference(
                    feedEmbedFragment.requireContext(),
                    "nick_name",
                    nicknameStr,
                )
            }
            SharedPrefUtils.setBoolPreference(
                feedEmbedFragment.requireContext(),
                "login",
                true,
            )
            // This is saved after the field copy, so the stored JSON holds the merged values.
            SharedPrefUtils.setStringPreference(
                feedEmbedFragment.requireContext(),
                "user_object",
                gson.toJson(userModel),
            )

            // Each of these calls is skipped when its manager is null.
            feedEmbedFragment.profilePopupManager?.updateUser()
            feedEmbedFragment.feedOptionsManager?.prepareStickyOption()
            // This checks the flag that was just set from the response. The check is skipped
            // entirely when the fragment is hosted in FeedEmbedActivity.
            if (!SDKSettings.isBrandGuidelinesAccept && feedEmbedFragment.context !is FeedEmbedActivity) {
                val clientToken =
                    SharedPrefUtils.getStringPreference(
                        feedEmbedFragment.context,
                        "client_sso_token",
                    )
                // Opens guidelines only without an SSO token or when the SSO token equals the
                // stored client SSO token.
                if (TextUtils.isEmpty(feedEmbedFragment.ssoToken) ||
                    clientToken == feedEmbedFragment.ssoToken) {
                    // requireActivity and requireContext throw IllegalStateException when the
                    // fragment is detached. The generic catch swallows that exception.
                    KSLoginFlow.goToBrandGuidelines(feedEmbedFragment.requireActivity())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after success and also after a caught exception.
        feedEmbedFragment.apiService = null
    }

    override fun onFailure(error: String?) {
        feedEmbedFragment.apiService = null
    }
}
