/*
 * Serializable UI action with an optional type and value string, both defaulting to null.
 */
package com.lanmedor.core.model

import com.lanmedor.core.actions.UIAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGAction(
    @SerialName("type")
    val type: String? = null,
    @SerialName("value")
    val value: String? = null
) : UIAction()
