package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

/**
 * Visibility state of an error.
 *
 * - VISIBLE         → error is visible
 * - DISABLE_SUBMIT  → submit is disabled, but error is hidden from UI
 */
@Serializable
enum class ErrorState {
    /**
     * Default visibleState in ErrorModel; renaming it changes its serialized name.
     */
    VISIBLE,
    DISABLE_SUBMIT
}
