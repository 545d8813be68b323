/*
 * Serializable holder of one optional toggle string, null when omitted from input.
 */
package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

@Serializable
data class BGToggleVisibilityConfig (
    val toggle: String? = null
)
