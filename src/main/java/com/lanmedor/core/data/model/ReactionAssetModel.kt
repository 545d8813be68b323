/*
 * Holds one reaction asset's svg and png paths from JSON; a key absent from the JSON keeps the
 * empty-string default.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ReactionAssetModel(
    @field:SerializedName("svg")
    @field:Expose
    var assetPathSvg: String = "",

    @field:SerializedName("png")
    @field:Expose
    var assetPathPng: String = ""
) : Serializable {

}
