// Stand-in for the Google Mobile Ads next-gen SDK (not served by a registry here): initialization
// only records the application id; there is no ad server to reach. The listener runs on the main
// thread.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.common.StandInAds

class InitializationConfig private constructor(val applicationId: String) {
    class Builder(private val applicationId: String) {
        fun build() = InitializationConfig(applicationId)
    }
}

fun interface OnAdapterInitializationCompleteListener {
    fun onAdapterInitializationComplete()
}

object MobileAds {
    @Volatile
    var applicationId: String? = null
        private set

    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        config: InitializationConfig,
        listener: OnAdapterInitializationCompleteListener? = null
    ) {
        applicationId = config.applicationId
        StandInAds.main.post { listener?.onAdapterInitializationComplete() }
    }
}
