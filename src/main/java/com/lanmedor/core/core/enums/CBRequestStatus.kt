/*
 * Two request states, each stored with its integer code, 0 or 2.
 */
package com.lanmedor.core.core.enums

/**
 * Status of a user's creator request.
 */
enum class CBRequestStatus(val value: Int) {
    NO_REQUEST_OR_REQUEST_REJECTED(0),
    REQUEST_APPROVED(2)
}
