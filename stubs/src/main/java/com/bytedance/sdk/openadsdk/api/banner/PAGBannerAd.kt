// Stand-in for the Pangle SDK (not served by a registry here): only the members this project calls.
// A slot id made of digits loads (after a successful PAGSdk.init) a plain banner view of the
// requested size whose text names the slot; any other slot id fails with PAGSdk.ERROR_NO_FILL. Once
// the banner view is on screen the ad reports onAdShowed, and a tap reports onAdClicked. Callbacks
// arrive on the main thread.
package com.bytedance.sdk.openadsdk.api.banner

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

/** A banner size in dp. */
class PAGBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER_W_320_H_50 = PAGBannerSize(320, 50)
        @JvmField val BANNER_W_300_H_250 = PAGBannerSize(300, 250)
    }
}

class PAGBannerRequest(val adSize: PAGBannerSize)

interface PAGBannerAdLoadListener {
    fun onAdLoaded(ad: PAGBannerAd)

    fun onError(code: Int, message: String)
}

interface PAGBannerAdInteractionListener {
    fun onAdShowed() {}

    fun onAdClicked() {}

    fun onAdDismissed() {}
}

class PAGBannerAd private constructor(context: Context, val slotId: String, size: PAGBannerSize) {
    private var listener: PAGBannerAdInteractionListener? = null
    private var shown = false

    val bannerView: View = TextView(context).apply {
        text = "Ad: $slotId"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.LTGRAY)
        val px = { dp: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt() }
        layoutParams = ViewGroup.LayoutParams(px(size.width), px(size.height))
        setOnClickListener { listener?.onAdClicked() }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.post {
                    if (!shown && v.isAttachedToWindow) {
                        shown = true
                        listener?.onAdShowed()
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    fun setAdInteractionListener(listener: PAGBannerAdInteractionListener?) {
        this.listener = listener
    }

    fun destroy() {
        listener = null
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
    }

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGBannerRequest, listener: PAGBannerAdLoadListener) {
            PAGSdk.load(slotId, listener::onError) { context ->
                listener.onAdLoaded(PAGBannerAd(context, slotId, request.adSize))
            }
        }
    }
}
