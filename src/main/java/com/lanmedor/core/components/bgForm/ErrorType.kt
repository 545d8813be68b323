package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

/**
 * Validation rule that produced an [ErrorModel].
 */
@Serializable
enum class ErrorType {
    /**
     * Serialized by name, so renaming a constant breaks decoding of existing data.
     */
    Required,
    Min,
    Max,
    Regex,
    None
}
