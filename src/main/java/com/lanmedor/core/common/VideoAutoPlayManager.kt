/*
 * Plays the video of one cell of an autoplay RecyclerView at a time and runs the ads its item
 * carries. configureAutoplay rebuilds onScreenModels from the visible children and then picks a
 * cell. A cell that is already active is resumed in place; otherwise stopActive releases the old
 * player, and play builds a cached ExoPlayer, sets volume and audio focus, starts the timers and
 * calls requestAds. Ad cells walk a waterfall through loadAds, whose callbacks come back into the
 * start…AdWorkflow methods and startAdTimer, while in-stream VAST ads get their own IMA-backed
 * player from loadAdIntoPlayer. pause, resume, mute, unmute and duckSound change the shared
 * GenuinAudioManager state and then re-apply it to the active cell through applyVolume.
 */
package com.lanmedor.core.common

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.lanmedor.core.R
import com.lanmedor.core.core.enums.AdRudderEventType
import com.lanmedor.core.core.enums.FeedAudioStatus
import com.lanmedor.core.core.enums.PangleAdFormat
import com.lanmedor.core.core.enums.PlayBackSource
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.core.interfaces.AutoplayInterface
import com.lanmedor.core.data.eventbus.PlayCallback
import com.lanmedor.core.data.model.AutoplayConfig
import com.lanmedor.core.data.model.AutoplayModel
import com.lanmedor.core.data.model.BGAdsModel
import com.lanmedor.core.data.model.EPIdentityModel
import com.lanmedor.core.data.model.ExploreViewModel
import com.lanmedor.core.data.model.GMAAdModel
import com.lanmedor.core.data.model.MessageModel
import com.lanmedor.core.data.model.PIPPlayerModel
import com.lanmedor.core.data.model.PangleAdModel
import com.lanmedor.core.data.model.VideoAdModel
import com.lanmedor.core.databinding.GmaNativeAdsAutoplayBinding
import com.lanmedor.core.databinding.PangleNativeAdsAutoplayBinding
import com.lanmedor.lanmedor.GenuInApplication
import java.util.Timer
import kotlin.jvm.internal.Ref

/** Receives the IMA events of a cell's ad player with the kind of ad they belong to. */
typealias AdEventCallback = (AdEvent, AdRudderEventType) -> Unit

/**
 * Plays the video of one cell of an autoplay list at a time: it picks the cell, creates and
 * releases the cell's player through [ExoCache], applies the feed's audio state and runs the ads
 * that the cell's item carries.
 */
