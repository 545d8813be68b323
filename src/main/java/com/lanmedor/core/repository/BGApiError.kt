/*
 * Pairs an optional error code with an optional message, both null by default.
 */
package com.lanmedor.core.repository

public data class BGApiError(
    val code: Int? = null,
    val message: String? = null
)
