/*
 * Loads Google Mobile Ads units for the feed's ad items. processWaterfall walks model.order one
 * entry at a time, and within an entry walks that kind's list of units by retryCount. Each failure
 * records its error on the unit and calls processWaterfall again with retryCount + 1. Results come
 * back only through the caller's lambdas, so the caller decides where a loaded ad goes.
 * loadNativeAd and loadDisplayAd each load a single unit.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.lanmedor.core.core.enums.AdAspectRatioType
import com.lanmedor.core.data.model.BGAdsModel
import com.lanmedor.core.data.model.GMAAdModel

/** Loads the Google Mobile Ads native and display ads of the feed's ad items. */
class BGAdManager(private val context: Context) {

    fun loadNativeAd(adUnitId: String, width: Int, height: Int, aspectRatio: AdAspectRatioType, callback: NativeAdLoaderCallback) {
        NativeAdLoader.load(NativeAdRequest.Builder(adUnitId).build(), callback)
    }

    /** Loads a banner of [width] x [height] dp into [adView]. */
    fun loadDisplayAd(activity: Activity, adView: AdView, adUnitId: String, width: Int, height: Int, callback: AdLoadCallback<BannerAd>) {
        // AdSize takes width and height in dp.
        adView.loadAd(BannerAdRequest.Builder(adUnitId, AdSize(width, height)).build(), callback)
    }

    /**
     * Walks an ad item's `order` from [adIndex]: each native or display ad of that kind is tried in
     * turn from [retryCount]; a load hands (ad, its GMAAdModel, the banner's view or null) to
     * [onAdLoaded], a failure (error, GMAAdModel, kind) to [onAdFailed] before the next try. A kind
     * without a next ad moves on to the next entry; past the last one [onWaterfallEnd] runs.
     */
    fun processWaterfall(
        adIndex: Int,
        retryCount: Int,
        model: BGAdsModel,
        onAdLoaded: (Any, Any?, Any?) -> Unit,
        onAdFailed: (Any, Any?, Any?) -> Unit,
        onAdClosed: (Any, Any?, Any?) -> Unit,
        onWaterfallEnd: () -> Unit
    ) {
        // With no order list at all, the waterfall ends at once.
        val order = model.order ?: return onWaterfallEnd()
        if (adIndex >= order.size) return onWaterfallEnd()
        val kind = order[adIndex]
        val nextEntry = AdWaterfallRetryAction(this, adIndex, model, onAdLoaded, onAdFailed, onAdClosed, onWaterfallEnd)
        // Any kind other than these two strings gives a null list and goes straight to nextEntry.
        val ads = if (kind == "native_ad") model.nativeAds else if (kind == "display_ad") model.displayAds else null
        // retryCount indexes this kind's list. With two units, retries 0 and 1 try them; at retry
        // 2 getOrNull gives null and nextEntry runs.
        val gmaAdModel: GMAAdModel = ads?.getOrNull(retryCount) ?: return nextEntry()
        // A unit without a tagId also hands over to nextEntry instead of trying retryCount + 1.
        val unit = gmaAdModel.tagId ?: return nextEntry()
        // Runs from the load callback. It writes the error string onto the shared GMAAdModel,
        // reports the error, and then tries the same entry's next unit.
        val failed = { error: LoadAdError ->
            gmaAdModel.adLoadError = error.toString()
            onAdFailed(error, gmaAdModel, kind)
            processWaterfall(adIndex, retryCount + 1, model, onAdLoaded, onAdFailed, onAdClosed, onWaterfallEnd)
        }
        // widthPixels / density is the screen width in dp. For example, 1080 px at density 2.75
        // gives a banner of 392 x 250 dp.
        val metrics = context.resources.displayMetrics
        if (kind == "native_ad") {
            NativeAdLoader.load(NativeAdRequest.Builder(unit).build(), object : NativeAdLoaderCallback {
                override fun onNativeAdLoaded(nativeAd: NativeAd) = onAdLoaded.invoke(nativeAd, gmaAdModel, null)
                override fun onAdFailedToLoad(adError: LoadAdError) = failed(adError)
            })
        } else {
            // A new AdView is made for each banner attempt and handed to onAdLoaded as the third
            // argument; native loads pass null there.
            val adView = AdView(context)
            adView.loadAd(BannerAdRequest.Builder(unit, AdSize((metrics.widthPixels / metrics.density).toInt(), 250)).build(), object : AdLoadCallback<BannerAd> {
                override fun onAdLoaded(ad: BannerAd) = onAdLoaded.invoke(ad, gmaAdModel, adView)
                override fun onAdFailedToLoad(adError: LoadAdError) = failed(adError)
            })
        }
    }
}
