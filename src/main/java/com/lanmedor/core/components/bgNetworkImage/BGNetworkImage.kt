/*
 * Shows a remote image with Coil's SubcomposeAsyncImage, clipped to a circle or rounded rectangle
 * taken from the BGImageModel. Each load state passes through onState, which sets a remembered
 * hideComponent flag when hideOnFallback is on and then forwards the state to the caller's
 * callback. The content slot draws the model's placeholder on Error or Empty, and the loaded image
 * otherwise. Once the flag turns true, the next recomposition returns early and draws nothing.
 */
package com.lanmedor.core.components.bgNetworkImage

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.lanmedor.core.components.bgImage.BGImageModel

/**
 * Remote image component.
 * Shows the model's placeholder while the load has failed or is empty.
 */
@Composable
fun BGNetworkImage(
    bgImageModel: BGImageModel,
    modifier: Modifier = Modifier,
    onState: ((AsyncImagePainter.State) -> Unit)? = null
) {
    val shape = if (bgImageModel.isCircle) {
        CircleShape
    } else {
        RoundedCornerShape(bgImageModel.cornerRadius)
    }

    // Keying the remembered flag by this url resets it to false whenever a different url arrives,
    // so a new address gets a fresh load attempt.
    val url = bgImageModel.imageUrl
    // Set when the load fails or is empty, so the component can be hidden on fallback
    var hideComponent by remember(url) { mutableStateOf(false) }

    // Both conditions are needed, so a true flag alone never hides the image.
    if (bgImageModel.hideOnFallback && hideComponent) {
        return
    }

    val contentDescription = bgImageModel.contentDescription
    val contentScale = bgImageModel.contentScale
    var modifier = modifier.clip(shape)

    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        onState = { state ->
            if (bgImageModel.hideOnFallback) {
                // An Error state always hides the component. An Empty state hides it only if the
                // url is null or blank, so Empty with "a.png" keeps it shown.
                hideComponent =
                    when (state) {
                        is AsyncImagePainter.State.Error -> true
                        is AsyncImagePainter.State.Empty -> bgImageModel.imageUrl.isNullOrBlank() // onError/onEmpty scenario
                        else -> false
                    }
            }
            onState?.invoke(state)
        },
        contentScale = contentScale,
        content = {
            when (painter.state) {
                is AsyncImagePainter.State.Error, is AsyncImagePainter.State.Empty -> {
                    // The placeholder is drawn inside the clipped modifier, so it takes the same
                    // shape as the image.
                    bgImageModel.placeHolder()
                }
                else -> SubcomposeAsyncImageContent()
            }
        }
    )
}
