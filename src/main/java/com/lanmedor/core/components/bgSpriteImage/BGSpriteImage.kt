/*
 * Shows one frame of a sprite sheet laid out as 12 columns by 10 rows, loaded through Coil at its
 * original size, choosing the cell for the current playback second. Nothing is drawn until the
 * painter reports success. Then a rounded, bordered Canvas sized from the window width scales the
 * whole sheet so that one cell fills it and shifts it onto the chosen cell.
 */
package com.lanmedor.core.components.bgSpriteImage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.lanmedor.core.utility.Utility.MILLIS_IN_SECOND

private const val MAX_LINES = 10
private const val MAX_COLUMNS = 12
const val SPRITE_DEFAULT_WIDTH_FRACTION = 0.23f
const val SPRITE_DEFAULT_ASPECT_RATIO = 9f / 16f

@Composable
fun BGSpriteImage(url: String, currentTime: Long, widthFraction: Float = SPRITE_DEFAULT_WIDTH_FRACTION, aspectRatio: Float = SPRITE_DEFAULT_ASPECT_RATIO) {
    val context = LocalContext.current
    // Keyed on url, so the request is rebuilt only when the url changes; Size.ORIGINAL keeps the
    // sheet at full resolution, so the cell size is derived from its true pixel size.
    val model = remember(url) {
        ImageRequest.Builder(context).data(url).size(Size.ORIGINAL).memoryCachePolicy(CachePolicy.ENABLED).diskCachePolicy(CachePolicy.ENABLED).build()
    }
    val painter = rememberAsyncImagePainter(model = model)
    val state = painter.state
    if (state is AsyncImagePainter.State.Success) {
        val imageWidth = state.painter.intrinsicSize.width
        val imageHeight = state.painter.intrinsicSize.height
        val subWidth = imageWidth / MAX_COLUMNS
        val subHeight = imageHeight / MAX_LINES
        val density = LocalDensity.current
        val windowInfo = LocalWindowInfo.current
        val screenWidthPx = windowInfo.containerSize.width
        // For example, a 1080 px window at 0.23 gives 248.4 px, converted to dp; height is width
        // divided by the 9/16 ratio.
        val spriteWidthDp = with(density) { (screenWidthPx * widthFraction).toDp() }
        val spriteHeightDp = spriteWidthDp / aspectRatio
        // One thumbnail per second, laid out row by row in the sprite sheet
        val currentIndex = (currentTime / MILLIS_IN_SECOND).toInt()
        val line = currentIndex / MAX_COLUMNS
        val column = currentIndex % MAX_COLUMNS
        Canvas(modifier = Modifier.width(spriteWidthDp).height(spriteHeightDp).clip(RoundedCornerShape(8.dp)).border(width = 2.dp, color = Color.White, shape = RoundedCornerShape(8.dp))) {
            val cropWidth = subWidth.toFloat()
            val cropHeight = subHeight.toFloat()
            // A zero size or an unspecified NaN size fails these checks, which avoids dividing by
            // zero below.
            if (cropWidth > 0 && cropHeight > 0) {
                val scaleX = size.width / cropWidth
                val scaleY = size.height / cropHeight
                // Scaling about the origin comes first, so the translation is in sheet units and
                // moves the chosen cell's corner to the canvas origin.
                withTransform({
                    scale(scaleX = scaleX, scaleY = scaleY, pivot = Offset.Zero)
                    translate(left = -column * cropWidth, top = -line * cropHeight)
                }) {
                    // Draws at the full sheet size rather than the canvas size, so the scale above
                    // maps exactly one cell onto the canvas.
                    with(state.painter) { draw(size.copy(width = imageWidth.toFloat(), height = imageHeight.toFloat()), 1.0f) }
                }
            }
        }
    }
}
