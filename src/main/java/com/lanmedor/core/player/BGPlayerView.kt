/*
 * Compose wrappers that show Media3 video in an AndroidView-hosted PlayerView with its controller
 * off. BGPlayerView keeps only an alpha value itself and leaves acquiring a pooled player, wiring
 * callbacks and deciding visibility to BGPlayerViewHelper; BGStandaloneVideoPlayer builds, owns
 * and releases its own ExoPlayer. Both turn ContentScale into a resize mode through toResizeMode.
 */
package com.lanmedor.core.player

import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.lanmedor.core.enums.PlayerState

/**
 * Video surface for [containerId] in the feed's shared player pool: the player is acquired through
 * the feed's [LocalPlayerHandler] while [playerState] shows the surface, and the surface fades in
 * once playback is ready.
 */
@OptIn(UnstableApi::class)
@Composable
fun BGPlayerView(
    modifier: Modifier,
    containerId: String,
    videoUrl: String,
    playerState: MutableState<PlayerState>,
    expandMode: MutableState<Boolean>,
    gravity: ContentScale
) {
    val playerHandler = LocalPlayerHandler.current
    // Starts at 0 and is recreated at 0 when containerId changes; setPlayerCallbacks receives it
    // so it can raise it later.
    val playerAlpha = remember(containerId) { mutableFloatStateOf(0f) }
    // Acquired again whenever the container, the URL or the state value changes; while those three
    // stay the same, recompositions reuse the same player.
    val player = remember(containerId, videoUrl, playerState.value) {
        BGPlayerViewHelper.acquirePlayer(playerState, playerHandler, containerId, videoUrl)
    }
    LaunchedEffect(player, expandMode.value) {
        BGPlayerViewHelper.setPlayerCallbacks(player, expandMode.value, playerState, playerAlpha, playerHandler)
    }
    // Only hides: when the state stops allowing the surface, alpha drops to 0 at once, and raising
    // it again is left to the callbacks.
    LaunchedEffect(playerState.value) {
        if (!BGPlayerViewHelper.shouldShowPlayerSurface(playerState.value)) playerAlpha.floatValue = 0f
    }
    // factory runs once per view; update runs on every recomposition and attaches the current
    // player and resize mode.
    AndroidView(
        factory = { PlayerView(it).apply { useController = false } },
        update = {
            it.player = player
            it.resizeMode = gravity.toResizeMode()
        },
        modifier = modifier.alpha(playerAlpha.floatValue)
    )
}

/**
 * A video that plays on its own player, outside the feed's pool, released when it leaves the
 * composition.
 */
@OptIn(UnstableApi::class)
@Composable
fun BGStandaloneVideoPlayer(
    url: String,
    modifier: Modifier,
    contentScale: ContentScale
) {
    val context = LocalContext.current
    // One player per url; a new url builds a new player, and the DisposableEffect keyed on the
    // player releases the old one.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    AndroidView(
        factory = { PlayerView(it).apply { useController = false } },
        update = {
            it.player = player
            it.resizeMode = contentScale.toResizeMode()
        },
        modifier = modifier
    )
}

@OptIn(UnstableApi::class)
private fun ContentScale.toResizeMode(): Int = when (this) {
    // Crop fills the view and cuts off the overflow with ZOOM, FillBounds stretches with FILL, and
    // every other scale letterboxes with FIT.
    ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
}
