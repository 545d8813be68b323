/*
 * Loads IP-based location metadata once per process and shares it across all instances through a
 * companion-level cache. Each result is also pushed into the injected provider. A hit reads the
 * volatile cache without locking. A miss takes the mutex and checks again, so callers queued
 * behind a successful load reuse its result.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.analytics.LocationInfoProvider
import com.lanmedor.core.model.LocationInfoModel
import com.lanmedor.core.network.BGNetworkRequestModel
import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fetches lightweight IP-based location metadata for analytics.
 */
class LocationInfoRepository
    @Inject
    constructor(
        private val locationInfoProvider: LocationInfoProvider,
    ) : BGRepository() {
        companion object {
            const val IP_INFO = "/goservices/data/ip_info"

            @Volatile
            private var cached: LocationInfoModel? = null

            private val cacheMutex = Mutex()
        }

        private var requestId: String = ""

        suspend fun getLocationInfo(): LocationInfoModel? {
            cached?.let {
                // Set on hits too, because the cache is shared while the provider is injected per
                // instance.
                locationInfoProvider.locationInfo = it
                return it
            }

            return cacheMutex.withLock {
                // A null load is not stored, so the next call tries the request again.
                cached ?: loadIpInfo()?.also {
                    cached = it
                    locationInfoProvider.locationInfo = it
                }
            }
        }

        private suspend fun loadIpInfo(): LocationInfoModel? =
            fetch(
                bgNetworkRequestModel =
                    BGNetworkRequestModel(
                        module = IP_INFO,
                    ) { requestId = it },
                serializer = LocationInfoModel.serializer(),
            )
    }
