/*
 * Holds the fixed values that GlobalParamsInterceptor adds to every event. The SDK version is read
 * once, when the object is built.
 */
package com.lanmedor.core.analytics

import com.lanmedor.core.network.URLConstants
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExtraInfoProvider @Inject constructor(urlConstants: URLConstants) {
    val sdkVersion = urlConstants.getSdkVersion()
    val appSource = "app_android_sdk"
    val channel = "Mobile SDKs"
}
