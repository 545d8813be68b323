/*
 * Describes one menu entry parsed by Gson, with a nested ApiModel that gives the url, type and
 * method of the request behind it. Fields marked @JvmField appear to Java as plain fields.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class MenuModel {

    @SerializedName("id")
    @Expose
    @JvmField
    var id: Int = 0

    @SerializedName("title")
    @Expose
    @JvmField
    var title: String? = null

    @SerializedName("api")
    @Expose
    @JvmField
    var apiModel: ApiModel? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null

    /**
     * Non-null Int, so a missing key leaves it at 0.
     */
    @SerializedName("feed_end_type")
    @Expose
    var feedEndType: Int = 0

    /**
     * Declared inner, so each instance holds a reference to its enclosing MenuModel.
     */
    inner class ApiModel {
        @SerializedName("url")
        @Expose
        @JvmField
        var url: String? = null

        @SerializedName("type")
        @Expose
        @JvmField
        var type: Int = 0

        @SerializedName("method")
        @Expose
        var method: String? = null
    }
}
