/*
 * Adds a repost status to a LoopsModel entry and the call that reposts a source video to it.
 * repostRT moves the status from DEFAULT to REPOSTING and posts the request. It then sets REPOSTED
 * on success or goes back to DEFAULT on failure, passing this object to the listener after each
 * change so the listener can read the new state.
 */
package com.lanmedor.core.data.model

import android.app.Activity

import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.enums.RepostState
import com.lanmedor.core.core.interfaces.RepostStateListener
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.remote.webservices.BaseAPIService

import org.json.JSONObject

class RepostDestinationsModel: LoopsModel() {
    @JvmField
    var repostState : RepostState = RepostState.DEFAULT
    /**
     * The listener hears about REPOSTING before the request starts, so a view can show progress at
     * once; a null listener simply skips notifications.
     */
    fun repostRT(context: Activity?, sourceVideoId:String?, sourceContentType: Int, repostStateListener: RepostStateListener?){
        repostState = RepostState.REPOSTING
        repostStateListener?.onStateChanged(this)
        val url = "repost/create"
        try {
            val obj = JSONObject()
            obj.put("source_video_id", sourceVideoId)
            obj.put("content_type", sourceContentType)
            obj.put("chat_id", chatId)
            BaseAPIService(context, url, requestBody = Utility.getRequestBody(obj.toString()), isHeader = true, responseListener = object: ResponseListener{
                override fun onSuccess(response: String) {
                    repostState = RepostState.REPOSTED
                    repostStateListener?.onStateChanged(this@RepostDestinationsModel)
                }

                override fun onFailure(error: String) {
                    repostState = RepostState.DEFAULT
                    repostStateListener?.onStateChanged(this@RepostDestinationsModel)
                }

            }, apiMethodType = "POST", false)
        } catch (e: java.lang.Exception) {
            // Reached if building the body or the service throws; resetting to DEFAULT keeps the
            // model from staying in REPOSTING.
            repostState = RepostState.DEFAULT
            repostStateListener?.onStateChanged(this@RepostDestinationsModel)
        }
    }
}
