/*
 * Loads one Pangle ad by trying formats in order. loadAd keeps the formats the video ad item has a
 * slot for. It reports onExhausted when none remain; otherwise it hands the (format name, slot id)
 * list to PangleSdkInitializer with a PangleWaterfallStep. startWaterfall turns that list back
 * into formats for loadWaterfall. loadWaterfall skips slotless formats, reports onAdRequested and
 * calls loadFormatAt, which starts the SDK load with a 10 s timeout on the main thread. The lambda
 * objects built there share one finished flag per attempt and handle fill, error, retry and the
 * move to the next format.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.lanmedor.core.core.enums.PangleAdFormat
import com.lanmedor.core.data.model.PangleAdModel
import com.lanmedor.core.data.model.VideoAdModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads a Pangle ad for a video ad item as a waterfall over its formats: each format that has a
 * slot is tried in turn (a transient error is retried), until one fills or all are exhausted.
 */
class PangleAdManager(private val activity: Activity) {

    /**
     * Every attempt's timeout is posted on this main-looper handler, so timeouts run on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Checked before each format. Once the activity is finishing or destroyed, the waterfall stops
     * and no callback is made.
     */
    val isActivityAlive: Boolean get() = !activity.isFinishing && !activity.isDestroyed

    /** A filled ad with the model its events are logged with. */
    sealed class LoadedAd(val adModel: PangleAdModel) {
        class Native(val ad: PAGNativeAd, adModel: PangleAdModel) : LoadedAd(adModel)
        class Banner(val ad: PAGBannerAd, adModel: PangleAdModel) : LoadedAd(adModel)
        class Rewarded(val ad: PAGRewardedAd, adModel: PangleAdModel) : LoadedAd(adModel)
        class Interstitial(val ad: PAGInterstitialAd, adModel: PangleAdModel) : LoadedAd(adModel)
    }

    interface WaterfallCallbacks {
        fun onAdRequested(adModel: PangleAdModel)
        fun onAdResponseReceived(adModel: PangleAdModel)
        fun onAdError(adModel: PangleAdModel)
        fun onFilled(loadedAd: LoadedAd)
        /**
         * Called here when no format has a slot or the index runs past the end of the format list.
         */
        fun onExhausted()
    }

    /** Initialises the SDK with the item's app id, then runs the waterfall over [formats] that have a slot. */
    fun loadAd(videoAdModel: VideoAdModel, formats: List<PangleAdFormat>, callbacks: WaterfallCallbacks) {
        // Example: formats [NATIVE, REWARDED] where only REWARDED has a slot give [("REWARDED",
        // slot)].
        val steps = ArrayList(formats.mapNotNull { format -> videoAdModel.slotFor(format)?.let { format.name to it } })
        // With nothing to try, exhaustion is reported at once and the SDK is not initialised.
        if (steps.isEmpty()) return callbacks.onExhausted()
        PangleSdkInitializer.ensureInitialized(activity, videoAdModel.appId, PangleWaterfallStep(callbacks, this, videoAdModel, steps))
    }

    /** [steps] are (format name, slot id) pairs; the waterfall starts at [index]. */
    fun startWaterfall(model: VideoAdModel, steps: ArrayList<Pair<String, String>>, index: Int, callbacks: WaterfallCallbacks) {
        // valueOf always finds these names, since they came from format.name. The index counts
        // within this reduced list.
        loadWaterfall(model, steps.map { PangleAdFormat.valueOf(it.first) }, index, callbacks)
    }

    fun loadWaterfall(videoAdModel: VideoAdModel, formats: List<PangleAdFormat>, formatIndex: Int, callbacks: WaterfallCallbacks) {
        if (!isActivityAlive) return
        val format = formats.getOrNull(formatIndex) ?: return callbacks.onExhausted()
        // A format without a slot is skipped by recursing with the next index. With [NATIVE,
        // BANNER_320X50] and no NATIVE slot, index 0 moves on to 1; index 2 would report
        // exhaustion.
        val slotId = videoAdModel.slotFor(format) ?: return loadWaterfall(videoAdModel, formats, formatIndex + 1, callbacks)
        val adModel = PangleAdModel(slotId, format, videoAdModel.appId)
        callbacks.onAdRequested(adModel)
        // The start time is taken once per format here. It is handed, with the retry budget
        // RETRIES, to every handler the attempt builds.
        loadFormatAt(videoAdModel, formats, formatIndex, adModel, System.currentTimeMillis(), RETRIES, callbacks)
    }

