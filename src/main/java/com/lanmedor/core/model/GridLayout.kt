/*
 * Holds grid sizing read from JSON; the fields are read-only and stay null when their key is
 * absent.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GridLayout {
    @SerialName("auto_adjust")
    val autoAdjust: Boolean? = null

    @SerialName("column")
    val column: Int? = null

    @SerialName("row")
    val row: Int? = null
}
