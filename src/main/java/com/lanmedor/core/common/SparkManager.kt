/*
 * Handles a spark toggle in three steps, in order. The message's sparkCount string is updated in
 * place. A POST to spark sends content_id, type and spark. Then a Spark Clicked or Unspark Clicked
 * event is logged with the screen, content id and duration.
 */
package com.lanmedor.core.common

import android.app.Activity
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import com.lanmedor.lanmedor.GenuInApplication
import org.json.JSONObject

/**
 * Sparks (likes) a video or takes the spark back: the count on the message changes at once, the
 * server is told, and the change is reported.
 */
object SparkManager {
    fun spark(
        activity: Activity, messageModel: MessageModel, contentId: String, contentType: Int, isSpark: Boolean,
        screen: String, identity: EPIdentityModel?, duration: Long
    ) {
        // A null or non-numeric count counts as 0, and an unspark never goes below 0. So "5"
        // becomes "6" on spark, and "0" stays "0" on unspark.
        val count = messageModel.sparkCount?.toLongOrNull() ?: 0L
        messageModel.sparkCount = (if (isSpark) count + 1 else (count - 1).coerceAtLeast(0)).toString()
        val body = JSONObject().put("content_id", contentId).put("type", contentType).put("spark", isSpark)
        BaseAPIService(activity, "spark", Utility.getRequestBody(body.toString()), true, object : ResponseListener {
            // The server's answer does not touch the count; a failure is only logged.
            override fun onSuccess(response: String) {}

            override fun onFailure(error: String) {
                Utility.showLog("Spark", error)
            }
        }, "POST", false)
        val params = HashMap<String, Any?>()
        params["event_record_screen"] = screen
        params["event_target_screen"] = "none"
        params["content_id"] = contentId
        params["video_duration"] = duration
        identity?.addGenericParamsForEvent(params, messageModel)
        GenuInApplication.getInstance()?.sendEventLogs(activity, if (isSpark) "Spark Clicked" else "Unspark Clicked", params)
    }
}
