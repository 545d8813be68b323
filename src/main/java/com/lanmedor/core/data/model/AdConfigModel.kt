/*
 * Ad platform and ads URL mapped from JSON by Gson, each null when absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AdConfigModel : Serializable {
    @SerializedName("platform")
    @Expose
     var platform: String? = null

    @SerializedName("ads_url")
    @Expose
     var adsURL: String? = null

     /**
      * Unlike the two fields above, these carry no Gson annotations.
      */
     var adLinkOut: LinkOutModel? = null
     var adId: String?=null
}