@OptIn(UnstableApi::class)
class VideoAutoPlayManager(
    private val context: Context,
    val videoAspectCrop: Boolean,
    val autoplayConfig: AutoplayConfig,
    val activityContext: Activity,
    private var playlist: ArrayList<*>,
    val epIdentityModel: EPIdentityModel?
) {
    /**
     * Replaced on every configureAutoplay, so callbacks go to the interface passed last; while it
     * is null, applyVolume treats every cell as wanting sound.
     */
    var autoplayListener: AutoplayInterface? = null
        private set
    /**
     * Rebuilt from the RecyclerView children on each configureAutoplay. The indices used by
     * getAutoplayIndexForPosition, isVideoPlaying and playManualVideo point into this list, not
     * into the playlist.
     */
    val onScreenModels = ArrayList<AutoplayModel>()
    /**
     * Index of activePlayer in onScreenModels, or -1 when nothing plays or the active cell is no
     * longer among the collected children.
     */
    var activeIndex = -1
        private set
    /**
     * The one cell that holds a live player: play sets it and stopActive clears it, and most
     * methods return early while it is null.
     */
    var activePlayer: AutoplayModel? = null
    var lastIndex = 0
    /**
     * Wall-clock milliseconds of the last play or resume.
     */
    var lastAutoplayTime = 0L
        private set
    /**
     * One-shot flag: configureAutoplay reads and clears it, letting that one call play even when
     * autoplayConfig.shouldAutoplay is false.
     */
    var manualPlayTriggered = false
    val bgAdManager: BGAdManager? = BGAdManager(activityContext)
    private val pangleAdManager = PangleAdManager(activityContext)
    /**
     * One listener shared by every player this manager builds, including an ad player that takes
     * over a cell after an ad error.
     */
    private val playerStateListener = PlayerStateListener(this)
    /**
     * While false, configureAutoplay and resume do nothing.
     */
    private var autoplayEnabled = true
    /**
     * Pending start feed position and its seek, set by setEnableDisableAutoplay and consumed by
     * the next configureAutoplay; -1 means none.
     */
    private var startVideoIndex = -1
    private var startSeekPosition = 0L
    /**
     * Runs VideoProgressTask every 500 ms while a non-ad video plays.
     */
    private var progressTimer: Timer? = null
    /**
     * Set only when the video is cut after playDuration seconds; showAdView cancels it so the clip
     * is not ended under an ad.
     */
    private var playDurationTimer: ResetCountDownTimer? = null

    /**
     * Snapshot used to hand the active video to a picture-in-picture player. It is null when
     * nothing is active or the player has no current item, and the thumbnail falls back from the
     * feed thumbnail to the message's thumbnailUrl, then to an empty string.
     */
    val activePIPModelForPlayer: PIPPlayerModel?
        get() {
            val model = activePlayer ?: return null
            val item = model.player?.currentMediaItem ?: return null
            val thumbnail = (model.video as? ExploreViewModel)?.viewModel?.feedThumbnail ?: getMessage(model.video)?.thumbnailUrl
            return PIPPlayerModel(item, model.player?.currentPosition ?: 0L, thumbnail ?: "", model.actualPositionInList)
        }

    /** A start index (a feed position) and seek position apply to the next configure only. */
    fun setEnableDisableAutoplay(enable: Boolean, startVideoIndex: Int = -1, startSeekPosition: Long = 0L) {
        autoplayEnabled = enable
        this.startVideoIndex = startVideoIndex
        this.startSeekPosition = startSeekPosition
        // Disabling pauses at once, abandoning audio focus and logging a track end; enabling does
        // not start playback until the next configure.
        if (!enable) pause(PlayBackSource.NAVIGATION, shouldAbandonAudioFocus = true, shouldTrackEnd = true)
    }

    fun insertIntoPlaylist(playlist: ArrayList<*>) {
        // collectOnScreenModels reads items by adapter position, so this list must line up with
        // the adapter's positions.
        this.playlist = playlist
    }

    /**
     * Picks the cell to play among the video cells on screen: the cell at [playPos] when given,
     * else the pending start video, else the first cell that is at least half visible.
     */
    fun configureAutoplay(
        recyclerView: RecyclerView,
        scrollDirection: ScrollDirection?,
        autoplayInterface: AutoplayInterface?,
        playPos: Int = -1,
        shouldLogTrackEndForPreviousVideo: Boolean = true
    ) {
        autoplayListener = autoplayInterface
        collectOnScreenModels(recyclerView)
        // Either a pending manualPlayTriggered or an explicit playPos counts as a user request
        // that overrides shouldAutoplay. The flag is consumed even when the call then returns
        // early.
        val manual = manualPlayTriggered || playPos >= 0
        manualPlayTriggered = false
        // A disabled manager blocks manual requests too.
        if (!autoplayEnabled || (!autoplayConfig.shouldAutoplay && !manual)) return
        // Priority: the cell whose tempPosition equals playPos, then the pending start feed
        // position, then the first at least half-visible cell in child order. The first two need
        // not be mostly visible. With cells at positions 2, 3 and 4 and playPos 3, position 3
        // plays even if only a sliver of it shows.
        val target = (if (playPos >= 0) onScreenModels.firstOrNull { it.tempPosition == playPos } else null)
            ?: onScreenModels.firstOrNull { startVideoIndex >= 0 && it.actualPositionInList == startVideoIndex }
            ?: onScreenModels.firstOrNull { it.isOnScreen }
            ?: return
        // The stored seek applies only when the target really is the start video; otherwise null
        // lets play fall back to the message's seekTime.
        val seek = if (startVideoIndex >= 0 && target.actualPositionInList == startVideoIndex) startSeekPosition else null
        // Cleared whether or not the start cell was found, so a start index is tried on one
        // configure only.
        startVideoIndex = -1
        // Re-selecting the live active cell keeps its player and position and logs no new track
        // start; it is resumed only if it is not already set to play.
        if (target === activePlayer && target.player != null) {
            if (target.player?.playWhenReady != true) resume(PlayBackSource.SCROLL, false)
            return
        }
        // The previous cell is released before play so that at most one content player exists.
        stopActive(shouldLogTrackEndForPreviousVideo)
        play(target, seek)
    }

    /**
     * Keeps only children that have a playerView and whose item is a message or an ad item. A
     * child being removed reports position -1, and getOrNull skips it.
     */
    private fun collectOnScreenModels(recyclerView: RecyclerView) {
        onScreenModels.clear()
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            val playerView = child.findViewById<androidx.media3.ui.PlayerView>(R.id.playerView) ?: continue
            val video = playlist.getOrNull(position) ?: continue
            if (getMessage(video) == null && !isAdItem(video)) continue
            // Only the active cell keeps its model, and with it its player and ad state; every
            // other child gets a fresh AutoplayModel on each pass.
            val model = activePlayer?.takeIf { it.playerView === playerView && it.tempPosition == position }
                ?: AutoplayModel(playerView, video, position, false, child.findViewById(R.id.nativeAdContainer))
            model.isOnScreen = isMostlyVisible(playerView)
            onScreenModels.add(model)
        }
        // Becomes -1 when the active cell has scrolled out of the children while still playing.
        activeIndex = onScreenModels.indexOf(activePlayer)
    }

    /**
     * True when at least half of the view's area is visible, comparing twice the visible area with
     * the full area in Long so large views cannot overflow Int. A 1080×1920 view with 1080×960
     * showing gives 2×1,036,800 = 2,073,600 ≥ 2,073,600, so exactly half counts; a zero width or a
     * fully clipped view counts as not visible.
     */
    private fun isMostlyVisible(view: View): Boolean {
        val rect = Rect()
        return view.width > 0 && view.getLocalVisibleRect(rect) && 2L * rect.width() * rect.height() >= 1L * view.width * view.height
    }

    /**
     * Releases the active cell with a track end once it drops under half visible; it does not pick
     * another cell.
     */
    fun stopVideoIfOutOfScreen() {
        val model = activePlayer ?: return
        model.isOnScreen = isMostlyVisible(model.playerView)
        if (!model.isOnScreen) stopActive(true)
    }

    private fun play(model: AutoplayModel, seekTo: Long? = null) {
        // A non-empty feedURL wins over the message's mediaUrl; an empty feedURL falls through to
        // it.
        val url = (model.video as? ExploreViewModel)?.viewModel?.feedURL?.takeIf { it.isNotEmpty() }
            ?: getMessage(model.video)?.mediaUrl
        // A non-ad item with no URL is skipped before any state changes, so the previously
        // released cell stays released and nothing becomes active.
        if (url == null && !isAdItem(model.video)) return
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(ExoCache.getCacheDataSourceFactory(context)))
            .build()
        model.player = player
        model.playerListener = playerStateListener
        player.addListener(playerStateListener)
        // Looping uses REPEAT_MODE_ONE, so the player never ends on its own and startTimers sets
        // no duration cut.
        player.repeatMode = if (autoplayConfig.shouldVideoLoop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        model.playerView.resizeMode =
            if (videoAspectCrop) AspectRatioFrameLayout.RESIZE_MODE_ZOOM else AspectRatioFrameLayout.RESIZE_MODE_FIT
        model.playerView.player = player
        // An ad item without a house ad has no video: its player stays empty under the ad.
        if (url != null) {
            // Start position priority: an explicit seekTo, then the message's seekTime, then 0.
            player.setMediaItem(MediaItem.fromUri(url), seekTo ?: getMessage(model.video)?.seekTime ?: 0L)
            player.prepare()
        }
        player.playWhenReady = true
        model.isPlaying = true
        // From here the model is active. applyVolume, logVideoEvents and the listener calls below
        // all read activePlayer, so they must come after this assignment.
        activePlayer = model
        activeIndex = onScreenModels.indexOf(model)
        lastAutoplayTime = System.currentTimeMillis()
        applyVolume()
        GenuinAudioManager.manageAudioFocus(true, false)
        autoplayListener?.onVideoFocused(model.actualPositionInList)
        PlayCallback.sendPlayCallback(epIdentityModel, PlayBackSource.AUTO_PLAY_AFTER, false)
        // isImpression false also makes isEnd false, so this logs a track start.
        logVideoEvents(isImpression = false)
        startTimers(model)
        // Runs last because loadAds stops for a cell that is neither active nor on screen, and the
        // ad workflows pause the player built above.
        requestAds(model)
    }

    private fun startTimers(model: AutoplayModel) {
        stopTimers()
        // this@VideoAutoPlayManager is needed because inside apply `this` is the Timer.
        progressTimer = Timer().apply { schedule(VideoProgressTask(this@VideoAutoPlayManager), 0L, 500L) }
        // The duration cut applies only when the config plays a clip, does not loop and the cell
        // carries no in-feed ad. For example, a playDuration of 15 gives 15,000 ms before
        // AutoplayFinishListener fires.
        if (!autoplayConfig.shouldPlayFullVideo() && !autoplayConfig.shouldVideoLoop && !model.hasInFeedAd) {
            playDurationTimer = ResetCountDownTimer(AutoplayFinishListener(this), autoplayConfig.playDuration * 1000L).apply { start() }
        }
    }

    private fun stopTimers() {
        progressTimer?.cancel()
        progressTimer = null
        playDurationTimer?.cancel()
        playDurationTimer = null
    }

    /** Releases the active cell's player, keeping its seek position for a later return. */
    private fun stopActive(trackEnd: Boolean, isPlayComplete: Boolean = false) {
        val model = activePlayer ?: return
        if (trackEnd) logVideoEvents(isImpression = false, isEnd = true)
        stopTimers()
        model.clearPlayer(isPlayComplete)
        model.clearAdPlayer()
        model.nativeAdContainer?.removeAllViews()
        model.playerView.player = null
        activePlayer = null
        activeIndex = -1
    }

    /** The active video ended (or its play duration ran out): scroll on to the next one or stop. */
    fun onVideoEnded(isSwipe: Boolean) {
        val model = activePlayer ?: return
        model.storeSeekPosition(model.actualPositionInList)
        val next = model.actualPositionInList + 1
        // A swipe ends the video without a track-end log; either way the player is cleared as a
        // completed play.
        stopActive(trackEnd = !isSwipe, isPlayComplete = true)
        // Scrolls on when the config asks for it, or always outside the SDK entry point; the
        // listener decides what the next feed position means.
        if (autoplayConfig.shouldAutoScroll || !autoplayConfig.isSDKEntryPoint) autoplayListener?.autoScroll(next)
    }

    /**
     * Unlike stopActive, keeps the player and the model active so that resume can continue from
     * the same point.
     */
    fun pause(source: PlayBackSource, shouldAbandonAudioFocus: Boolean, shouldTrackEnd: Boolean) {
        val model = activePlayer ?: return
        model.player?.playWhenReady = false
        model.nativeAd?.mediaContent?.videoController?.pause()
        // The ad timer is cancelled rather than paused; resume starts a new one with the full ad
        // duration.
        model.adTimer?.cancel()
        model.isPlaying = false
        model.storeSeekPosition()
        // The duration countdown is dropped too, and resume restarts it from the full playDuration
        // through startTimers.
        stopTimers()
        if (shouldTrackEnd) logVideoEvents(isImpression = false, isEnd = true)
        GenuinAudioManager.manageAudioFocus(false, shouldAbandonAudioFocus)
        PlayCallback.sendPauseCallback(epIdentityModel, source, false)
        if (model.hasInFeedAd) autoplayListener?.onAdPaused(model.actualPositionInList)
    }

    fun resume(source: PlayBackSource, isPausedViaFocusLoss: Boolean) {
        val model = activePlayer ?: return
        if (!autoplayEnabled) return
        // A resume after focus loss stays paused while the audio state is still
        // MUTED_BY_AUDIO_FOCUS.
        if (isPausedViaFocusLoss && GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED_BY_AUDIO_FOCUS) return
        model.player?.playWhenReady = true
        model.nativeAd?.mediaContent?.videoController?.play()
        model.isPlaying = true
        lastAutoplayTime = System.currentTimeMillis()
        applyVolume()
        GenuinAudioManager.manageAudioFocus(true, false)
        PlayCallback.sendPlayCallback(epIdentityModel, source, false)
        // For ad cells only the ad timer restarts, and only for a Pangle ad with a duration or a
        // display ad. A GMA native ad is timed by its own video, and the progress and duration
        // timers stay off.
        if (model.hasInFeedAd) {
            autoplayListener?.onAdResumed(model.actualPositionInList)
            if (model.pangleAdDurationMs > 0 || model.displayAd != null) startAdTimer(model)
        } else startTimers(model)
    }

    /** Stops playback; with [miniPlay] the active player's position is kept for the mini player. */
    fun reset(miniPlay: Boolean) {
        // The position is stored before stopActive clears the player, so the mini player can pick
        // it up.
        if (miniPlay) activePlayer?.storeSeekPosition()
        stopActive(!miniPlay)
        // Clears every collected model, not just the active one, and empties the list, so index
        // lookups fail until the next configure.
        onScreenModels.forEach { it.clearPlayer() }
        onScreenModels.clear()
        GenuinAudioManager.manageAudioFocus(false, true)
    }

    fun mute(viaFocusLoss: Boolean) {
        // A focus-loss mute is kept apart from a user mute so that unmute and resume can tell the
        // two apart.
        val status = if (viaFocusLoss) FeedAudioStatus.MUTED_BY_AUDIO_FOCUS else FeedAudioStatus.MUTED
        GenuinAudioManager.setCurrentAudioStatus(status, activePlayer?.isPlaying == true, false)
        applyVolume()
    }

    fun unmute(viaFocusGain: Boolean) {
        // A user mute survives regaining audio focus; only a focus-loss mute is lifted here.
        if (viaFocusGain && GenuinAudioManager.getCurrentAudioStatus() == FeedAudioStatus.MUTED) return
        GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.UNMUTED, activePlayer?.isPlaying == true, false)
        applyVolume()
        GenuinAudioManager.manageAudioFocus(activePlayer?.isPlaying == true, false)
    }

    fun duckSound() {
        GenuinAudioManager.setCurrentAudioStatus(FeedAudioStatus.DUCKED, activePlayer?.isPlaying == true, false)
        applyVolume()
    }

    /** Sets the active cell's volume from the audio state, silent where the cell wants no sound. */
    fun applyVolume() {
        // The host can silence a position through requireVolume. A volume of exactly 0 also mutes
        // the GMA native ad's video controller, and any other value unmutes it.
        val model = activePlayer ?: return
        val wantsSound = autoplayListener?.requireVolume(model.actualPositionInList) ?: true
        val volume = if (wantsSound) GenuinAudioManager.getPlayerVolume() else 0f
        model.player?.volume = volume
        model.nativeAd?.mediaContent?.videoController?.mute(volume == 0f)
    }

    /**
     * Also true for any in-feed ad cell, whether or not its ad is currently showing.
     */
    fun isPlayingAd(): Boolean = activePlayer?.let { it.player?.isPlayingAd == true || it.hasInFeedAd } ?: false

    fun storeSeekPositions(restartPos: Int?) {
        onScreenModels.forEach { it.storeSeekPosition(restartPos) }
    }

    /**
     * Maps an adapter position to an onScreenModels index, or -1 when that position was not
     * collected.
     */
    fun getAutoplayIndexForPosition(position: Int): Int = onScreenModels.indexOfFirst { it.tempPosition == position }

    fun isVideoPlaying(index: Int): Boolean = onScreenModels.getOrNull(index)?.let { it.isPlaying && it.player != null } ?: false

    /**
     * Takes an onScreenModels index. Tapping the live active cell toggles pause and resume as a
     * user action, and any other cell replaces the active one without checking autoplayEnabled.
     */
    fun playManualVideo(index: Int) {
        val model = onScreenModels.getOrNull(index) ?: return
        if (model === activePlayer && model.player != null) {
            if (model.isPlaying) pause(PlayBackSource.USER, true, true) else resume(PlayBackSource.USER, false)
            return
        }
        stopActive(true)
        play(model)
    }

    /** Shows the player's picture once it is ready, over the cell's thumbnail. */
    fun revealLatestFrame(model: AutoplayModel?) {
        model ?: return
        model.showLatestFrame = true
        model.playerView.visibility = View.VISIBLE
    }

    /** Track start and end of the active video for the host's IH analytics; a played-out video also logs its impression. */
    fun logVideoEvents(isImpression: Boolean, isEnd: Boolean = isImpression) {
        // Nothing is logged for an ad item without a message. isEnd defaults to isImpression, so
        // logVideoEvents(true) logs an end plus an impression, while logVideoEvents(false) logs a
        // start.
        val model = activePlayer ?: return
        val message = getMessage(model.video) ?: return
        val map = hashMapOf<String, Any>(
            "content_id" to (message.messageId ?: ""),
            "start_position" to ((model.player?.currentPosition ?: 0L) / 1000).toInt()
        )
        val ihrEventHandler = epIdentityModel?.viewModel?.ihrEventHandler
        if (isEnd) ihrEventHandler?.logTrackEnd(map) else ihrEventHandler?.logTrackStart(map)
        if (isImpression) {
            val params = HashMap<String, Any?>()
            params["video_id"] = message.messageId
            params["content_category"] = "loop"
            epIdentityModel?.addGenericParamsForEvent(params, message)
            GenuInApplication.instance?.sendEventLogs(null, "Video Impression", params)
        }
    }

    /** Logs an ad event with the ad's platform details added to the message's ad parameters. */
    fun logAdEvent(
        eventName: String,
        eventType: AdRudderEventType,
        messageModel: MessageModel?,
        videoAdModel: VideoAdModel? = null,
        gmaAdModel: GMAAdModel? = null,
        pangleAdModel: PangleAdModel? = null
    ) {
        val params = adEventParams(eventType, messageModel, videoAdModel, gmaAdModel, pangleAdModel)
        epIdentityModel?.addGenericParamsForEvent(params, messageModel)
        GenuInApplication.instance?.sendEventLogs(null, eventName, params)
    }

    /**
     * An ad cell is an ExploreViewModel whose obj is a BGAdsModel; such cells may have no video of
     * their own.
     */
    private fun isAdItem(video: Any) = (video as? ExploreViewModel)?.obj is BGAdsModel

    /**
     * Ad cells start their waterfall at the first kind and first ad, message cells with an adsURL
     * request an in-stream ad, and other items get no ads.
     */
    private fun requestAds(model: AutoplayModel) {
        val explore = model.video as? ExploreViewModel ?: return
        if (isAdItem(explore)) loadAds(model, 0, 0)
        else if (!TextUtils.isEmpty(explore.messageModel?.adConfigModel?.adsURL)) AdRequestAction(this, explore, model).invoke()
    }

    /**
     * The ad waterfall of an ad cell: [adPosition] walks the item's `order` (native_ad, display_ad,
     * video_ad), [retryCount] walks the ads of that kind; a kind without a next ad moves on.
     */
    fun loadAds(autoplayModel: AutoplayModel, adPosition: Int, retryCount: Int) {
        val explore = autoplayModel.video as? ExploreViewModel ?: return
        val ads = explore.obj as? BGAdsModel ?: return
        // Stops late callbacks from driving a cell that is neither active nor on screen.
        if (autoplayModel !== activePlayer && !autoplayModel.isOnScreen) return
        // The waterfall ends silently once adPosition runs past the order list.
        val kind = ads.order?.getOrNull(adPosition) ?: return
        // The elvis below moves to the next kind when no ad exists at retryCount or the kind is
        // unknown. With order [display_ad, video_ad] and one display ad, a retry at index 1 finds
        // nothing, so loadAds(model, 1, 0) tries the first video ad.
        when (kind) {
            "native_ad" -> ads.nativeAds?.getOrNull(retryCount)?.let { AdLoadLambda(autoplayModel, this, explore).invoke(it, adPosition, retryCount) }
            "display_ad" -> ads.displayAds?.getOrNull(retryCount)?.let { loadDisplayAd(autoplayModel, explore, it, adPosition, retryCount) }
            "video_ad" -> ads.videoAds?.getOrNull(retryCount)?.let {
                if (it.isPangle) PangleAdLoadCallback(this, autoplayModel, explore).invoke(it, adPosition, retryCount)
                else VideoAdRequestHandler(this, autoplayModel, explore).invoke(it, adPosition, retryCount)
            }
            else -> null
        } ?: loadAds(autoplayModel, adPosition + 1, 0)
    }

    private fun loadDisplayAd(model: AutoplayModel, explore: ExploreViewModel, gmaAdModel: GMAAdModel, adPosition: Int, retryCount: Int) {
        // A display ad without a tagId skips straight to the next display ad of the same kind.
        val tagId = gmaAdModel.tagId ?: return loadAds(model, adPosition, retryCount + 1)
        // The banner size is passed in dp: a 1080 px wide player at density 3.0 asks for 360.
        val metrics = activityContext.resources.displayMetrics
        bgAdManager?.loadDisplayAd(
            activityContext, model.bannerAdView, tagId,
            (model.playerView.width / metrics.density).toInt(), (model.playerView.height / metrics.density).toInt(),
            BannerAdLoadCallback(this, model, gmaAdModel, explore, System.currentTimeMillis(), adPosition, retryCount)
        )
        // Logged right after the request is issued, before its result is known.
        logAdEvent("Ad Requested", AdRudderEventType.IN_FEED, explore.messageModel, gmaAdModel = gmaAdModel)
    }

    fun loadPangleAd(autoplayModel: AutoplayModel, exploreViewModel: ExploreViewModel, videoAdModel: VideoAdModel, adPosition: Int, retryCount: Int) {
        // Only formats that are not full-screen are offered, since the ad is shown inside the
        // cell.
        pangleAdManager.loadAd(
            videoAdModel, PangleAdFormat.entries.filter { !it.isFullScreen },
            PangleWaterfallCallback(this, exploreViewModel, autoplayModel, videoAdModel, adPosition, retryCount)
        )
    }

    /** How long a Pangle ad stays up: the ad's own duration in seconds, else the card's play duration. */
    fun pangleAdDuration(videoAdModel: VideoAdModel): Long =
        (videoAdModel.adDuration?.takeIf { it > 0 } ?: autoplayConfig.playDuration.takeIf { it > 0 } ?: DEFAULT_AD_SECONDS) * 1000L

    /**
     * Plays the VAST ad at [adUrl] in the cell's own ad player; [spIndex] -1 is an in-stream ad of
     * the video, any other value the waterfall position of an ad cell's video ad.
     */
    fun loadAdIntoPlayer(
        autoplayModel: AutoplayModel,
        adUrl: String?,
        spIndex: Int,
        adIndex: Int = 0,
        autoPlay: Boolean,
        streamAd: VideoAdModel? = null,
        playWhenReady: Boolean = true
    ) {
        // An empty or null URL is a no-op, with no loader or player built.
        if (adUrl.isNullOrEmpty()) return
        val explore = autoplayModel.video as? ExploreViewModel
        val message = getMessage(autoplayModel.video)
        // The error handler is built before the player and loader exist; these refs let it reach
        // them once they are assigned further down.
        val adRef = Ref.ObjectRef<Any?>()
        val loaderRef = Ref.ObjectRef<Any?>()
        val onEvent = AutoplayAdEventHandler(spIndex, autoplayModel, this, { event, type ->
            logImaEvent(event, type, autoplayModel, message, streamAd)
        }, streamAd != null)
        val onError = AutoplayAdErrorHandler(
            spIndex, autoplayModel, adRef, loaderRef, this, adIndex,
            AutoplayAdCompletionHandler(autoplayModel, this), message, streamAd, streamAd != null
        )
        val adsLoader = ImaAdsLoader.Builder(context)
            .setAdEventListener { onEvent(it) }
            .setAdErrorListener {
                onError(it)
                // An in-stream ad's player also plays the video, so without the ad it becomes the cell's player.
                if (spIndex == -1 && autoplayModel.player == null) autoplayModel.adPlayer?.let { player ->
                    autoplayModel.adPlayer = null
                    autoplayModel.player = player
                    autoplayModel.playerView.player = player
                    player.addListener(playerStateListener)
                }
            }
            .build()
        // The loader is wired in as the local ad insertion component with the cell's playerView as
        // the ad view, and setPlayer is given the player before prepare, as ImaAdsLoader needs.
        val adPlayer = ExoPlayer.Builder(context).setMediaSourceFactory(
            DefaultMediaSourceFactory(ExoCache.getCacheDataSourceFactory(context))
                .setLocalAdInsertionComponents({ adsLoader }, autoplayModel.playerView)
        ).build()
        adsLoader.setPlayer(adPlayer)
        adRef.element = adPlayer
        loaderRef.element = adsLoader
        autoplayModel.adsLoader = adsLoader
        autoplayModel.adPlayer = adPlayer
        // Falls back to the ad URL itself when the item has no video, so the media item always has
        // a content URI.
        val contentUrl = explore?.viewModel?.feedURL?.takeIf { it.isNotEmpty() } ?: message?.mediaUrl ?: adUrl
        adPlayer.setMediaItem(
            MediaItem.Builder().setUri(contentUrl)
                .setAdsConfiguration(MediaItem.AdsConfiguration.Builder(android.net.Uri.parse(adUrl)).build()).build()
        )
        // The volume comes straight from the audio state, without the host's requireVolume check
        // that applyVolume makes.
        adPlayer.volume = GenuinAudioManager.getPlayerVolume()
        adPlayer.prepare()
        // Plays only when both autoPlay and playWhenReady are true; otherwise it stays prepared
        // and waits.
        adPlayer.playWhenReady = autoPlay && playWhenReady
    }

    /**
     * Turns IMA events into host callbacks and ad logs. ALL_ADS_COMPLETED hands the cell on to the
     * completion handler, and other event types are ignored.
     */
    private fun logImaEvent(event: AdEvent, type: AdRudderEventType, model: AutoplayModel, message: MessageModel?, streamAd: VideoAdModel?) {
        when (event.type) {
            AdEvent.AdEventType.STARTED -> {
                autoplayListener?.onAdStarted(message, model.actualPositionInList, event.ad?.adPodInfo, false, false, type)
                logAdEvent("Ad Impression", type, message, streamAd)
            }
            AdEvent.AdEventType.CLICKED -> {
                autoplayListener?.onAdClicked(model.actualPositionInList)
                logAdEvent("Ad Clicked", type, message, streamAd)
            }
            AdEvent.AdEventType.COMPLETED -> logAdEvent("Ad Completed", type, message, streamAd)
            AdEvent.AdEventType.SKIPPED -> logAdEvent("Ad Skipped", type, message, streamAd)
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> AutoplayAdCompletionHandler(model, this).invoke()
            else -> {}
        }
    }

    /** Shows a loaded native ad in the cell in place of its video until the ad's video ends. */
    fun startNativeAdWorkflow(autoplayModel: AutoplayModel, nativeAd: NativeAd) {
        // Without a container nothing is shown and the video keeps playing.
        val container = autoplayModel.nativeAdContainer ?: return
        // The video is paused but its player is kept, so it can continue once the ad is done.
        autoplayModel.player?.playWhenReady = false
        val binding = GmaNativeAdsAutoplayBinding.inflate(LayoutInflater.from(activityContext), container, false)
        binding.adHeadline.text = nativeAd.headline
        binding.adBody.text = nativeAd.body
        binding.adAdvertiser.text = nativeAd.advertiser
        binding.adCtaText.text = nativeAd.callToAction
        // The asset views must be set on the NativeAdView root before registerNativeAd links the
        // ad to them.
        binding.root.headlineView = binding.adHeadline
        binding.root.bodyView = binding.adBody
        binding.root.advertiserView = binding.adAdvertiser
        binding.root.callToActionView = binding.adCallToAction
        nativeAd.adEventCallback = BGAdManagerNativeAdCallback(AdImpressionAction(autoplayModel, this), AdClickAction(this, autoplayModel))
        nativeAd.mediaContent.videoController.videoLifecycleCallbacks = AdVideoLifecycleCallbacks(autoplayModel, this)
        // Attached before registration, and showAdView cancels the duration cut so it cannot end
        // the video under the ad.
        showAdView(container, binding.root)
        binding.root.registerNativeAd(nativeAd, binding.adMedia)
        autoplayModel.nativeAdBinding = binding
        applyVolume()
        // The progress runnable is kept on the model and posted on the model's handler; no ad
        // timer is started because the ad's video sets its length.
        NativeAdProgressRunnable(nativeAd, this, autoplayModel).also {
            autoplayModel.videoProgressRunnable = it
            autoplayModel.videoProgressHandler.post(it)
        }
        autoplayListener?.onAdStarted(getMessage(autoplayModel.video), autoplayModel.actualPositionInList, null, true, false, AdRudderEventType.IN_FEED)
    }

    /** Shows a loaded display (banner) ad in the cell for the play duration. */
    fun startDisplayAdWorkflow(autoplayModel: AutoplayModel) {
        val container = autoplayModel.nativeAdContainer ?: return
        // displayAd must be set on the model before this call, or nothing is shown.
        val ad = autoplayModel.displayAd ?: return
        autoplayModel.player?.playWhenReady = false
        ad.adEventCallback = BGAdManagerBannerAdCallback(AdImpressionAction(autoplayModel, this), AdClickedHandler(autoplayModel, this))
        showAdView(container, autoplayModel.bannerAdView)
        startAdTimer(autoplayModel)
        autoplayListener?.onAdStarted(getMessage(autoplayModel.video), autoplayModel.actualPositionInList, null, false, true, AdRudderEventType.IN_FEED)
    }

    fun startPangleNativeAdWorkflow(autoplayModel: AutoplayModel, ad: PAGNativeAd) {
        val container = autoplayModel.nativeAdContainer ?: return
        autoplayModel.player?.playWhenReady = false
        val binding = PangleNativeAdsAutoplayBinding.inflate(LayoutInflater.from(activityContext), container, false)
        // The binding is stored on the model before binding the ad, and the ad timer limits how
        // long the ad stays up.
        autoplayModel.pangleNativeAdBinding = binding
        showAdView(container, binding.root)
        pangleAdManager.bindNativeAd(binding.toRefs(), ad, pangleListener(autoplayModel))
        startAdTimer(autoplayModel)
        autoplayListener?.onAdStarted(getMessage(autoplayModel.video), autoplayModel.actualPositionInList, null, true, false, AdRudderEventType.IN_FEED)
    }

    fun startPangleBannerAdWorkflow(autoplayModel: AutoplayModel, ad: PAGBannerAd, format: PangleAdFormat) {
        val container = autoplayModel.nativeAdContainer ?: return
        autoplayModel.player?.playWhenReady = false
        val listener = pangleListener(autoplayModel)
        ad.setAdInteractionListener(object : PAGBannerAdInteractionListener {
            override fun onAdShowed() = listener.onAdShowed()
            override fun onAdClicked() = listener.onAdClicked()
        })
        // A View can have only one parent, so the banner is detached from any earlier container
        // before being added here.
        ad.bannerView.removeFromParent()
        showAdView(container, ad.bannerView)
        startAdTimer(autoplayModel)
        // A Pangle ad served in NATIVE format is reported as not a display ad.
        autoplayListener?.onAdStarted(getMessage(autoplayModel.video), autoplayModel.actualPositionInList, null, false, format != PangleAdFormat.NATIVE, AdRudderEventType.IN_FEED)
    }

    /**
     * Shared by the native and banner workflows; it reads model.pangleAdModel when each event
     * fires, not when the listener is built.
     */
    private fun pangleListener(model: AutoplayModel) = object : PAGNativeAdInteractionListener {
        override fun onAdShowed() = logAdEvent("Ad Impression", AdRudderEventType.IN_FEED, getMessage(model.video), pangleAdModel = model.pangleAdModel)
        override fun onAdClicked() {
            autoplayListener?.onAdClicked(model.actualPositionInList)
            logAdEvent("Ad Clicked", AdRudderEventType.IN_FEED, getMessage(model.video), pangleAdModel = model.pangleAdModel)
        }
    }

    /**
     * Only the duration timer is cancelled; the progress timer keeps running.
     */
    private fun showAdView(container: android.view.ViewGroup, view: View) {
        playDurationTimer?.cancel()
        playDurationTimer = null
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
    }

    /** Counts down the time an in-feed ad stays up. */
    private fun startAdTimer(model: AutoplayModel) {
        // The previous timer is cancelled so each cell has at most one. With pangleAdDurationMs 0
        // and playDuration 10 the total is 10,000 ms; if playDuration is also 0, it is 5,000 ms.
        model.adTimer?.cancel()
        val total = if (model.pangleAdDurationMs > 0) model.pangleAdDurationMs else autoplayConfig.playDuration.takeIf { it > 0 }?.times(1000L) ?: DEFAULT_AD_SECONDS * 1000L
        model.adTimer = AdCountDownTimer(total, this, model).apply { start() }
    }

    companion object {
        private const val DEFAULT_AD_SECONDS = 5

        /** The message of a playlist item, directly or inside its ExploreViewModel. */
        @JvmStatic
        fun getMessage(video: Any): MessageModel? = AutoplayModel.getMessageModel(video)
    }
}

