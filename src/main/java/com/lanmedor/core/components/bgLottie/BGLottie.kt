package com.lanmedor.core.components.bgLottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * BGLottie is a composable function that displays a lottie animation. The animation can be loaded from a resource file or a URL.
 *
 * @param modifier The modifier to be applied to the composable.
 * @param resource The resource file  id of the lottie animation to be displayed.
 */
@Composable
fun BGLottie(modifier: Modifier = Modifier, resource: Int) {
    BGLottie(modifier, LottieCompositionSpec.RawRes(resource))
}

/**
 * BGLottie is a composable function that displays a lottie animation. The animation can be loaded from a resource file or a URL.
 *
 * @param modifier The modifier to be applied to the composable.
 * @param url The URL of the lottie animation to be displayed.
 */
@Composable
fun BGLottie(modifier: Modifier = Modifier, url: String) {
    BGLottie(modifier, LottieCompositionSpec.Url(url))
}

/**
 * Both public overloads funnel here so resource and URL animations share identical playback
 * settings.
 */
@Composable
private fun BGLottie(modifier: Modifier, spec: LottieCompositionSpec) {
    // The composition is null until loaded (a URL spec fetches asynchronously), and nothing is
    // drawn meanwhile.
    val preloaderLottieComposition by rememberLottieComposition(spec)
    // Loops endlessly and always plays; there is no way to pause or stop it from the callers.
    val preloaderProgress by animateLottieCompositionAsState(
        preloaderLottieComposition,
        iterations = LottieConstants.IterateForever,
        isPlaying = true
    )
    LottieAnimation(
        preloaderLottieComposition,
        preloaderProgress,
        modifier = modifier,
    )
}
