/*
 * Holds the per-item state of one autoplay feed entry: its PlayerView, the feed object, the
 * content and ad players, the IMA loader, GMA and Pangle ad objects, timers and main-looper
 * handlers. The playback position is written back into the item's MessageModel, found through
 * getMessageModel, so a later player can resume from it. clearPlayer tears down nearly everything,
 * while clearPlayerOnly, clearAdPlayer and clearPangleAds each release a narrower subset.
 */
package com.lanmedor.core.data.model

import android.os.CountDownTimer
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.appcompat.view.ContextThemeWrapper
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.ui.PlayerView
import com.lanmedor.core.R
import com.lanmedor.core.common.ExoCustomPlayer
import com.lanmedor.core.databinding.GmaNativeAdsAutoplayBinding
import com.lanmedor.core.databinding.PangleNativeAdsAutoplayBinding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd

/**
 * As a data class, equals, hashCode and copy cover every constructor property, players and
 * handlers included, and copy shares those references rather than duplicating them.
 */
@OptIn(UnstableApi::class)
data class AutoplayModel(
    var playerView: PlayerView,
    var video: Any,
    var tempPosition: Int,
    var isOnScreen: Boolean,
    var nativeAdContainer: FrameLayout? = null,
    var player: ExoCustomPlayer? = null,
    var adPlayer: ExoCustomPlayer? = null,
    var adsLoader: ImaAdsLoader? = null,
    var adEventListener: AdEvent.AdEventListener? = null,
    var playerListener: Player.Listener? = null,
    var isPlaying: Boolean = false,
    var showLatestFrame: Boolean = false,
    var isSwappingPlayer: Boolean = false,
    var nativeAd: NativeAd? = null,
    var displayAd: BannerAd? = null,
    var adTimer: CountDownTimer? = null,
    var adPauseTimeStamp: Long = 0,
    var videoProgressHandler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper()),
    var videoProgressRunnable: Runnable? = null,
    var gmaAdModel: GMAAdModel? = null,
    var impressionEventHandler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper()),
    var impressionEventRunnable: Runnable? = null,
    var isImpressionEventSent: Boolean = false,
    var nativeAdBinding: GmaNativeAdsAutoplayBinding? = null,
    var pangleNativeAd: PAGNativeAd? = null,
    var pangleBannerAd: PAGBannerAd? = null,
    var pangleAdModel: PangleAdModel? = null,
    var pangleNativeAdBinding: PangleNativeAdsAutoplayBinding? = null,
    var pangleAdDurationMs: Long = 0
) {
    /**
     * Created on first access from the playerView's context at that moment, so reassigning
     * playerView afterwards does not rebuild this view.
     */
    val bannerAdView: com.google.android.libraries.ads.mobile.sdk.banner.AdView by lazy {
        val context = ContextThemeWrapper(playerView.context, R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        com.google.android.libraries.ads.mobile.sdk.banner.AdView(context)
    }

    /** ✅ Helper to check if this autoplay item is Pangle ad */
    val hasPangleAd: Boolean get() = pangleNativeAd != null || pangleBannerAd != null

    /** ✅ Helper to check if this autoplay item has any native ad (GMA or Pangle) */
    val hasNativeInFeedAd: Boolean get() = nativeAd != null || pangleNativeAd != null

    /** ✅ Helper to check if this autoplay item has ANY ad type (native, display, or Pangle) */
    val hasInFeedAd: Boolean get() = nativeAd != null || displayAd != null || pangleNativeAd != null || pangleBannerAd != null

    /**
     * An ExploreViewModel item reports its feedPosition; any other item falls back to
     * tempPosition.
     */
    val actualPositionInList: Int get() = if (video is ExploreViewModel) (video as ExploreViewModel).feedPosition else tempPosition
    /**
     * Saves the player's position into seekTime unless the model already holds an old seek
     * position or restartPos equals this item's position. With restartPos 5 and position 5 the
     * saved time becomes 0; with restartPos 3 the current position is stored.
     */
    fun storeSeekPosition(restartPos: Int? = null) {
        if (player != null) {
            val messageModel: MessageModel? = getMessageModel(this.video)
            if (messageModel == null || !messageModel.containsOldSeekPosition) {
                val actualPosition = actualPositionInList
                if (restartPos == null || restartPos != actualPosition) {
                    val msgModel = getMessageModel(this.video)
                    // Falls back to 0 if the player reference is null at the moment of reading.
                    msgModel?.seekTime = this.player?.currentPosition ?: 0L
                }
            }
        }

        val actualPosition = actualPositionInList
        // This reset runs even when no player exists, so a restart always begins this item from 0.
        if (restartPos != null && restartPos == actualPosition) {
            val msgModel = getMessageModel(this.video)
            msgModel?.seekTime = 0
        }
    }

    /**
     * Does nothing unless both the listener and the player exist.
     */
    fun addListenerIfCreated() {
        playerListener?.let { player?.addListener(it) }
    }

    fun removeListener() {
        playerListener?.let { player?.removeListener(it) }
    }

    /**
     * Unless playback finished, stores the current position first, without the
     * containsOldSeekPosition check used by storeSeekPosition.
     */
    fun clearPlayer(isPlayComplete: Boolean = false) {
        if (!isPlayComplete && player != null) {
            val messageModel: MessageModel? = getMessageModel(this.video)
            messageModel?.seekTime = this.player?.currentPosition ?: 0L
        }
        // A failure while clearing ad overlay views is printed and swallowed so the rest of the
        // teardown still runs.
        try {
            playerView.adViewGroup.removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The listener is removed before stop and release so it is not notified of those state
        // changes.
        playerListener?.let { player?.removeListener(it) }
        player?.stop()
        player?.clearMediaItems()
        // The loader is detached from the player before either is released.
        adsLoader?.setPlayer(null)
        adsLoader?.release()
        player?.release()
        player = null
        adsLoader = null
        adEventListener = null
        isPlaying = false
        // The native ad is destroyed, while the display ad reference is only dropped.
        nativeAd?.destroy();
        nativeAd = null
        displayAd = null
        clearPangleAds()
        // The timer is cancelled but its reference kept; adPlayer, playerListener and
        // isSwappingPlayer are left untouched here.
        adTimer?.cancel()
        videoProgressRunnable?.let { videoProgressHandler.removeCallbacks(it) }
        videoProgressRunnable = null
        gmaAdModel = null
        nativeAdBinding = null
        // Also resets isImpressionEventSent, so a new impression can be sent later.
        stopImpressionEventTimer()
    }

    /**
     * Releases only the content player; the seek position is not saved, and the ads and loader
     * stay intact.
     */
    fun clearPlayerOnly() {
        playerListener?.let { player?.removeListener(it) }
        player?.stop()
        player?.clearMediaItems()
        player?.release()
        player = null
    }

    /**
     * The loader is released only when an ad player exists, so a loader without an ad player
     * survives this call.
     */
    fun clearAdPlayer() {
        if (adPlayer != null) {
            adPlayer?.stop()
            adPlayer?.clearMediaItems()
            adPlayer?.release()
            adsLoader?.release()
            adPlayer = null
            adsLoader = null
        }
    }

    /**
     * The banner is destroyed, the native ad only dropped, and the stored duration reset to 0.
     */
    fun clearPangleAds() {
        pangleBannerAd?.destroy()
        pangleBannerAd = null
        pangleNativeAd = null
        pangleAdModel = null
        pangleNativeAdBinding = null
        pangleAdDurationMs = 0L
    }

    companion object  {
        /** Returns the MessageModel carried by a feed item, directly or inside an ExploreViewModel. */
        @JvmStatic
        fun getMessageModel(item : Any): MessageModel? {
            // A plain MessageModel is returned as is; an ExploreViewModel yields one only when it
            // wraps a LoopsModel or BGAdsModel, and any other item gives null.
            if(item is MessageModel) {
                return item
            }
            if(item is ExploreViewModel) {
                val obj = item.obj
                if(obj is LoopsModel) {
                    return obj.messageModel
                } else if(obj is BGAdsModel) {
                    return obj.messageModel
                }
            }
            return null
        }
    }

    /**
     * Cancels any pending impression runnable and clears the sent flag, so a later timer starts
     * fresh.
     */
    fun stopImpressionEventTimer() {
        impressionEventRunnable?.let { impressionEventHandler.removeCallbacks(it) }
            impressionEventRunnable = null
            isImpressionEventSent = false
    }
}
