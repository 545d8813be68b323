/*
 * Serializable Gson model of grid layout settings: an auto-adjust flag plus column and row counts,
 * each null until read.
 */
package com.lanmedor.core.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GridLayout : Serializable {
    @SerializedName("auto_adjust")
    @Expose
    var autoAdjust: Boolean? = null
        /**
         * Setters are private, so outside code can only read these; Gson fills the fields directly
         * by reflection.
         */
        private set

    @SerializedName("column")
    @Expose
    var column: Int? = null
        private set

    @SerializedName("row")
    @Expose
    var row: Int? = null
        private set
}
