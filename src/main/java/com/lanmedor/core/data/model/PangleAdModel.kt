/*
 * Describes one Pangle ad slot request, records its response latency and any load error, and tags
 * it with a fixed platform name.
 */
package com.lanmedor.core.data.model

import com.lanmedor.core.core.enums.PangleAdFormat

data class PangleAdModel(
    val slotId: String,
    val format: PangleAdFormat,
    val appId: String? = null,
    var responseLatencyMs: Long? = 0,  // time taken for ad response
    var adLoadError: String? = null,
) {
    val platform: String = PLATFORM

    companion object {
        const val PLATFORM = "pangle"
    }
}
