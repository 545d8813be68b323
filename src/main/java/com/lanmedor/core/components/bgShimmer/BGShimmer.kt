package com.lanmedor.core.components.bgShimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * A shimmering gray placeholder box, sized and clipped according to [model].
 * The shimmer uses view-relative bounds.
 */
@Composable
fun BGShimmer(modifier: Modifier, model: BGShimmerModel) = rememberShimmer(
    shimmerBounds = ShimmerBounds.View,
    theme =
        defaultShimmerTheme.copy(
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = 800, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
        )
).let { shimmerInstance ->
    Box(
        modifier =
            modifier
                .then(model.width?.let { Modifier.width(it) } ?: Modifier)
                .then(model.height?.let { Modifier.height(it) } ?: Modifier)
                .then(model.aspectRatio?.let { Modifier.aspectRatio(it) } ?: Modifier)
                .clip(model.cornerRadius)
                .shimmer(shimmerInstance)
                .background(Color.Gray)
    )
}
