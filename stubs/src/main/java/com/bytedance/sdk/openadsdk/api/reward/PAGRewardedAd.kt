// Stand-in for the Pangle SDK (not served by a registry here): only the members this project calls.
// A slot id made of digits loads (after a successful PAGSdk.init) a plain full-screen ad (see
// PAGFullScreenAd); any other slot id fails with PAGSdk.ERROR_NO_FILL. Callbacks arrive on the main
// thread.
package com.bytedance.sdk.openadsdk.api.reward

import com.bytedance.sdk.openadsdk.api.init.PAGFullScreenAd
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

class PAGRewardedRequest

interface PAGRewardedAdLoadListener {
    fun onAdLoaded(ad: PAGRewardedAd)

    fun onError(code: Int, message: String)
}

class PAGRewardedAd private constructor(slotId: String) : PAGFullScreenAd(slotId) {
    companion object {
        @JvmStatic
        fun loadAd(slotId: String, request: PAGRewardedRequest, listener: PAGRewardedAdLoadListener) {
            PAGSdk.load(slotId, listener::onError) { listener.onAdLoaded(PAGRewardedAd(slotId)) }
        }
    }
}
