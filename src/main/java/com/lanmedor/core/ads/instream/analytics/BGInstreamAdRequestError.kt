/*
 * Request failure kinds, each pairing a value string with a human-readable message.
 */
package com.lanmedor.core.ads.instream.analytics

enum class BGInstreamAdRequestError(val value: String, val message: String) {
    HTTP_ERROR("http_error", "Network error or invalid tag id"),
    PARSE_ERROR("parse_error", "Invalid or undecodable ad response"),
    NO_FILL("no_fill", "Ad server returned no fill"),
    UNKNOWN("unknown", "Unknown ad request error")
}
