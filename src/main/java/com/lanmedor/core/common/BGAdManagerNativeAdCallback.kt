/*
 * Forwards native ad impression and click events straight to the two lambdas given at
 * construction, with no other handling.
 */
package com.lanmedor.core.common

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback

class BGAdManagerNativeAdCallback(
    private val onImpression: () -> Unit,
    private val onClick: () -> Unit
) : NativeAdEventCallback {
    override fun onAdImpression() {
        onImpression()
    }

    override fun onAdClicked() {
        onClick()
    }
}
