/*
 * Plain, non-serializable value pairing adTagUrl with originalAdsUrl; vastXml is optional and
 * defaults to null.
 */
package com.lanmedor.core.ads.instream.model

data class BGInstreamImaAdSlot(
    val adTagUrl: String,
    val originalAdsUrl: String,
    val vastXml: String? = null,
)
