/*
 * Maps a reel type string to an enum case, ignoring letter case; null or unmatched input gives
 * UNKNOWN.
 */
package com.lanmedor.core.ads.instream.model

enum class BGInstreamReelType {
    ADS, LOOP, UNKNOWN;

    companion object {
        fun from(type: String?): BGInstreamReelType =
            entries.firstOrNull { it.name.equals(type, ignoreCase = true) && it != UNKNOWN } ?: UNKNOWN
    }
}
