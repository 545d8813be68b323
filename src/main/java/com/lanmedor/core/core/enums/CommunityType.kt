/*
 * Two community kinds, public and private, with integer values 1 and 2.
 */
package com.lanmedor.core.core.enums

/**
 * Whether a community is open to everyone.
 */
enum class CommunityType(val value: Int) {
    PUBLIC_COMMUNITY(1),
    PRIVATE_COMMUNITY(2)
}
