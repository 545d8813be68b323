package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

/**
 * Serializable layout model of the form-aware button component.
 */
@Serializable
data class BGFormAwareButtonLayout(
    /** Optional visual state of the button. */
    val state: BGFormAwareButtonStateModel? = null
)
