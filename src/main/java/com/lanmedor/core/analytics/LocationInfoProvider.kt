/*
 * Singleton holder for the latest location info; it is volatile so writes are visible across
 * threads.
 */
package com.lanmedor.core.analytics

import com.lanmedor.core.model.LocationInfoModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocationInfoProvider @Inject constructor() {
    @Volatile
    var locationInfo: LocationInfoModel? = null
}
