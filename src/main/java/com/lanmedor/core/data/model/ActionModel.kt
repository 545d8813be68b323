/*
 * Gson-mapped pair of action_id and access_type_id; each stays 0 when its key is missing.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActionModel : Serializable {
    @SerializedName("action_id")
    @Expose
    var actionId = 0

    @SerializedName("access_type_id")
    @Expose
    var accessTypeId = 0
}
