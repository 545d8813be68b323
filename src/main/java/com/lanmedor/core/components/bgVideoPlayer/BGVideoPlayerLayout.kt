/*
 * Renders a video component: BGVideoPlayer decodes the model's content key map, content and
 * layout, resolves thumbnail, video URL and container id through the ContentResolver, and stacks
 * an optional thumbnail under the player. BGVideoPlayerLayout turns the gravity string into one
 * ContentScale shared by image and player. A resolved container id makes the player follow the
 * handler's state for that id; otherwise a standalone player is used. If no video URL resolves,
 * nothing is emitted.
 */
package com.lanmedor.core.components.bgVideoPlayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGContentGravity
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.player.BGPlayerView
import com.lanmedor.core.player.BGStandaloneVideoPlayer
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.utility.Parser
import kotlinx.serialization.Serializable

@Serializable
data class BGVideoPlayerLayout(
    val gravity: String? = null
) {
    /**
     * Maps gravity to a ContentScale: FILL crops, FIT fits, and any other parsed value gives null
     * so the caller chooses its own default.
     */
    val resolvedGravity: ContentScale?
        get() {
            val normalizedGravity = gravity.orEmpty()
            val resolvedGravity = BGContentGravity.fromString(normalizedGravity)
            return when (resolvedGravity) {
                BGContentGravity.FILL -> ContentScale.Crop
                BGContentGravity.FIT -> ContentScale.Fit
                else -> null
            }
        }
}

@Composable
fun BGVideoPlayer(
    model: BGComponentModel,
    resolver: ContentResolver,
    layoutScope: Any
) {
    val modifier = model.layout.toModifier(layoutScope)

    // Each of the three decodes fails soft: an exception leaves its value null, and only this one
    // logs the message.
    val content: BGVideoPlayerContentKeyMap? = model.contentKeyMap?.let {
        try {
            Parser.json.decodeFromJsonElement(
                BGVideoPlayerContentKeyMap.serializer(),
                Parser.toJsonElement(it)
            )
        } catch (e: Exception) {
            BGSDKLogger.e("TAG_error", "decode: ${e.message}")
            null
        }
    }
    val contentjson: BGVideoPlayerContentModel? = model.content?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(
                BGVideoPlayerContentModel.serializer(),
                it.rawValue
            )
        } catch (e: Exception) {
            null
        }
    }
    val layout: BGVideoPlayerLayout? = model.layout?.let {
        try {
            AnyCodable.json.decodeFromJsonElement(
                BGVideoPlayerLayout.serializer(),
                it.rawValue
            )
        } catch (e: Exception) {
            null
        }
    }
    // Values resolved through the content key map take precedence over those decoded from the
    // model's content.
    val imgUrl = resolver.resolveAs<String>(content?.thumbnail) ?: contentjson?.thumbnail ?: contentjson?.thumbnail
    // Without any video source there is nothing to render
    val video = resolver.resolveAs<String>(content?.source) ?: resolver.resolveAs<String>(content?.sourceMp4) ?: contentjson?.video ?: return

    // A resolved container id ties this view to player state held by the handler; without one the
    // player below is standalone.
    val containerId = resolver.resolveAs<String>("containerId")

    val playerHandler = LocalPlayerHandler.current
    // Fit is the fallback both when the layout fails to decode and when its gravity maps to null.
    val resolvedGravity = layout?.resolvedGravity ?: ContentScale.Fit

    // Children draw in order, so the thumbnail sits beneath the player, both filling the box.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (imgUrl != null) {
            BGNetworkImage(
                bgImageModel = BGImageModel(
                    imageUrl = imgUrl,
                    contentDescription = "",
                    contentScale = resolvedGravity
                ),
                modifier = Modifier.fillMaxSize() // fill container
            )
        }



        // Player state and expand mode are looked up from the handler by this container id.
        if (containerId != null) {
            BGPlayerView(
                modifier = Modifier.fillMaxSize(), // fill container
                containerId = containerId,
                videoUrl = video,
                playerState = playerHandler.getPlayerState(containerId),
                expandMode = playerHandler.getPlayerExpandState(containerId),
                gravity = resolvedGravity
            )
        } else {
            // Clipped so a cropped video cannot draw outside the box.
            BGStandaloneVideoPlayer(
                url = video,
                modifier = Modifier
                    .fillMaxSize() // fill container
                    .clipToBounds(),
                contentScale = resolvedGravity
            )
        }

    }
}
