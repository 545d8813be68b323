/*
 * Flags for which comment kinds a brand allows (text, audio, video), read by Gson and open to Java
 * serialization.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a missing key
 * leaves its flag false.
 */
data class BrandCommentTypeModel(@SerializedName("text")
                                 @Expose
                                 var text: Boolean=false,
                                 @SerializedName("audio")
                                 @Expose
                                 var audio: Boolean=false,
                                 @SerializedName("video")
                                 @Expose
                                 var video: Boolean=false):Serializable
