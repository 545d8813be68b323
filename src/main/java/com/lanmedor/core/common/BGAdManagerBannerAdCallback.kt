/*
 * Turns banner ad impression and click events into two plain lambdas, running the interface's
 * default handling first.
 */
package com.lanmedor.core.common

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback

class BGAdManagerBannerAdCallback(
    private val onImpression: () -> Unit,
    private val onClick: () -> Unit
) : BannerAdEventCallback {
    override fun onAdImpression() {
        // The interface default runs before the caller's lambda.
        super<BannerAdEventCallback>.onAdImpression()
        onImpression()
    }

    override fun onAdClicked() {
        super<BannerAdEventCallback>.onAdClicked()
        onClick()
    }
}
