/*
 * Carries a member's status and role as raw strings from JSON, and either one stays null when its
 * key is absent.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MemberInfoModel : Serializable {

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("role")
    @Expose
    var role: String? = null
}
