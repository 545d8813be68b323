package com.lanmedor.core.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanmedor.core.data.model.BGAdsModel
import com.lanmedor.core.data.model.VideoAdModel
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk

/**
 * Singleton that owns Pangle SDK initialisation lifecycle for the app.
 *
 * This initializer:
 *  - Fires [PAGSdk.init] lazily on first request for any Pangle ad config.
 *  - Coalesces concurrent init requests into a single call: callers waiting for the result queue a
 *    callback that's invoked when the initial call finishes (success or failure).
 *  - Tracks the app id used at first init so that subsequent ensureInitialized calls with a
 *    *different* app id only log a warning once the SDK is ready.
 *
 * Thread-safe: only one [PAGSdk.init] is enqueued on the main looper.
 */
internal object PangleSdkInitializer {

    /**
     * Tied to the main looper so init and every callback run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val lock = Any()
    /** Phase of the PAGSdk.init lifecycle. */
    private var state: InitState = InitState.IDLE
    /** App id used by the PAGSdk.init call, or null until init has kicked off. */
    private var appId: String? = null
    /** Callbacks queued while init is in flight; drained once on completion. */
    private val pendingCallbacks = ArrayList<(Boolean) -> Unit>()

    /** True once Pangle init has completed successfully. Safe to call from any thread. */
    fun isReady(): Boolean = synchronized(lock) { state == InitState.READY }

    /**
     * Ensure the Pangle SDK is initialised for the given [appId]. Invokes [onReady] on the main
     * thread with `true` when the SDK is ready (init already done OR init just completed), or
     * `false` when init failed or was never going to happen (e.g. empty appId).
     *
     * Subsequent calls with the *same* appId immediately resolve without another PAGSdk.init.
     * Subsequent calls with a *different* appId after a successful init resolve immediately with
     * `true` (we log a warning). A previously failed init is retried with the new appId.
     */
    fun ensureInitialized(context: Context, appId: String?, onReady: (Boolean) -> Unit) {
        // Null or empty ids resolve false at once without touching state, so a later valid id can
        // still start init.
        if (appId.isNullOrEmpty()) {
            Utility.showLog(TAG, "No Pangle app id supplied, skipping Pangle")
            dispatchCallback(onReady, false)
            return
        }
        var shouldKickoff = false
        // All state and callback-queue changes happen under this lock; the SDK call itself is
        // posted outside it.
        synchronized(lock) {
            when (state) {
                InitState.READY -> {
                    // The first app id wins; a different id is only logged and still reported as
                    // ready.
                    if (this.appId != appId) {
                        Utility.showLog(
                            TAG,
                            "Pangle already initialised with ${this.appId}, ignoring $appId"
                        )
                    }
                    dispatchCallback(onReady, true)
                    return
                }
                InitState.FAILED -> {
                    // Drop the failed state so this caller retries the init.
                    state = InitState.IDLE
                    // Cleared so the new caller's app id is recorded below.
                    this.appId = null
                }
                InitState.IDLE -> {
                    // fall through to kick-off logic below
                }
                // The callback is queued here and drained once by notifyInitResult with the shared
                // result.
                InitState.IN_PROGRESS -> {
                    // Coalesce: another caller is already driving init. Queue our callback.
                    pendingCallbacks += onReady
                    return
                }
            }
            // state == IDLE or just cleared from FAILED: this caller owns the init kick-off.
            pendingCallbacks += onReady
            // Set before leaving the lock so concurrent callers queue rather than start a second
            // init.
            state = InitState.IN_PROGRESS
            this.appId = appId
            shouldKickoff = true
        }
        // Posted rather than run inline so that PAGSdk.init always starts on the main thread,
        // whichever thread called.
        if (shouldKickoff) {
            // Init runs on the main looper.
            mainHandler.post { startSdkInit(context, appId) }
        }
    }

    /**
     * Convenience helper for callers that already have a [BGAdsModel].
     * Resolves the Pangle app id from any Pangle-flagged video ad and kicks off init early so that
     * by the time the ad is bound the SDK is likely ready. Does NOT register a real callback, so
     * unlike [ensureInitialized] it does not wait - it just best-effort warms up the SDK.
     */
    fun prewarm(context: Context, adModel: BGAdsModel?) {
        // A lock-free early exit; a race only costs one queued no-op callback.
        if (isReady()) return
        // Only the first Pangle video ad with a slot supplies the app id; later ones are ignored.
        val pangleCfg = adModel?.videoAds?.firstOrNull { it.isPangle && it.hasAnyPangleSlot() }
            ?: return
        val appId = pangleCfg.appId ?: return
        ensureInitialized(context, appId) { /* no-op; just kicking off the init */ }
    }

    private fun startSdkInit(context: Context, appId: String) {
        // Always pass the application context to the SDK.
        val appCtx = context.applicationContext
        // The application context is used so the SDK holds no reference to an Activity.
        initSdk(appCtx, appId)
    }

    private fun initSdk(appCtx: Context, appId: String) {
        // Any throwable from building the config or PAGSdk.init marks init as failed.
        try {
            val config = PAGConfig.Builder()
                .appId(appId)
                .debugLog(false)
                .build()
            PAGSdk.init(appCtx, config, object : PAGSdk.PAGInitCallback {
                override fun success() {
                    Utility.showLog(TAG, "Pangle init success for appId=$appId")
                    notifyInitResult(true)
                }

                override fun fail(code: Int, msg: String?) {
                    Utility.showLog(TAG, "Pangle init failed ($code): $msg")
                    notifyInitResult(false)
                }
            })
        } catch (t: Throwable) {
            Utility.showLog(TAG, "Pangle init threw: ${t.message}")
            // A throw is reported like an SDK failure so queued callers are never left waiting.
            notifyInitResult(false)
        }
    }

    private fun notifyInitResult(success: Boolean) {
        val callbacks: List<(Boolean) -> Unit>
        synchronized(lock) {
            state = if (success) InitState.READY else InitState.FAILED
            if (!success) {
                // The app id is cleared on failure so the next caller may retry with any id.
                appId = null
            }
            // The queue is copied and cleared under the lock and callbacks run outside it, so a
            // callback can call ensureInitialized without deadlocking or altering the list being
            // iterated.
            callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
        }
        callbacks.forEach { dispatchCallback(it, success) }
    }

    private fun dispatchCallback(callback: (Boolean) -> Unit, result: Boolean) {
        // Already on main: the callback runs synchronously, possibly before ensureInitialized
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback(result)
        } else {
            mainHandler.post { callback(result) }
        }
    }

    private const val TAG = "PangleSdkInitializer"

    private enum class InitState { IDLE, IN_PROGRESS, READY, FAILED }
}
