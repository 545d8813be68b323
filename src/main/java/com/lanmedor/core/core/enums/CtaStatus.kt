/*
 * Two completed states, following or subscribed, with no stored value.
 */
package com.lanmedor.core.core.enums

/**
 * State of a follow or subscribe call to action.
 */
enum class CtaStatus {
    ALREADY_FOLLOW,
    ALREADY_SUBSCRIBED
}
