// Stand-in for the Pangle SDK (not served by a registry here): only the members this project calls.
// No network and no ad server: init succeeds for an app id made of digits and fails for any other;
// after it, a load for a slot id made of digits hands back a plain ad built from the request (texts
// naming the slot, a placeholder for media) and any other slot id fails with ERROR_NO_FILL. A load
// before a successful init fails with ERROR_NOT_READY. Callbacks arrive on the main thread.
package com.bytedance.sdk.openadsdk.api.init

import android.content.Context
import android.os.Handler
import android.os.Looper

class PAGConfig private constructor(val appId: String?, val debugLog: Boolean) {
    class Builder {
        private var appId: String? = null
        private var debugLog = false

        fun appId(appId: String?) = apply { this.appId = appId }

        fun debugLog(debugLog: Boolean) = apply { this.debugLog = debugLog }

        fun build() = PAGConfig(appId, debugLog)
    }
}

object PAGSdk {
    const val ERROR_INVALID_APP_ID = 4000
    const val ERROR_NOT_READY = 4001
    const val ERROR_NO_FILL = 20001

    interface PAGInitCallback {
        fun success()

        fun fail(code: Int, msg: String?)
    }

    internal val main = Handler(Looper.getMainLooper())

    @Volatile
    internal var appContext: Context? = null
        private set

    @JvmStatic
    fun isInitSuccess(): Boolean = appContext != null

    @JvmStatic
    fun init(context: Context, config: PAGConfig, callback: PAGInitCallback?) {
        val appId = config.appId.orEmpty()
        val valid = appId.isNotEmpty() && appId.all(Char::isDigit)
        val appContext = context.applicationContext
        main.post {
            if (valid) {
                this.appContext = appContext
                callback?.success()
            } else {
                callback?.fail(ERROR_INVALID_APP_ID, "Invalid app id '$appId'")
            }
        }
    }

    /** Runs [load] with the init context for a slot id of digits, else reports the error code. */
    internal fun load(slotId: String, onError: (Int, String) -> Unit, load: (Context) -> Unit) {
        main.post {
            val context = appContext
            when {
                context == null -> onError(ERROR_NOT_READY, "Pangle SDK is not initialised")
                slotId.isEmpty() || !slotId.all(Char::isDigit) -> onError(ERROR_NO_FILL, "No fill for slot '$slotId'")
                else -> load(context)
            }
        }
    }
}

/**
 * A full-screen ad of the stand-in: a dialog whose text names the slot; a tap clicks, closing
 * dismisses. A rewarded ad earns its reward once it has been on screen for [REWARD_AFTER_MS].
 */
abstract class PAGFullScreenAd internal constructor(val slotId: String) {
    interface InteractionListener {
        fun onAdShowed() {}

        fun onAdClicked() {}

        fun onAdDismissed() {}

        fun onUserEarnedReward() {}
    }

    private var listener: InteractionListener? = null

    fun setAdInteractionListener(listener: InteractionListener?) {
        this.listener = listener
    }

    fun show(activity: android.app.Activity) {
        val text = android.widget.TextView(activity).apply {
            text = "Ad: $slotId"
            gravity = android.view.Gravity.CENTER
            setTextColor(android.graphics.Color.WHITE)
            setBackgroundColor(android.graphics.Color.DKGRAY)
            setOnClickListener { listener?.onAdClicked() }
        }
        val dialog = android.app.Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(text)
            setOnDismissListener { listener?.onAdDismissed() }
            show()
        }
        listener?.onAdShowed()
        if (this is com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd) {
            text.postDelayed({ if (dialog.isShowing) listener?.onUserEarnedReward() }, REWARD_AFTER_MS)
        }
    }

    companion object {
        const val REWARD_AFTER_MS = 5_000L
    }
}
