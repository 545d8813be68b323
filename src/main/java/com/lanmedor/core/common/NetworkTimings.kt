/*
 * Holds one request's API fields, its phase durations in nanoseconds and its resource-only fields,
 * all mutable with defaults. NetworkTimingManager copies each record and converts the durations to
 * milliseconds.
 */
package com.lanmedor.core.common

data class NetworkTimings(

    // API request
    var name: String = "",
    var path: String = "",
    var type: NetworkTimingType? = null,
    var statusCode: Int? = null,
    var error: String? = null,

    // Time in nanoseconds
    var dns: Long = 0L,
    var tcp: Long = 0L,
    var tls: Long = 0L,
    var ttfb: Long = 0L,
    var network: Long = 0L,
    var response: Long = 0L,
    var total: Long = 0L,
    var serverIp: String? = null,

    // Resource request
    var url: String? = null,
    var cached: Boolean = false,
    var cdn: String = "",
    var mimeType: String = "",
    var cdnRegion: String = "",
)
