/*
 * Holds one category from JSON: its id, title, nested topics and keywords, all nullable.
 * isSelected has no Gson annotations.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryModel : Serializable {
    @SerializedName("entity_id")
    @Expose
    var entityId: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("topics")
    @Expose
    var topics: List<SubCategoryModel>? = null

    @SerializedName("keywords")
    @Expose
    var keywords: List<String>? = null
    var isSelected = false
}
