package com.lanmedor.core.components.bgForm

import kotlinx.serialization.Serializable

/**
 * Unified error state holder.
 *
 * @param value        Error message. Null = no message.
 * @param visibleState Controls visual display vs. silent submission blocking.
 * @param rule         The [ErrorType] that triggered this error
 *                     (Required, Regex, Min, Max …).
 * @param blocksSubmit Whether this error blocks submission.
 * @param isSuccess    True when the field passed validation.
 * @param showIcon     Whether the trailing status icon should be rendered.
 */
@Serializable
data class ErrorModel(
    val value: String?,
    val visibleState: ErrorState = ErrorState.VISIBLE,
    val rule: ErrorType,
    val blocksSubmit: Boolean = false,
    val isSuccess: Boolean = false,
    val showIcon: Boolean = true,
    val isRemoteInvalid: Boolean = false
)
