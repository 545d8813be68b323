/*
 * Topic entry with an id, a name and a selection flag; unlike the nullable fields, isSelected is a
 * plain Boolean.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubCategoryModel : Serializable {
    @SerializedName("topic_id")
    @Expose
    var topicId: String? = null

    @SerializedName("topic")
    @Expose
    var topic: String? = null

    /**
     * Keeps false when the JSON has no is_selected key.
     */
    @SerializedName("is_selected")
    @Expose
    var isSelected = false
}
