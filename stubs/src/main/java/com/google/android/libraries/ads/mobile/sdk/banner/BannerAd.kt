// Stand-in for the Google Mobile Ads next-gen SDK (not served by a registry here): only the members
// this project calls. No network: AdView.loadAd for an ad unit id that starts with "ca-app-pub-"
// loads a plain banner (a text naming the ad unit) into the view; an empty or any other ad unit
// fails with a no-fill error. Once the loaded banner is on screen it reports one impression, and a
// tap reports a click, through the ad's BannerAdEventCallback. Callbacks arrive on the main thread.
package com.google.android.libraries.ads.mobile.sdk.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.OneImpression
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import com.google.android.libraries.ads.mobile.sdk.common.StandInAds

interface BannerAdEventCallback : AdEventCallback

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int)

class BannerAdRequest private constructor(val adUnitId: String, val adSize: AdSize) {
    class Builder(private val adUnitId: String, private val adSize: AdSize) {
        fun build() = BannerAdRequest(adUnitId, adSize)
    }
}

class BannerAd internal constructor(val responseInfo: ResponseInfo, val adSize: AdSize) {
    var adEventCallback: BannerAdEventCallback? = null

    internal var destroyed = false
        private set

    fun destroy() {
        destroyed = true
        adEventCallback = null
    }
}

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var bannerAd: BannerAd? = null
        private set
    private val impression = OneImpression(this)

    fun loadAd(request: BannerAdRequest, callback: AdLoadCallback<BannerAd>) {
        val unit = request.adUnitId
        StandInAds.main.post {
            if (!StandInAds.loads(unit)) {
                callback.onAdFailedToLoad(StandInAds.noFill(unit))
                return@post
            }
            val ad = BannerAd(StandInAds.responseFor(unit), request.adSize)
            show(ad)
            callback.onAdLoaded(ad)
        }
    }

    private fun show(ad: BannerAd) {
        bannerAd = ad
        removeAllViews()
        val px = { dp: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt() }
        val text = TextView(context).apply {
            text = "Ad: ${ad.responseInfo.adUnitId}"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.LTGRAY)
            setOnClickListener { if (!ad.destroyed) ad.adEventCallback?.onAdClicked() }
        }
        addView(text, LayoutParams(px(ad.adSize.width), px(ad.adSize.height), Gravity.CENTER))
        impression.arm { if (!ad.destroyed) ad.adEventCallback?.onAdImpression() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impression.onAttached()
    }

    fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
        removeAllViews()
    }
}
