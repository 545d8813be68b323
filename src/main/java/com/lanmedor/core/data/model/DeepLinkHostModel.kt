package com.lanmedor.core.data.model

/**
 * Data model representing host configuration for deep link handling.
 *
 * Provides structure to define host and path-based deep link routing rules.
 *
 * @property host The host for deep linking
 * @property scheme The URI scheme
 * @property path Optional exact path for matching
 * @property pathSuffix Optional path suffix for matching
 * @property pathPrefix Optional path prefix for matching
 * @property pathPattern Optional pattern for path matching
 * @property pathAdvancePattern Optional advanced pattern for path matching
 */
data class DeepLinkHostModel(

    /** The host for deep linking */
    var host: String,

    /** The URI scheme */
    var scheme: String,

    /** Optional exact path for matching */
    var path: String? = null,

    /** Optional path suffix for matching. */
    var pathSuffix: String? = null,

    /** Optional path prefix for matching */
    var pathPrefix: String? = null,

    /** Optional pattern for path matching */
    val pathPattern: String? = null,

    /** Optional advanced pattern for path matching */
    val pathAdvancePattern: String? = null,
)
