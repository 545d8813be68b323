// Stand-in for the Google Mobile Ads next-gen SDK (not served by a registry here): only the members
// this project calls. Plain frame views: NativeAdView holds the layout's asset views; once a
// registered ad is on screen it reports one impression, and a tap on a registered asset view reports
// a click, both through the ad's NativeAdEventCallback.
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.libraries.ads.mobile.sdk.common.MediaContent
import com.google.android.libraries.ads.mobile.sdk.common.OneImpression

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val placeholder = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
        visibility = GONE
    }

    init {
        addView(placeholder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var mediaContent: MediaContent? = null
        set(value) {
            field = value
            placeholder.text = "Ad media"
            placeholder.visibility = if (value == null) GONE else VISIBLE
        }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var advertiserView: View? = null
    var iconView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null

    private val impression = OneImpression(this)

    fun registerNativeAd(nativeAd: NativeAd, mediaView: MediaView?) {
        mediaView?.let { this.mediaView = it }
        this.mediaView?.mediaContent = nativeAd.mediaContent
        val click = OnClickListener { if (!nativeAd.destroyed) nativeAd.adEventCallback?.onAdClicked() }
        listOfNotNull(headlineView, bodyView, advertiserView, iconView, callToActionView, this.mediaView)
            .forEach { it.setOnClickListener(click) }
        nativeAd.mediaContent.videoController.play()
        impression.arm { if (!nativeAd.destroyed) nativeAd.adEventCallback?.onAdImpression() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impression.onAttached()
    }
}
