/*
 * Sends a subscribe or unsubscribe request for one group chat and reports the outcome in three
 * ways: an EventBus GroupSubscriptionEvent for other listeners, a snackbar for the user, and the
 * optional onComplete callback. The JSON request body is handed to BaseAPIService together with a
 * ResponseListener. The success path ends with onComplete(true). The failure path ends with
 * onComplete(false), including when the error body cannot be parsed.
 */
package com.lanmedor.core.common

import android.app.Activity

import com.lanmedor.core.R
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.eventbus.GroupSubscriptionEvent
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Manager class to handle group subscription/unsubscription API calls.
 */
object GroupSubscriptionManager {
    /**
     * Calls API to subscribe or unsubscribe from a group.
     * 
     * @param activity The activity context
     * @param chatId The chat ID to subscribe/unsubscribe
     * @param isSubscribe true to subscribe, false to unsubscribe
     * @param isFromFeed Whether the action is from feed
     * @param epIdentityModel The identity model (for logging) - optional
     * @param onComplete Optional callback called on success or failure
     */
    fun callApiForSubscribe(
        activity: Activity,
        chatId: String,
        isSubscribe: Boolean,
        isFromFeed: Boolean,
        epIdentityModel: EPIdentityModel? = null,
        onComplete: ((Boolean) -> Unit)? = null
    ) {
        // Both fields go into the body as given, and the chat id is not checked for being empty
        // here.
        val requestJson = JSONObject().apply {
            put("subscribe", isSubscribe)
            put("chat_id", chatId)
        }

        val requestBody = Utility.getRequestBody(requestJson.toString())
        // The listener below captures the activity, chatId and flags, so the activity is used from
        // the response callbacks after this call returns.
        BaseAPIService(
            activity,
            "conversation/subscription",
            requestBody,
            true,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    // Log the event
                    Utility.logSubscribeUnsubscribe(activity, chatId, isSubscribe, epIdentityModel)

                    // Listeners of GroupSubscriptionEvent learn the new state from chatId and
                    // isSubscribe, and isFailure is not set on this path.
                    val groupSubscriptionEvent = GroupSubscriptionEvent().apply {
                        this.chatId = chatId
                        this.isSubscribe = isSubscribe
                    }
                    EventBus.getDefault().post(groupSubscriptionEvent)

                    // Show success message
                    if (isSubscribe) {
                        // Subscribing shows the t_not_on text and unsubscribing shows the t_not_of
                        // text, with isFromFeed passed through to the snackbar helper.
                        Utility.showSimpleSnackBar(
                            activity,
                            LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.t_not_on),
                            isFromFeed
                        )
                    } else {
                        Utility.showSimpleSnackBar(
                            activity,
                            LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.t_not_of),
                            isFromFeed
                        )
                    }

                    // This is reached only if logging, posting the event and showing the snackbar
                    // did not throw.
                    onComplete?.invoke(true)
                }

                override fun onFailure(error: String) {
                    try {
                        // The failure event sets only chatId and isFailure, so it does not say
                        // whether a subscribe or an unsubscribe failed.
                        val groupSubscriptionEvent = GroupSubscriptionEvent().apply {
                            this.chatId = chatId
                            this.isFailure = true
                        }
                        // The event is posted before the error body is parsed, so listeners hear
                        // of the failure even when that body is not JSON.
                        EventBus.getDefault().post(groupSubscriptionEvent)
                        val errorObj = JSONObject(error)
                        // A code string equal to 5166 selects the t_not_lim_err text, and any
                        // other code takes the branch below; a missing code field throws into the
                        // catch.
                        if (errorObj.getString("code") == "5166") {
                            Utility.showSimpleSnackBar(
                                activity,
                                LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.t_not_lim_err),
                                isFromFeed
                            )
                        } else {
                            if (isSubscribe) {
                                Utility.showSimpleSnackBar(
                                    activity,
                                    LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.t_sm_wr_not_of),
                                    isFromFeed
                                )
                            } else {
                                Utility.showSimpleSnackBar(
                                    activity,
                                    LanguageManager.getStringFromKeyResourceId(activity.resources, R.string.t_sm_wr_not_of),
                                    isFromFeed
                                )
                            }
                        }
                        onComplete?.invoke(false)
                    } catch (e: Exception) {
                        // A non-JSON error body or a missing code field ends up here, so no
                        // snackbar is shown but the caller still receives false.
                        onComplete?.invoke(false)
                        e.printStackTrace()
                    }
                }
            },
            "POST",
            false
        )
    }
}
