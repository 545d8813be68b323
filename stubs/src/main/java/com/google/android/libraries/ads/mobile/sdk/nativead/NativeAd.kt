// Stand-in for the Google Mobile Ads next-gen SDK (not served by a registry here): only the members
// this project calls. No network: a request for an ad unit id that starts with "ca-app-pub-" loads
// a plain native ad whose texts name the ad unit and whose media is a placeholder; an empty or any
// other ad unit fails with a no-fill error. Callbacks arrive on the main thread.
package com.google.android.libraries.ads.mobile.sdk.nativead

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.MediaContent
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.StandInAds

interface NativeAdEventCallback : AdEventCallback

interface NativeAdLoaderCallback {
    fun onNativeAdLoaded(nativeAd: NativeAd)

    fun onAdFailedToLoad(adError: LoadAdError) {}
}

class NativeAdRequest private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequest(adUnitId)
    }
}

class NativeAd internal constructor(val responseInfo: ResponseInfo) {
    val headline: String = "Ad: ${responseInfo.adUnitId}"
    val body: String = "A stand-in native ad for ad unit ${responseInfo.adUnitId}"
    val advertiser: String = responseInfo.adUnitId
    val callToAction: String = "Learn more"
    val mediaContent = MediaContent()

    var adEventCallback: NativeAdEventCallback? = null

    internal var destroyed = false
        private set

    fun destroy() {
        destroyed = true
        mediaContent.videoController.stop()
        adEventCallback = null
    }
}

object NativeAdLoader {
    @JvmStatic
    fun load(request: NativeAdRequest, callback: NativeAdLoaderCallback) {
        val unit = request.adUnitId
        // Results arrive on the main thread here, whereas the real Next-Gen SDK invokes its
        // callbacks on a background thread.
        StandInAds.main.post {
            if (StandInAds.loads(unit)) callback.onNativeAdLoaded(NativeAd(StandInAds.responseFor(unit)))
            else callback.onAdFailedToLoad(StandInAds.noFill(unit))
        }
    }
}
