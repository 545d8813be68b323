/*
 * Posts a list of link URLs to the linkout metadata endpoint and decodes the reply as a list of
 * per-URL metadata responses.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.network.BGNetworkRequestModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer

@Singleton
class LinkOutMetaDataRepository @Inject constructor() : BGRepository() {
    suspend fun load(links: List<String>): List<LinkOutMetaDataResponse>? {
        // An empty list returns null without making a network call.
        if (links.isEmpty()) return null

        val body = hashMapOf<String, Any>(
            "linkouts" to links
        )

        return post(
            BGNetworkRequestModel(
                API_GET_LINKOUT_METADATA,
                body
            ) {
            },
            ListSerializer(LinkOutMetaDataResponse.serializer())
        )
    }

    companion object {
          const val API_GET_LINKOUT_METADATA = "/api/v3/ds/bcc_brand/linkout_metadata"
    }
}
