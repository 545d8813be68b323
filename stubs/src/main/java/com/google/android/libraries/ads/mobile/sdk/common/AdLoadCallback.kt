// Stand-in for the Google Mobile Ads next-gen SDK (not served by a registry here): only the members
// this project calls. No network and no ad server: a load for an ad unit id that starts with
// "ca-app-pub-" hands back a plain ad built from the request (texts naming the ad unit, a
// placeholder for media); an empty or any other ad unit fails with a no-fill error. Every callback
// is delivered on the main thread.
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import java.util.UUID

interface AdLoadCallback<T> {
    fun onAdLoaded(ad: T) {}

    fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** Impression and click of a shown ad. */
interface AdEventCallback {
    fun onAdImpression() {}

    fun onAdClicked() {}
}

class ResponseInfo(val adUnitId: String, val responseId: String?) {
    val responseExtras: Bundle = Bundle()

    override fun toString(): String = "ResponseInfo(adUnitId=$adUnitId, responseId=$responseId)"
}

class LoadAdError(val code: Int, val message: String, val responseInfo: ResponseInfo?) {
    override fun toString(): String = "LoadAdError(code=$code, message=$message, responseInfo=$responseInfo)"
}

/** The load rule of the stand-in and the main-thread delivery its callbacks share. */
internal object StandInAds {
    const val UNIT_PREFIX = "ca-app-pub-"
    const val ERROR_NO_FILL = 3

    val main = Handler(Looper.getMainLooper())

    fun loads(adUnitId: String): Boolean = adUnitId.startsWith(UNIT_PREFIX)

    fun responseFor(adUnitId: String) = ResponseInfo(adUnitId, UUID.randomUUID().toString())

    fun noFill(adUnitId: String) =
        LoadAdError(ERROR_NO_FILL, "No fill for ad unit '$adUnitId'", ResponseInfo(adUnitId, null))
}

/** Reports an ad's impression once, when its [view] is attached to a window. */
internal class OneImpression(private val view: View) {
    private var pending: (() -> Unit)? = null

    fun arm(report: () -> Unit) {
        pending = report
        if (view.isAttachedToWindow) StandInAds.main.post(::fire)
    }

    fun onAttached() {
        StandInAds.main.post(::fire)
    }

    /**
     * Fires as soon as the view is attached to a window, even if it is hidden or off screen; the
     * real SDK waits until the ad is actually visible.
     */
    private fun fire() {
        if (view.isAttachedToWindow) pending?.also { pending = null }?.invoke()
    }
}
