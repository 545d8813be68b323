package com.lanmedor.core.player

import androidx.media3.exoplayer.source.MediaSource
import android.content.Context
import androidx.annotation.OptIn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.util.UnstableApi
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.PlayerState
import com.lanmedor.core.enums.PlayerState.Companion.setIfChanged
import com.lanmedor.core.interfaces.FeedInterface
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.FeedControlState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
@OptIn(UnstableApi::class)
class BGPlayerManager @Inject constructor(
    context: Context,
    private val coroutineScope: CoroutineScope,
    internal val audioManager: BGAudioManager
) {

    /**
     * This is the output volume for the current audio state. Both mute states give silence, and
     * ducking uses the audio manager's duck level.
     */
    private fun currentPlaybackOutputVolume(): Float = when (audioState.value) {
        AudioControlState.MUTED, AudioControlState.MUTED_BY_AUDIO_FOCUS -> 0f
        AudioControlState.DUCKED -> audioManager.duckVolumeDuringTransientCanDuck
        AudioControlState.UNMUTED -> 1f
    }

    /**
     * This pauses only the focused cell of each feed, and only if it is playing. updateControl is
     * false, so the feed's playing flag stays set and playback can be resumed when focus returns.
     */
    internal fun pauseAllPlayingForAudioFocusLoss(isTransient: Boolean) {
        playerConfigsRegistry.forEach { (globalId, cfg) ->
            val feeds = cfg.feedCellStates.value
            val idx = cfg.feedStateManager.currentFocusIndex
            val cell = feeds.getOrNull(idx) ?: return@forEach
            if (cell.playerState.value == PlayerState.PLAY) {
                pauseVideo(globalId, idx, updateControl = false, isTransient)
            }
        }
    }

    /**
     * This resumes only feeds that are active, focused and still marked playing. Expanded cells
     * resume in full screen and bypass the current-video check.
     */
    internal fun resumeFeedsAfterAudioFocusGain() {
        playerConfigsRegistry.forEach { (globalId, cfg) ->
            val fsm = cfg.feedStateManager
            if (!fsm.isFeedActive || !fsm.isFeedFocused || !fsm.isPlaying) return@forEach
            if (cfg.isCurrentCellExpanded()) {
                playFullScreenVideo(globalId, fsm.currentFocusIndex, false, true, false)

            } else {
                playVideo(globalId, fsm.currentFocusIndex, false)
            }
        }
    }

    // Current audio control state. Its output volume is applied to every player acquired from a pool.
    val audioState = mutableStateOf(AudioControlState.UNMUTED)

    val musicVolumeProgress = audioManager.musicVolumeProgress

    init {

        // The new state is stored before it is applied on the main thread, so
        // currentPlaybackOutputVolume already sees it.
        audioManager.audioControlState.onEach { state ->
            audioState.value = state
            withContext(Dispatchers.Main) {
                applyAudioStateVolume(state, this@BGPlayerManager)
            }
        }.launchIn(coroutineScope)

        audioManager.focusCommands.onEach { cmd ->
            withContext(Dispatchers.Main) {
                handleAudioFocusCommand(cmd, this@BGPlayerManager)
            }
        }.launchIn(coroutineScope)

    }



    // This map will store the configuration and state for each unique feed screen (globalId).
    internal val playerConfigsRegistry = HashMap<String, BGPlayerConfigModel>()
    private val fullScreenHandOffRegistry = ConcurrentHashMap<String, AtomicInteger>()
    private val cardHandOffRegistry = ConcurrentHashMap<String, AtomicInteger>()
    /** Playback positions stored by [captureSectionHandoff], taken once by [consumeSectionHandoff]. */
    private val sectionResumeRegistry = ConcurrentHashMap<String, Long>()
    /**
     * Each screen gets its own pool of PLAYER_POOL_SIZE players, created with the card play
     * duration. Full-screen-only screens pass 0.
     */
    private val playerPoolBuilder: (Int) -> BGPlayerPoolManager = { playDuration ->
        BGPlayerPoolManager(context, playDuration, PLAYER_POOL_SIZE)
    }

    /**
     * Starts a full-screen playback handoff for a screen. Calls nest; while any is active,
     * pausing the base view is ignored.
     * @param globalId The globalId of the screen.
     */
    fun beginFullscreenPlaybackHandoff(globalId: String) {
        if (globalId.isEmpty()) return
        // Handoffs are counted so that nested begin and end calls pair up, and the entry is
        // removed when the count falls to 0 or below.
        fullScreenHandOffRegistry.computeIfAbsent(globalId) { AtomicInteger(0) }.incrementAndGet()

    }


    /**
     * Ends one full-screen playback handoff started by [beginFullscreenPlaybackHandoff].
     * @param globalId The globalId of the screen.
     */
    fun endFullscreenPlaybackHandoff(globalId: String) {
        if (globalId.isEmpty()) return
        val depth = fullScreenHandOffRegistry[globalId] ?: return
        // An end call without a matching begin does nothing, because no entry exists.
        if (depth.decrementAndGet() <= 0) {
            fullScreenHandOffRegistry.remove(globalId)
        }
    }

    /**
     * This function is used to check if a full-screen playback handoff is active.
     * @param globalId The globalId of the screen.
     * @return boolean indicating if the playback state is handed off.
     */
    fun isFullscreenPlaybackHandoffActive(globalId: String): Boolean {
        return (fullScreenHandOffRegistry[globalId]?.get() ?: 0) > 0
    }

    /**
     * Starts a card playback handoff. Calls nest; while any is active, full-screen pause and
     * deactivate events are ignored.
     * @param globalId The globalId of the card.
     */
    fun beginCardPlaybackHandoff(globalId: String) {
        if (globalId.isEmpty()) return
        cardHandOffRegistry.computeIfAbsent(globalId) { AtomicInteger(0) }.incrementAndGet()
    }

    /**
     * Ends one card playback handoff started by [beginCardPlaybackHandoff].
     * @param globalId The globalId of the card.
     */
    fun endCardPlaybackHandoff(globalId: String) {
        if (globalId.isEmpty()) return
        val depth = cardHandOffRegistry[globalId] ?: return
        if (depth.decrementAndGet() <= 0) {
            cardHandOffRegistry.remove(globalId)
        }
    }

    /**
     * This function is used to check if the playback state from the card is handed off.
     * @param globalId The globalId of the card.
     * @return boolean indicating if the playback state is handed off.
     */
    fun isCardPlaybackHandoffActive(globalId: String): Boolean {
        return (cardHandOffRegistry[globalId]?.get() ?: 0) > 0
    }


    /**
     * Registers the configuration for a new feed screen identified by globalId.
     * @param globalId The unique ID for the screen.
     */
    fun register(
        globalId: String,
        feedCellStates: StateFlow<List<FeedCellVideoState>>,
        feedInterface: FeedInterface
    ) {
        // Registering again with an existing globalId keeps the first config, along with its
        // states and interface.
        if (!playerConfigsRegistry.containsKey(globalId)) {
            playerConfigsRegistry[globalId] = BGPlayerConfigModel(
                feedStateManager = FeedStateManager(),
                feedCellStates = feedCellStates,
                feedInterface = feedInterface,
                fullScreenPlaybackState = FullScreenPlaybackState()
            )
        }
    }


    /**
     * Sets the card autoplay configuration for the specified screen.
     *
     * This method initializes the configuration only if it hasn't been set or
     * if the player pool manager hasn't been created yet for the given [globalId].
     *
     * @param globalId The unique identifier for the screen or feed instance, used to keep feeds separate.
     * @param cardAutoplayConfig The configuration object containing details like whether autoplay is on,
     * if videos should loop, and the duration of each play.
     */
    fun setPlayerConfigs(globalId: String, cardAutoplayConfig: CardAutoplayConfig) {
        val config = getCurrentConfig(globalId) ?: return
        // A second call is ignored once both the config and the pool exist, so the card config
        // cannot be replaced.
        if (config.cardAutoplayConfig != null && config.playerPoolManager != null) return
        config.cardAutoplayConfig = cardAutoplayConfig
        config.playerPoolManager = playerPoolBuilder(cardAutoplayConfig.playDuration)
        config.feedStateManager.isPlaying =
            cardAutoplayConfig.shouldAutoplay // Initialize playback state based on config.
    }


    /**
     * Gets the full-screen player configuration for the specified screen.
     * This config controls settings for full-screen playback like autoplay and looping.
     *
     * @param globalId The unique identifier for the screen this configuration belongs to.
     * @return The [FullScreenAutoPlayConfig] for the given [globalId], or null if it's not set.
     */
    fun getFullScreenPlayerConfig(globalId: String): FullScreenAutoPlayConfig? {
        return getCurrentConfig(globalId)?.fullScreenAutoPlayConfig
    }

    /**
     * Sets the full-screen player configuration for a given screen.
     *
     * The configuration is always replaced; the player pool is created only if it doesn't exist yet.
     *
     * @param globalId The unique identifier for the screen.
     * @param fullScreenAutoPlayConfig The configuration object containing settings for full-screen playback.
     */
    fun setFullScreenPlayerConfig(globalId: String, fullScreenAutoPlayConfig: FullScreenAutoPlayConfig) {
        val config = getCurrentConfig(globalId) ?: return
        config.fullScreenAutoPlayConfig = fullScreenAutoPlayConfig
        if (config.playerPoolManager == null) {
            config.playerPoolManager = playerPoolBuilder(0)
        }
    }

    /**
     * Releases all resources associated with a screen's player configuration.
     *
     * It cleans up the player pool and removes the screen's state from the registry.
     *
     * @param globalId The unique identifier for the screen being released.
     */
    fun releasePlayerConfig(globalId: String) {
        // The delayed autoplay is cancelled before the pool is released, so a pending job cannot
        // act on released players.
        val config = getCurrentConfig(globalId) ?: return
        config.fullScreenPlaybackState.cancelDelayedAutoplayJob()
        config.playerPoolManager?.release()
        playerConfigsRegistry.remove(globalId)
        audioManager.manageAudioFocus(focusLost = false, cancelDelayJob = true)
    }

    /** Internal helper that safely retrieves the current configuration for a screen by its ID. */
    internal fun getCurrentConfig(globalId: String): BGPlayerConfigModel? {
        return if (playerConfigsRegistry.containsKey(globalId)) playerConfigsRegistry[globalId] else null
    }


    // --- Player Control Wrappers ---
    // These methods act as a bridge between the UI and the internal BGPlayerPoolManager
    // for the specific screen identified by `globalId`.

    /**
     * Gets a [BGCorePlayer] for a specific video from the player pool.
     *
     * @param globalId The unique identifier for the screen requesting the player.
     * @param playerId A unique ID for the player instance.
     * @param videoUrl The URL of the video to be loaded into the player.
     * @param playWhenReady Whether playback should start once the player is ready.
     * @return A [BGCorePlayer] instance ready for use, or null if the pool cannot create one.
     */
    fun acquirePlayer(
        globalId: String,
        request: BGPlayerAcquireRequest
    ): BGCorePlayer? {
        val config = getCurrentConfig(globalId) ?: return null
        return config.playerPoolManager?.acquirePlayer(
            request.copy(
                outputVolume = currentPlaybackOutputVolume(),
                startPosition = config.fullScreenPlaybackState.getResumePosition(request.playerId)
            )
        )
    }

    fun setPlaybackCallbacks(
        globalId: String,
        playerId: String,
        onIsPlayingChanged: ((Boolean) -> Unit)?,
        onPlaybackReady: (() -> Unit)?,
        onPlaybackComplete: (() -> Unit)?
    ) {
        getCurrentConfig(globalId)?.playerPoolManager?.setPlaybackCallbacks(
            playerId, onIsPlayingChanged, onPlaybackReady, onPlaybackComplete
        )
    }

    fun play(globalId: String, playerId: String) {
        getCurrentConfig(globalId)?.playerPoolManager?.play(playerId)
    }

    fun pause(globalId: String, playerId: String) {
        getCurrentConfig(globalId)?.playerPoolManager?.pause(playerId)
    }

    fun loadAdMediaSource(globalId: String, playerId: String, mediaSource: MediaSource) {
        getCurrentConfig(globalId)?.playerPoolManager?.loadAdMediaSource(playerId, mediaSource)
    }

    /**
     * Gets the current playback position of a video in milliseconds.
     *
     * @param globalId The unique identifier for the screen.
     * @param playerId The ID of the player instance.
     * @return The current position in milliseconds, or 0 if the player is not found.
     */
    fun getCurrentPosition(globalId: String, playerId: String): Long {
        val config = getCurrentConfig(globalId) ?: return 0L
        return config.playerPoolManager?.getPlayerCurrentPosition(playerId) ?: 0L
    }

    /**
     * Records where the screen was playing the currently-focused media, so another screen
     * can start from the same offset (see [consumeSectionHandoff]). Nothing is stored for position 0.
     */
    fun captureSectionHandoff(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val featuredCell = config.feedCellStates.value.getOrNull(config.feedStateManager.currentFocusIndex)
        // Nothing is recorded when there is no focused cell. A zero or unknown position is also
        // skipped.
        val position = config.playerPoolManager?.getPlayerCurrentPosition(featuredCell?.playerId ?: return) ?: 0L
        if (position > 0L) sectionResumeRegistry[globalId] = position
    }

    /**
     * Takes the position captured for [hostGlobalId] and applies it to [playerId] on the
     * [sectionGlobalId] screen: it is saved as the resume position and the player seeks to it.
     * Does nothing if no position was captured.
     */
    fun consumeSectionHandoff(hostGlobalId: String, sectionGlobalId: String, playerId: String) {
        // The captured position is removed as it is read, so it applies once only.
        val position = sectionResumeRegistry.remove(hostGlobalId) ?: return
        val screen = getCurrentConfig(sectionGlobalId) ?: return
        screen.fullScreenPlaybackState.saveResumePosition(playerId, position)
        screen.playerPoolManager?.seekTo(playerId, position)
    }

    /** Drops a screen's captured playback position. */
    fun clearSectionResume(globalId: String) {
        sectionResumeRegistry.remove(globalId)
    }

    /**
     * Stops the base view's cells for a handoff.
     * Marks the feed inactive without the fullscreen-handoff guard and without releasing player
     * resources (unlike release()).
     */
    fun stopBaseViewForHandoff(globalId: String) {
        val screen = getCurrentConfig(globalId) ?: return
        val fsm = screen.feedStateManager

        // This marks the feed inactive without the handoff guard used by manageBaseViewPause.
        // Players are not paused or released here.
        fsm.isFeedActive = false
        FeedFocusHelper.updateCellsToStop(
            screen.feedCellStates.value,
            fsm.currentFocusIndex,
            true
        )

        audioManager.manageAudioFocus(focusLost = false, cancelDelayJob = false)
    }

    /**
     * Sets the focus index of a screen's feed.
     * Ignored when the requested cell is not in the current feed list.
     */
    fun syncCardFocusIndex(globalId: String, index: Int) {
        val screen = getCurrentConfig(globalId) ?: return
        // An index outside the current list is ignored, so focus never points past the feed.
        if (index !in screen.feedCellStates.value.indices) return
        screen.feedStateManager.currentFocusIndex = index
    }

    /**
     * Carries the playback position of the section's first video over to the host's focused video.
     * Applies only while the section is focused on its first item and that video has played.
     */
    fun handOffSectionToCard(sectionGlobalId: String, hostGlobalId: String) {
        val section = getCurrentConfig(sectionGlobalId) ?: return
        val host = getCurrentConfig(hostGlobalId) ?: return
        // The handoff applies only when the section is focused on item 0 and that video has a
        // position above 0.
        val onRepresentative = section.feedStateManager.currentFocusIndex == 0
        val sectionPlayerId = section.feedCellStates.value.firstOrNull()?.playerId
        val hostPlayerId = host.feedCellStates.value.getOrNull(host.feedStateManager.currentFocusIndex)?.playerId
        val position = sectionPlayerId?.let { section.playerPoolManager?.getPlayerCurrentPosition(it) } ?: 0L
        if (onRepresentative && position > 0L && hostPlayerId != null) {
            host.fullScreenPlaybackState.saveResumePosition(hostPlayerId, position)
            host.playerPoolManager?.seekTo(hostPlayerId, position)
        }
    }


    // Get the total duration of a video.
    fun getDuration(globalId: String, playerId: String): Long {
        val config = getCurrentConfig(globalId) ?: return 0L
        return config.playerPoolManager?.getDuration(playerId) ?: 0L
    }

    fun seekTo(globalId: String, playerId: String, position: Long) {
        getCurrentConfig(globalId)?.playerPoolManager?.seekTo(playerId, position)
    }

    fun stop(globalId: String, playerId: String) {
        getCurrentConfig(globalId)?.playerPoolManager?.stopPlayer(playerId)
    }

    fun release(globalId: String, playerId: String) {
        getCurrentConfig(globalId)?.playerPoolManager?.releasePlayer(playerId)
    }

    // feed controls

    fun getFeedControlState(globalId: String): StateFlow<FeedControlState>? {
        val config = getCurrentConfig(globalId) ?: return null
        return config.feedStateManager.feedControlState
    }

    fun requestFeedScrollToIndex(globalId: String, index: Int, isAnimated: Boolean) {
        val config = getCurrentConfig(globalId) ?: return
        config.feedStateManager.isAnimatedScroll = isAnimated
        config.feedStateManager.autoScrollIndex = index


    }

    fun resetFeedScrollIndex(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        config.feedStateManager.isAnimatedScroll = true
        config.feedStateManager.autoScrollIndex = -1

    }

    fun setPlayerStateExpanded(globalId: String, isExpanded: Boolean) {
        val config = getCurrentConfig(globalId) ?: return
        config.feedCellStates.value.forEach {
            it.expanded.value = isExpanded
        }
    }

    // player states

    fun getPlayerState(globalId: String, playerId: String): MutableState<PlayerState> {
        // If the screen or cell is unknown, a new detached state is returned. Writes to it reach
        // no cell.
        val config = getCurrentConfig(globalId) ?: return mutableStateOf(PlayerState.INACTIVE)
        val cellState = config.feedCellStates.value.firstOrNull { it.playerId == playerId }
        return cellState?.playerState ?: mutableStateOf(PlayerState.INACTIVE)
    }

    fun getPlaybackControlState(globalId: String, playerId: String): MutableState<PlaybackControlState> {
        val config = getCurrentConfig(globalId) ?: return mutableStateOf(PlaybackControlState.PAUSE)
        val cellState = config.feedCellStates.value.firstOrNull { it.playerId == playerId }
        return cellState?.playbackControlState ?: mutableStateOf(PlaybackControlState.PAUSE)
    }

    fun getPlayerExpandedState(globalId: String, playerId: String): MutableState<Boolean> {
        val config = getCurrentConfig(globalId) ?: return mutableStateOf(false)
        val cellState = config.feedCellStates.value.firstOrNull { it.playerId == playerId }
        return cellState?.expanded ?: mutableStateOf(false)
    }


    /**
     * The master event handler for all PLAYBACK events related to a feed screen. This is the primary entry point for the state engine.
     * It uses a `when` statement to direct each action to the appropriate private handler function.
     * Some events are ignored while the feed is inactive.
     *
     * @param globalId The unique identifier for the screen this action belongs to.
     * @param action The [BGPlayerAction] specifying the event that occurred (e.g., scrolling, clicking play).
     */
    fun handleAction(globalId: String, action: BGPlayerAction) {
        val config = getCurrentConfig(globalId) ?: return
        val feedStateManager = config.feedStateManager
        when (action) {
            is BGPlayerAction.OnExpand -> manageCardExpand(globalId, action.playerId, action.focusPosition)
            is BGPlayerAction.OnUserPlayPause -> managePlayPause(globalId, action.playerId)
            is BGPlayerAction.OnUserMuteUnmute -> manageMuteUnmute()
            is BGPlayerAction.OnPlayComplete -> checkFeedActive(feedStateManager) {
                managePlaybackComplete(globalId)
            }
            is BGPlayerAction.Scroll -> checkFeedActive(feedStateManager) { releaseIfOutOfViewPort(globalId) }
            is BGPlayerAction.OnScrollComplete -> {
                // While the feed is inactive, a finished scroll only records the focus and clears
                // the requested scroll. No playback changes.
                if (feedStateManager.isFeedActive) {
                    manageScrollComplete(action.focusPosition, globalId)
                }else {
                    // The scroll index is reset to -1 so later scrolls count as user scrolls.
                    feedStateManager.currentFocusIndex = action.focusPosition
                    resetFeedScrollIndex(globalId)

                }
            }

            is BGPlayerAction.OnBaseViewPlay -> manageBaseViewPlay(globalId)
            is BGPlayerAction.OnBaseViewPause -> manageBaseViewPause(globalId)
            is BGPlayerAction.OnBaseViewPrepare -> manageBaseViewPrepare(globalId)
            else -> {

            }
        }
    }


    /**
     * A small wrapper that only executes a block of code if the feed is currently active.
     */
    inline fun checkFeedActive(managerObject: FeedStateManager, block: () -> Unit) {
        if (managerObject.isFeedActive) block()
    }




    /**
     * Marks the config as focused and stops every other active config.
     */
    private fun focusCurrentConfig(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        fsm.isFeedFocused = true
        // Only one config plays at a time: every other active config is unfocused, stopped and
        // paused.
        playerConfigsRegistry.forEach { (id, otherConfig) ->
            if (id == globalId || !otherConfig.feedStateManager.isFeedActive) return@forEach
            stopUnfocusedConfig(otherConfig)
        }
    }

    private fun stopUnfocusedConfig(config: BGPlayerConfigModel) {
        val fsm = config.feedStateManager
        fsm.isFeedFocused = false
        fsm.isPlaying = false
        FeedFocusHelper.updateCellsToStop(
            feeds = config.feedCellStates.value,
            currentFocusIndex = fsm.currentFocusIndex,
            isCard = true
        )
        val pool = config.playerPoolManager ?: return
        config.feedCellStates.value.forEach { cell ->
            pool.pause(cell.playerId)
        }
    }

    /** Handles expanding a video card to full-screen view. */
    private fun manageCardExpand(
        globalId: String,
        playerId: String,
        focusPosition: Int
    ) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager

        fsm.currentFocusIndex = focusPosition
        fsm.isFeedActive = true

        focusCurrentConfig(globalId)

        val shouldAutoplayOnFullScreen = config.fullScreenAutoPlayConfig.shouldAutoplay

        // When full-screen autoplay is on, only the playing flag is set; the video is started
        // elsewhere. With autoplay off, the video is reset to the start and paused.
        if (shouldAutoplayOnFullScreen && !fsm.isPlaying) {
            fsm.isPlaying = true
        }

        if (shouldAutoplayOnFullScreen) return

        preparePausedFullScreenVideo(
            globalId = globalId,
            config = config,
            playerId = playerId
        )
    }




    /** Manages the logic when a card video finishes playing. */
    private fun managePlaybackComplete(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        when {
            // When card autoplay and loop are both on, the same video replays. Autoplay alone
            // moves to the next one; otherwise the video pauses.
            config.cardAutoplayConfig?.shouldAutoplay == true && config.cardAutoplayConfig?.shouldVideoLoop == true -> {
                playVideo(globalId, fsm.currentFocusIndex, false)
            } // play same video repeatedly if both shouldAutoplay & shouldLoop are true
            config.cardAutoplayConfig?.shouldAutoplay == true -> playNextVideo(globalId) // autoplay next video in the viewport if shouldAutoplay is enable
            else -> pauseVideo(globalId,fsm.currentFocusIndex )
        }
    }


    /** Manages the logic when a full-screen video finishes playing. */
    private fun manageFullScreenPlaybackComplete(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val fullscreenConfig = config.fullScreenAutoPlayConfig
        val feedData = config.feedCellStates.value
        val fullFocusIndex = fsm.currentFocusIndex
        val cell = feedData.getOrNull(fullFocusIndex) ?: return
        // The play count is incremented before the loop and swipe rules read it.
        val completedPlayCount = config.fullScreenPlaybackState.incrementPlayCount(cell.playerId)
        val completion = FullScreenPlaybackCompletion(
            config = fullscreenConfig,
            currentIndex = fullFocusIndex,
            playerId = cell.playerId,
            completedPlayCount = completedPlayCount,
            hasNextVideo = (fullFocusIndex < feedData.lastIndex)
        )

        if (fullscreenConfig.shouldVideoLoop) {
            manageFullScreenLoopComplete(
                globalId = globalId,
                config = config,
                completion = completion
            )
            return
        }

        manageFullScreenAutoSwipeComplete(
            globalId = globalId,
            config = config,
            completion = completion
        )
    }

    private fun manageFullScreenLoopComplete(
        globalId: String,
        config: BGPlayerConfigModel,
        completion: FullScreenPlaybackCompletion
    ) {
        val maxLoopCount = completion.config.maxVideoLoopCount
        // A max loop count of 0 means loop without limit. Otherwise the video replays until the
        // completed play count reaches the max. Example: with max 3, completions 1 and 2 replay
        // and the third pauses.
        val shouldContinueLooping = (maxLoopCount == 0) || (completion.completedPlayCount < maxLoopCount)
        when {
            shouldContinueLooping -> playFullScreenVideo(
                globalId = globalId,
                index = completion.currentIndex,
                bypassCurrentVideo = true
            )

            else -> {
                config.fullScreenPlaybackState.resetPlayCount(completion.playerId)
                pauseVideo(globalId = globalId, index = completion.currentIndex)
            }
        }
    }

    private fun manageFullScreenAutoSwipeComplete(
        globalId: String,
        config: BGPlayerConfigModel,
        completion: FullScreenPlaybackCompletion
    ) {
        // The video advances once it has completed autoSwipeAfterCount plays. Until then it
        // replays in place.
        val shouldMoveToNextVideo = completion.completedPlayCount >= completion.config.autoSwipeAfterCount
        when {
            !shouldMoveToNextVideo -> replayFullScreenVideo(globalId = globalId, index = completion.currentIndex)
            else -> {
                config.fullScreenPlaybackState.resetPlayCount(completion.playerId)
                val nextIndex = completion.currentIndex.plus(1)
                if (completion.hasNextVideo) {
                    // Playing state is set to the autoplay setting before the move, so the next
                    // video starts only when full-screen autoplay is on.
                    config.feedStateManager.isPlaying = completion.config.shouldAutoplay
                    playFullScreenVideo(
                        globalId = globalId,
                        index = nextIndex,
                        shouldAutoScroll = true,
                        bypassCurrentVideo = true,
                        forcePlaying = completion.config.shouldAutoplay
                    )
                    return
                }
                // This is the last item, so there is nothing to swipe to and the same video
                // replays.
                replayFullScreenVideo(globalId = globalId, index = completion.currentIndex)
            }
        }
    }

    /** Manages the logic when the feed becomes visible to the user. */
    private fun manageBaseViewPlay(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val shouldAutoplay = config.cardAutoplayConfig?.shouldAutoplay ?: false

        fsm.isFeedActive = true

        focusCurrentConfig(globalId)

        if (shouldAutoplay && !fsm.isPlaying) {
            fsm.isPlaying = true
        }

        // Playback starts only if this feed is still focused and marked playing after it has been
        // focused.
        if (fsm.isFeedFocused && fsm.isPlaying) {
            playVideo(globalId, fsm.currentFocusIndex, false)
        }

        audioManager.manageAudioFocus(
            focusLost = fsm.isPlaying && fsm.isFeedFocused,
            cancelDelayJob = false
        )
    }

    /** Manages the logic when the feed is hidden from the user. */
    private fun manageBaseViewPause(globalId: String) {
        // While a full-screen handoff is active, the base view keeps playing state and players
        // untouched.
        if (isFullscreenPlaybackHandoffActive(globalId)) return
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        fsm.isFeedActive = false

        FeedFocusHelper.updateCellsToStop(
            feeds = config.feedCellStates.value,
            currentFocusIndex = fsm.currentFocusIndex,
            isCard = true
        )
        config.playerPoolManager?.let { pool ->
            config.feedCellStates.value.forEach { cell -> pool.pause(cell.playerId) }
        }
        // The handoff is checked again here, after the early return above.
        audioManager.manageAudioFocus(
            focusLost = false,
            cancelDelayJob = !isFullscreenPlaybackHandoffActive(globalId)
        )
    }

    private fun manageBaseViewPrepare(globalId: String) {

        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        // Prefetching is done only for an inactive feed, so a visible playing feed is not changed.
        if (fsm.isFeedActive) {
            return
        }
        config.feedCellStates.value.getOrNull(fsm.currentFocusIndex)?.let { cell ->
                cell.playerState.setIfChanged(PlayerState.PRE_FETCH)
        }
    }

    /**
     * Activates full screen playback for the current config.
     * @param globalId - The unique identifier for the screen.
     * @param focusIndex - The index of the video to activate.
     * @param shouldPlay - Whether the video should be played immediately.
     */
    private fun manageFullScreenActivate(globalId: String, focusIndex: Int? = null, shouldPlay: Boolean = true) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val feedData = config.feedCellStates.value
        // The requested index is clamped into the feed range, and lastIndex is floored at 0 so
        // that coerceIn gets a valid range on an empty feed. Without a requested index, the stored
        // focus index is used.
        val safeFocusIndex = (feedData.lastIndex.coerceAtLeast(0)).let { lastIndex ->
            focusIndex?.coerceIn(0, lastIndex) ?: fsm.currentFocusIndex
        }

        // The stored focus is overwritten here only when the feed is empty. With a non-empty feed,
        // the focus index is updated later by manageFocusStates.
        if (focusIndex != null && feedData.isEmpty()) {
            fsm.currentFocusIndex = safeFocusIndex
        }

        if (shouldPlay) {
            fsm.isFeedActive = true
            fsm.isFeedFocused = true
            fsm.isPlaying = config.fullScreenAutoPlayConfig.shouldAutoplay
            playFullScreenVideo(globalId, safeFocusIndex, forcePlaying = false)
            scheduleDelayedFullScreenAutoplay(globalId, safeFocusIndex)
            audioManager.manageAudioFocus(focusLost = fsm.isPlaying, cancelDelayJob = false)
            return
        }

        // Activation without play leaves the feed inactive but focused, with playing off. The
        // cells around the index are still prepared, and the current video is not kept playing.
        cancelDelayedFullScreenAutoplay(config, safeFocusIndex)
        fsm.isFeedActive = false
        fsm.isFeedFocused = true
        fsm.isPlaying = false
        manageFocusStates(
            globalId = globalId,
            focusIndex = safeFocusIndex,
            bypassCurrentVideo = true,
            isFullScreen = true
        )
    }

    /**
     * Routes each full-screen event to the appropriate private handler function.
     * Some events are ignored while the full-screen feed is inactive.
     */
    fun handleFullScreenAction(globalId: String, action: BGPlayerAction) {
        when (action) {
            is BGPlayerAction.OnFullScreenPlay -> manageFullScreenPlay(globalId)
            is BGPlayerAction.OnFullScreenPause -> manageFullScreenPause(globalId)
            is BGPlayerAction.OnFullScreenDeactivate -> manageFullScreenDeactivate(globalId)
            is BGPlayerAction.OnFullScreenActivate -> manageFullScreenActivate(
                globalId,
                action.focusIndex,
                action.shouldPlay
            )
            is BGPlayerAction.OnScrollComplete -> checkFullScreenFeedActive(globalId) {
                manageScrollComplete(action.focusPosition, globalId,true)
            }

            is BGPlayerAction.OnUserPlayPause -> checkFullScreenFeedActive(globalId) {
                manageFullScreenPlayPause(globalId, action.playerId)
            }

            is BGPlayerAction.OnPlayComplete -> checkFullScreenFeedActive(globalId) {
                manageFullScreenPlaybackComplete(globalId)
            }

            is BGPlayerAction.OnUserMuteUnmute -> checkFullScreenFeedActive(globalId) {
                manageMuteUnmute()
            }

            is BGPlayerAction.OnCollapse -> {
                val config = getCurrentConfig(globalId) ?: return
                config.feedCellStates.value.forEach {
                    it.expanded.value = false
                }
            }

            else -> {}
        }
    }

    /** Check if the full screen feed is active before performing any action. */
    private inline fun checkFullScreenFeedActive(globalId: String, crossinline block: () -> Unit) {
        val config = getCurrentConfig(globalId) ?: return
        if (config.feedStateManager.isFeedActive) {
            block()
        }
    }

    /** Manages the logic when the full-screen video is started. */
    private fun manageFullScreenPlay(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        fsm.isFeedActive = true
        if (!config.fullScreenAutoPlayConfig.shouldAutoplay) {
            fsm.isPlaying = false
        }
        playFullScreenVideo(globalId, fsm.currentFocusIndex, forcePlaying = false)
        scheduleDelayedFullScreenAutoplay(globalId, fsm.currentFocusIndex)
        audioManager.manageAudioFocus(focusLost = fsm.isPlaying, cancelDelayJob = false)
    }

    /** Manages the pause/play action for a video in full-screen mode using its playerId. */
    private fun manageFullScreenPlayPause(globalId: String, playerId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val cell = config.feedCellStates.value.firstOrNull { it.playerId == playerId }
        cell?.let {
            cancelDelayedFullScreenAutoplay(config, it.playerId)
            if (it.playbackControlState.value == PlaybackControlState.PLAY) {
                pauseVideo(globalId, it.position)
            } else {
                playFullScreenVideo(globalId, it.position, bypassCurrentVideo = true)
            }
        }
    }


    /**
     * Plays a video in full-screen mode.
     * Handles scrolling to the correct position in the feed if needed.
     */
    internal fun playFullScreenVideo(
        globalId: String,
        index: Int,
        shouldAutoScroll: Boolean = false,
        bypassCurrentVideo: Boolean = false,
        forcePlaying: Boolean = true
    ) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val feedData = config.feedCellStates.value
        if (index !in feedData.indices) return

        focusCurrentConfig(globalId)
        updateFullScreenPlayingState(config, index, forcePlaying)
        updateFullScreenFocus(globalId, config, index, shouldAutoScroll, bypassCurrentVideo)
        audioManager.manageAudioFocus(focusLost = fsm.isPlaying, cancelDelayJob = false)
    }

    private fun replayFullScreenVideo(globalId: String, index: Int) {
        playFullScreenVideo(
            globalId = globalId,
            index = index,
            shouldAutoScroll = false,
            bypassCurrentVideo = true,
            forcePlaying = true
        )
    }

    private fun updateFullScreenPlayingState(
        config: BGPlayerConfigModel,
        index: Int,
        forcePlaying: Boolean
    ) {
        // Playing is forced only when it is requested and not already on. The pending delayed
        // autoplay for the index is cancelled, since playback is starting now.
        if (!forcePlaying || config.feedStateManager.isPlaying) return
        config.feedStateManager.isPlaying = true
        cancelDelayedFullScreenAutoplay(config, index)
    }

    private fun updateFullScreenFocus(
        globalId: String,
        config: BGPlayerConfigModel,
        index: Int,
        shouldAutoScroll: Boolean,
        bypassCurrentVideo: Boolean
    ) {
        // An auto-scroll only records the target. Focus states are updated when the
        // scroll-complete event arrives.
        if (shouldAutoScroll) {
            config.feedStateManager.autoScrollIndex = index
            return
        }
        manageFocusStates(globalId, index, bypassCurrentVideo, true)
    }

    private fun scheduleDelayedFullScreenAutoplay(globalId: String, index: Int) {
        val config = getCurrentConfig(globalId) ?: return
        val fullscreenConfig = config.fullScreenAutoPlayConfig
        val cell = config.feedCellStates.value.getOrNull(index) ?: return
        // The delayed job is scheduled only for custom autoplay configs. Any earlier job for the
        // same player is cancelled first, so at most one is kept.
        if (!FullScreenAutoPlayConfig.isCustomAutoplay(fullscreenConfig)) return

        cancelDelayedFullScreenAutoplay(config, cell.playerId)
        config.fullScreenPlaybackState.setDelayedAutoplayJob(
            playerId = cell.playerId,
            job = coroutineScope.launch(Dispatchers.Main) {
                runDelayedFullScreenAutoplay(
                    fullScreenAutoPlayConfig = fullscreenConfig,
                    manager = this@BGPlayerManager,
                    globalId = globalId,
                    index = index
                )
            }
        )
    }

    private fun cancelDelayedFullScreenAutoplay(config: BGPlayerConfigModel, index: Int) {
        val cell = config.feedCellStates.value.getOrNull(index) ?: return
        cancelDelayedFullScreenAutoplay(config, cell.playerId)
    }

    private fun cancelDelayedFullScreenAutoplay(config: BGPlayerConfigModel, playerId: String) {
        config.fullScreenPlaybackState.cancelDelayedAutoplayJob(playerId)
    }

    /** Manages the logic when the full-screen video is paused. */
    private fun manageFullScreenPause(globalId: String) {
        // While a card handoff is active, full-screen pause is ignored so the card can take over
        // playback.
        if (isCardPlaybackHandoffActive(globalId)) return
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        cancelDelayedFullScreenAutoplay(config, fsm.currentFocusIndex)

        fsm.isFeedActive = false
        FeedFocusHelper.updateCellsToStop(
            feeds = config.feedCellStates.value,
            currentFocusIndex = fsm.currentFocusIndex,
            isCard = false
        )
        audioManager.manageAudioFocus(
            focusLost = false,
            cancelDelayJob = !isCardPlaybackHandoffActive(globalId)
        )
    }

    /** Manages the logic when the full-screen feed is deactivated. */
    private fun manageFullScreenDeactivate(globalId: String) {
        // The same card handoff guard applies to deactivation.
        if (isCardPlaybackHandoffActive(globalId)) return
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        cancelDelayedFullScreenAutoplay(config, fsm.currentFocusIndex)

        fsm.isFeedActive = false
        fsm.isFeedFocused = false
        fsm.isPlaying = false
        // This stops the focused player and its immediate neighbours, the cells that
        // manageFocusStates pre-fetches.
        stopPreparedPlayers(config, fsm.currentFocusIndex)
        FeedFocusHelper.updateCellsToStop(
            feeds = config.feedCellStates.value,
            currentFocusIndex = fsm.currentFocusIndex,
            isCard = false
        )

        audioManager.manageAudioFocus(
            focusLost = false,
            cancelDelayJob = !isCardPlaybackHandoffActive(globalId)
        )
    }

    private fun stopPreparedPlayers(config: BGPlayerConfigModel, focusIndex: Int) {
        val feedData = config.feedCellStates.value
        // The neighbours are limited to valid indices. The focus index itself is checked by
        // getOrNull below.
        val preIndex = (focusIndex - 1).takeIf { it >= 0 }
        val postIndex = (focusIndex + 1).takeIf { it < feedData.size }

        listOfNotNull(preIndex, focusIndex, postIndex).forEach { index ->
            val cell = feedData.getOrNull(index) ?: return@forEach
            config.playerPoolManager?.stopPlayer(cell.playerId)
        }
    }

    /**
     * Called after a scroll event has finished.
     * This logic differs for full-screen vs. card view.
     */
    private fun manageScrollComplete(focusIndex: Int, globalId: String, isFullScreen: Boolean = false) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        // A non-negative autoScrollIndex means this scroll was requested by the program, so the
        // current video is bypassed instead of being kept.
        val bypassCurrentVideo = fsm.autoScrollIndex >= 0

        if (isFullScreen) {
            fsm.isPlaying = config.fullScreenAutoPlayConfig.shouldAutoplay
        } else if (config.cardAutoplayConfig?.shouldAutoplay != true && fsm.autoScrollIndex == -1) {
            fsm.isPlaying = false
        }

        manageFocusStates(globalId, focusIndex, bypassCurrentVideo, isFullScreen)
        resetFeedScrollIndex(globalId)

        if (isFullScreen) {
            scheduleDelayedFullScreenAutoplay(globalId, focusIndex)
        }
    }

    /**
     * This is the core function that manages updating player and feed states after user interaction.
     * It pauses previous videos, plays new ones, and focuses the active configuration.
     */
    private fun manageFocusStates(globalId: String, focusIndex: Int, bypassCurrentVideo: Boolean = false, isFullScreen: Boolean = false) {
        val config = getCurrentConfig(globalId) ?: return
        val poolManager = config.playerPoolManager
        val feedStateManager = config.feedStateManager
        val feeds = config.feedCellStates
        val feedInterface = config.feedInterface
        val currentFocusIndex = feedStateManager.currentFocusIndex

        // Card view only: if the old focused cell is still visible and already playing, focus is
        // left unchanged. This stops a scroll from interrupting a video that is still on screen.
        // Full screen and bypass skip this check.
        if (!isFullScreen && !bypassCurrentVideo && feedInterface.checkItemInViewport(currentFocusIndex)) {
            if (feeds.value.getOrNull(currentFocusIndex)?.playerState?.value == PlayerState.PLAY) return
        }

        val feedData = feeds.value
        // When full-screen focus moves to another item, the old item's pending autoplay and play
        // count are dropped. Without bypass, its resume position is stored before it leaves.
        if (isFullScreen && currentFocusIndex != focusIndex) {
            cancelDelayedFullScreenAutoplay(config, currentFocusIndex)
            feedData.getOrNull(currentFocusIndex)?.let { oldCell ->
                config.fullScreenPlaybackState.resetPlayCount(oldCell.playerId)
            }
            if (!bypassCurrentVideo) {
                prepareFullScreenPlayerForPause(config, currentFocusIndex)
            }
        }
        val preCellFetchNum = 1 // Number of cells to pre-fetch around the focused one.
        // This keeps one neighbour on each side for pre-fetching, dropping any that fall outside
        // the list. Example: focus 0 in a 5-item feed gives pre [] and post [1].
        val preFetchCellsIndices = (focusIndex - preCellFetchNum until focusIndex).filter { it in feedData.indices }
        val postFetchCellsIndices = (focusIndex + 1..focusIndex + preCellFetchNum).filter { it in feedData.indices }

        FeedFocusHelper.resetOldStates(currentFocusIndex, poolManager, feedData, preCellFetchNum, preFetchCellsIndices, focusIndex, postFetchCellsIndices)
        FeedFocusHelper.updateNewStates(feedStateManager.isPlaying, feedStateManager.isFeedFocused, poolManager, feedData, preFetchCellsIndices, postFetchCellsIndices, focusIndex)

        // The focus index is updated only after the old states are reset, because resetOldStates
        // still needs the previous index.
        feedStateManager.currentFocusIndex = focusIndex

        if (feedStateManager.isPlaying) {
            focusCurrentConfig(globalId)
        }
    }

    private fun prepareFullScreenPlayerForPause(config: BGPlayerConfigModel, index: Int) {
        val fullscreenConfig = config.fullScreenAutoPlayConfig
        val cell = config.feedCellStates.value.getOrNull(index) ?: return
        val currentPosition = config.playerPoolManager?.getPlayerCurrentPosition(cell.playerId) ?: 0L
        // The resume position is kept only when full-screen autoplay is on. Otherwise it is
        // cleared and the player seeks back to 0.
        val resumePosition = when {
            fullscreenConfig.shouldAutoplay -> calculateFullScreenResumePosition(
                currentPosition = currentPosition,
                resumePlaybackFrom = fullscreenConfig.resumePlaybackFrom
            )
            else -> 0L
        }
        when {
            fullscreenConfig.shouldAutoplay -> config.fullScreenPlaybackState.saveResumePosition(cell.playerId, resumePosition)
            else -> config.fullScreenPlaybackState.clearResumePosition(cell.playerId)
        }
        config.playerPoolManager?.seekTo(cell.playerId, resumePosition)
    }

    /**
     * Converts a rewind given in seconds into a resume position in milliseconds. A negative
     * setting restarts from 0, zero keeps the current position, and a positive one rewinds and
     * clamps at 0. Example: position 12500 ms with 5 rewinds to 7500 ms; position 3000 ms with 5
     * gives 0.
     */
    private fun calculateFullScreenResumePosition(
        currentPosition: Long,
        resumePlaybackFrom: Int
    ): Long {
        return when {
            resumePlaybackFrom < 0 -> 0L
            resumePlaybackFrom == 0 -> currentPosition
            else -> {
                val offsetMillis = resumePlaybackFrom * MILLIS_PER_SECOND
                (currentPosition - offsetMillis).coerceAtLeast(0L)
            }
        }
    }

    private fun preparePausedFullScreenVideo(
        globalId: String,
        config: BGPlayerConfigModel,
        playerId: String
    ) {
        val cell = config.feedCellStates.value.firstOrNull { it.playerId == playerId } ?: return
        config.fullScreenPlaybackState.clearResumePosition(playerId)
        config.fullScreenPlaybackState.resetPlayCount(playerId)
        config.playerPoolManager?.seekTo(playerId, VIDEO_START_POSITION_MILLIS)
        pauseVideo(globalId = globalId, index = cell.position)
    }

    /** Checks if the video at the current index is still in the viewport and pauses it if not. */
    private fun releaseIfOutOfViewPort(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val feedInterface = config.feedInterface
        val currentFocusIndex = fsm.currentFocusIndex
        if (!feedInterface.checkItemInViewport(currentFocusIndex)) {
            pauseVideo(globalId, currentFocusIndex, updateControl = false)
        }
    }

    /** Manages the user's pause/play tap on a card, found by its playerId. */
    private fun managePlayPause(globalId: String, playerId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val cell = config.feedCellStates.value.firstOrNull { it.playerId == playerId } ?: return
        if (cell.playbackControlState.value == PlaybackControlState.PLAY) {
            pauseVideo(globalId, cell.position)
        } else {
            switchVideo(globalId, cell.position)
        }
    }

    private fun manageMuteUnmute() {
        audioManager.toggleAudio()
    }

    /**
     * Pauses the video at [index]. With [updateControl], feed playback is stopped and audio focus
     * is released as well.
     */
    private fun pauseVideo(globalId: String, index: Int, updateControl: Boolean = true, isTransient: Boolean = false) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val feeds = config.feedCellStates
        val cellToUpdate = feeds.value.getOrNull(index) ?: return
        // Without updateControl, the feed's playing flag and audio focus stay as they are so that
        // playback can resume. A transient loss still shows the pause control.
        if (updateControl) {
            fsm.isPlaying = false
        }
        if (updateControl || isTransient) {
            cellToUpdate.playbackControlState.value = PlaybackControlState.PAUSE
        }
        cellToUpdate.playerState.value = PlayerState.PAUSE
        if(updateControl) {
            if (!fsm.isPlaying) {
                audioManager.manageAudioFocus(false,cancelDelayJob = true)
            }
        }

    }

    /** Switches playback from one video to another. */
    private fun switchVideo(globalId: String, index: Int) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val feeds = config.feedCellStates
        if (!fsm.isPlaying) {
            fsm.isPlaying = true
        }
        // The cell that showed the play control goes back to prefetch, so its player stays
        // prepared.
        val currentlyPlayingCell = feeds.value.firstOrNull { it.playbackControlState.value == PlaybackControlState.PLAY }
        currentlyPlayingCell?.apply {
            playbackControlState.value = PlaybackControlState.PAUSE
            playerState.value = PlayerState.PRE_FETCH
        }
        playVideo(globalId, index, true)
    }

    /**
     * The primary function to play a video.
     * Decides whether to play directly or trigger a scroll and autoplay.
     */
    private fun playVideo(globalId: String, index: Int, shouldAutoScroll: Boolean, bypassCurrentVideo: Boolean = false) {
        val config = getCurrentConfig(globalId) ?: return
        focusCurrentConfig(globalId)

        val fsm = config.feedStateManager
        val feedInterface = config.feedInterface
        // Nothing starts unless the feed is marked playing. Off-screen targets are only scrolled
        // to when auto-scroll is requested.
        if (fsm.isPlaying) {
            if (feedInterface.checkItemInViewport(index)) {
                manageFocusStates(globalId, index, bypassCurrentVideo)
            } else if (shouldAutoScroll) {
                fsm.autoScrollIndex = index
            }
        }
        audioManager.manageAudioFocus(focusLost = fsm.isPlaying, cancelDelayJob = false)
    }

    /** Plays the next video in the sequence. */
    private fun playNextVideo(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val fsm = config.feedStateManager
        val cardAutoplayConfig = config.cardAutoplayConfig
        val feedInterface = config.feedInterface
        val index = fsm.currentFocusIndex
        val feedData = config.feedCellStates.value

        // On the last item, auto-scroll replays it in place. Otherwise playback goes back to the
        // first visible item.
        if (index == feedData.size - 1) { // If it's the last video
            if (cardAutoplayConfig?.shouldAutoScroll == true) {
                playVideo(globalId, index, false, true)
            } else {
                playFirstVideoInViewport(globalId)
            }
            return
        }

        if (!feedInterface.checkItemInViewport(index + 1)) { // If next video is not on screen
            if (cardAutoplayConfig?.shouldAutoScroll == true) {
                playVideo(globalId, index + 1, true, true)
            } else {
                playFirstVideoInViewport(globalId)
            }
        } else {
            playVideo(globalId, index + 1, false, true)
        }
    }

    /** Finds the first visible video in the viewport and starts playing it. */
    private fun playFirstVideoInViewport(globalId: String) {
        val config = getCurrentConfig(globalId) ?: return
        val feedInterface = config.feedInterface
        // If no item is visible, nothing plays.
        val firstIndex = feedInterface.firstItemInViewport()?: return
        playVideo(globalId, firstIndex, false, true)
    }

    private data class FullScreenPlaybackCompletion(
        val config: FullScreenAutoPlayConfig,
        val currentIndex: Int,
        val playerId: String,
        val completedPlayCount: Int,
        val hasNextVideo: Boolean
    )

    companion object {
        private const val PLAYER_POOL_SIZE = 3
        private const val MILLIS_PER_SECOND = 1000L
        private const val VIDEO_START_POSITION_MILLIS = 0L
    }
}