/** An ad event's properties: the message's ad details, then those of the ad that was served. */
internal fun adEventParams(
    eventType: AdRudderEventType, messageModel: MessageModel?, videoAdModel: VideoAdModel?,
    gmaAdModel: GMAAdModel?, pangleAdModel: PangleAdModel?
): HashMap<String, Any?> {
    val params = HashMap<String, Any?>()
    // The message's ad details go in first, and the ad_type for IN_FEED becomes "in_feed".
    AdEventParamsBuilder(messageModel, params).invoke()
    params["ad_type"] = eventType.name.lowercase()
    // Later blocks overwrite shared keys: if both a video and a GMA ad are passed, the GMA ad's
    // ad_source and cpm win. A block writes error_response only when it has an error, so an
    // earlier error survives.
    videoAdModel?.let {
        params["ad_source"] = it.platform
        // adsUrl is preferred, and url is used only when adsUrl is null.
        params["ad_url"] = it.adsUrl ?: it.url
        params["cpm"] = it.cpm
        it.adLoadError?.let { error -> params["error_response"] = error }
    }
    gmaAdModel?.let {
        params["ad_source"] = it.platform
        params["ad_unit_id"] = it.tagId
        params["ad_id"] = it.adId
        params["creative_id"] = it.creativeId
        params["line_item_id"] = it.lineItemId
        params["response_latency_ms"] = it.responseLatencyMs
        params["cpm"] = it.cpm
        it.adLoadError?.let { error -> params["error_response"] = error }
    }
    pangleAdModel?.let {
        params["ad_source"] = it.platform
        params["ad_unit_id"] = it.slotId
        params["ad_format"] = it.format.name.lowercase()
        params["response_latency_ms"] = it.responseLatencyMs
        it.adLoadError?.let { error -> params["error_response"] = error }
    }
    return params
}
