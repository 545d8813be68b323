/*
 * Serializable BGData entry keyed by id, which decodes to an empty string when the id key is
 * missing.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkItem(
    @SerialName("id") override val id: String = ""
) : BGData
