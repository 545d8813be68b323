/*
 * Gson model holding three ad switches (feed stream, in-video stream, in-app browser), each false
 * until the named JSON key sets it.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BrandAdConfigsModel {
    @SerializedName("feed_stream")
    @Expose
    var feedStream = false

    @SerializedName("in_video_stream")
    @Expose
    var inVideoStream = false

    @SerializedName("ads_inappbrowser")
    @Expose
    var adsInAppBrowser = false
}
