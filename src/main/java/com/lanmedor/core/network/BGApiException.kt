package com.lanmedor.core.network

/**
 * Exception for API call failures.
 */
class BGApiException(
    val code: Int? = null,
    override val message: String? = null
) : Exception(message)
