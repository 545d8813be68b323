/*
 * Immutable targeting context for in-stream ads; every field is optional.
 */
package com.lanmedor.core.ads.instream

data class BGInstreamAdContext(
    val tagId: String? = null,
    val contentId: String? = null,
    val contentType: String? = null,
    val videoId: String? = null
)
