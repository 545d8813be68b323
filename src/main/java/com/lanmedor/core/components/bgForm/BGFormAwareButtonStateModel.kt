/*
 * Serializable holder of optional button attributes for the enabled and disabled states, both null
 * by default.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

@Serializable
data class BGFormAwareButtonStateModel(
    val enabled: BGFormAwareButtonStateAttributes? = null,
    val disabled: BGFormAwareButtonStateAttributes? = null,
)
