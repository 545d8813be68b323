// Stand-in for the Pangle SDK (not served by a registry here): only the members this project calls.
// A slot id made of digits loads (after a successful PAGSdk.init) a plain native ad whose texts name
// the slot, with placeholder media and logo views; any other slot id fails with
// PAGSdk.ERROR_NO_FILL. Once the registered container is on screen the ad reports onAdShowed, and a
// tap on a click view reports onAdClicked. Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk.api.nativeAd

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PAGNativeRequest

interface PAGNativeAdLoadListener {
    fun onAdLoaded(ad: PAGNativeAd)

    fun onError(code: Int, message: String)
}

interface PAGNativeAdInteractionListener {
    fun onAdShowed() {}

    fun onAdClicked() {}

    fun onAdDismissed() {}
}

class PAGNativeAdData internal constructor(context: Context, slotId: String) {
    val title: String = "Ad: $slotId"
    val description: String = "A stand-in native ad for slot $slotId"
    val buttonText: String = "Learn more"
    val mediaView: View = label(context, "Ad media", Color.WHITE, Color.DKGRAY)
    val adLogoView: View = label(context, "AD", Color.BLACK, Color.YELLOW)

    private fun label(context: Context, text: String, fg: Int, bg: Int) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(fg)
        setBackgroundColor(bg)
    }
}

class PAGNativeAd private constructor(val slotId: String, val nativeAdData: PAGNativeAdData) {
    private var listener: PAGNativeAdInteractionListener? = null
    private var shown = false

    fun registerViewForInteraction(
        container: ViewGroup,
        clickViews: List<View>,
        creativeViews: List<View>?,
        dislikeView: View?,
        listener: PAGNativeAdInteractionListener?
    ) {
        this.listener = listener
        (clickViews + creativeViews.orEmpty()).forEach { v ->
            v.setOnClickListener { this.listener?.onAdClicked() }
        }
        dislikeView?.setOnClickListener { this.listener?.onAdDismissed() }
        val show = Runnable {
            if (!shown && container.isAttachedToWindow) {
                shown = true
                this.listener?.onAdShowed()
            }
        }
        if (container.isAttachedToWindow) container.post(show)
        container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { v.post(show) }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGNativeRequest, listener: PAGNativeAdLoadListener) {
            PAGSdk.load(slotId, listener::onError) { context ->
                listener.onAdLoaded(PAGNativeAd(slotId, PAGNativeAdData(context, slotId)))
            }
        }
    }
}
