package com.lanmedor.core.ads.instream

import com.lanmedor.core.ads.instream.model.BGInstreamAdFeedModel
import com.lanmedor.core.ads.instream.model.BGInstreamAdTagModel
import com.lanmedor.core.ads.instream.model.BGInstreamVastModel

/** Network calls for the ad system, resolved to core DTO models. */
interface InstreamAdRepository {

    /** Loads the tag config for [tagId]. */
    suspend fun loadTagConfig(tagId: String): BGInstreamAdTagModel

    /** Loads the ad feed for [tagId]. */
    suspend fun loadAdFeed(tagId: String): BGInstreamAdFeedModel

    /** Fetches the raw VAST XML for [adsUrl]. */
    suspend fun fetchVastXml(adsUrl: String): String

    /**
     * Parses [vastXml], already fetched (use [fetchVastXml]), into a [BGInstreamVastModel].
     */
    suspend fun loadVastCreative(vastXml: String): BGInstreamVastModel

    /**
     * Endpoint paths are relative, so the host resolves them against its own base URL.
     */
    companion object {
        /** Path of the in-stream tag-config endpoint. */
        const val PATH_TAG_CONFIG = "/goservices/ad_creative"

        /** Path of the in-stream ad feed endpoint. */
        const val PATH_AD_FEED = "/goservices/ad_creative/feed"

        /** Path of the Triton VAST-XML endpoint. */
        const val PATH_VAST_TRITON = "/goservices/dsp/creative/vastxml/triton"
    }
}
