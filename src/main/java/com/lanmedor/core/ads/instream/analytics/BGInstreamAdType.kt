/*
 * Ad format kinds, each carrying a lowercase string value.
 */
package com.lanmedor.core.ads.instream.analytics

enum class BGInstreamAdType(val value: String) {
    AUDIO("audio"),
    SPONSORED_POST("sponsored_post"),
    VIDEO("video")
}