    /** One attempt at one format: the first of fill, error and timeout settles it. */
    fun loadFormatAt(
        videoAdModel: VideoAdModel,
        formats: List<PangleAdFormat>,
        formatIndex: Int,
        adModel: PangleAdModel,
        requestStartTime: Long,
        retriesLeft: Int,
        callbacks: WaterfallCallbacks
    ) {
        val format = formats[formatIndex]
        // One flag per attempt, shared with the timeout, load and retry handlers. The timeout acts
        // only if it is the one that flips the flag from false to true.
        val finished = AtomicBoolean(false)
        val nextFormat = PangleNextFormatLambda(this, videoAdModel, formats, formatIndex, callbacks)
        val onFailure = PangleAdErrorLambda(this, adModel, requestStartTime, callbacks, nextFormat)
        val timeout = Runnable { if (finished.compareAndSet(false, true)) onFailure("timeout") }
        // Posted before the SDK call. After 10 s the attempt fails with "timeout", unless the flag
        // is already set.
        handler.postDelayed(timeout, TIMEOUT_MS)
        val onLoaded = PangleAdLoadedLambda(finished, this, timeout, adModel, requestStartTime, callbacks)
        val retry = PangleRetryLambda(
            finished, this, timeout, retriesLeft, format, adModel.slotId, onFailure,
            videoAdModel, formats, formatIndex, adModel, requestStartTime, callbacks
        )
        val slot = adModel.slotId
        when (format) {
            PangleAdFormat.NATIVE -> PAGNativeAd.loadAd(slot, PAGNativeRequest(), object : PAGNativeAdLoadListener {
                override fun onAdLoaded(ad: PAGNativeAd) = onLoaded(LoadedAd.Native(ad, adModel))
                // Every format sends its error code and message to the same retry handler, built
                // with this attempt's retriesLeft.
                override fun onError(code: Int, message: String) = retry(code, message)
            })
            PangleAdFormat.BANNER_300X250, PangleAdFormat.BANNER_320X50 -> {
                // BANNER_320X50 asks for a 320x50 banner; BANNER_300X250 asks for a 300x250 one.
                val size = if (format == PangleAdFormat.BANNER_320X50) PAGBannerSize.BANNER_W_320_H_50 else PAGBannerSize.BANNER_W_300_H_250
                PAGBannerAd.loadAd(slot, PAGBannerRequest(size), object : PAGBannerAdLoadListener {
                    override fun onAdLoaded(ad: PAGBannerAd) = onLoaded(LoadedAd.Banner(ad, adModel))
                    override fun onError(code: Int, message: String) = retry(code, message)
                })
            }
            PangleAdFormat.REWARDED -> PAGRewardedAd.loadAd(slot, PAGRewardedRequest(), object : PAGRewardedAdLoadListener {
                override fun onAdLoaded(ad: PAGRewardedAd) = onLoaded(LoadedAd.Rewarded(ad, adModel))
                override fun onError(code: Int, message: String) = retry(code, message)
            })
            PangleAdFormat.INTERSTITIAL -> PAGInterstitialAd.loadAd(slot, PAGInterstitialRequest(), object : PAGInterstitialAdLoadListener {
                override fun onAdLoaded(ad: PAGInterstitialAd) = onLoaded(LoadedAd.Interstitial(ad, adModel))
                override fun onError(code: Int, message: String) = retry(code, message)
            })
        }
    }

    /** Fills a native ad layout (plain or autoplay) with the ad's texts, media and logo. */
    internal fun bindNativeAd(refs: PangleNativeBindingRefs, ad: PAGNativeAd, listener: PAGNativeAdInteractionListener) {
        val data = ad.nativeAdData
        refs.adTitle.text = data.title
        refs.adBody.text = data.description
        refs.adCtaText.text = data.buttonText
        // A view can have only one parent, so the SDK's media and logo views are detached before
        // they are added here.
        data.mediaView.removeFromParent()
        refs.adMedia.removeAllViews()
        refs.adMedia.addView(data.mediaView)
        data.adLogoView.removeFromParent()
        refs.adLogoContainer.removeAllViews()
        refs.adLogoContainer.addView(data.adLogoView)
        // The call-to-action and its container are registered as clickable views and the media as
        // the creative view. Interaction events go to listener.
        ad.registerViewForInteraction(refs.root, listOf(refs.adCallToAction, refs.adCtaContainer), listOf(refs.adMedia), null, listener)
    }

    companion object {
        /** Errors the SDK gives while it is still settling after init. */
        val retryableErrorCodes = setOf(PAGSdk.ERROR_NOT_READY)
        /**
         * RETRIES is the retry budget each format starts with. TIMEOUT_MS bounds each attempt.
         */
        private const val RETRIES = 2
        private const val TIMEOUT_MS = 10_000L
    }
}
