/*
 * Holds one optional flag read from the enabled_form_state key; it is null when the key is absent.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BGFormAwareButtonConfig(
    @SerialName("enabled_form_state") val enabledFormState: Boolean? = null
)
