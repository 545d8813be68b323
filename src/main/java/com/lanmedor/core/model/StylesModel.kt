/*
 * Serializable style record in which every property defaults to null and has a setter that is
 * private to this class.
 */
package com.lanmedor.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class StylesModel {
    @SerialName("_id")
    var id: String? = null
        private set
    var title: String? = null
        private set

    @SerialName("sub_title")
    var subTitle: String? = null
        private set
}
