package com.lanmedor.core.core.enums

/**
 * Where an ad was tapped.
 */
enum class AdClickPositionType(val value: String) {
    AD_TAPPED("ad_tapped"),
    LEARN_MORE("learn_more")
}
