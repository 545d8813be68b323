/*
 * Dynamic composition locals for focus, which default to unfocused and index -1.
 */
package com.lanmedor.core.feed

import androidx.compose.runtime.compositionLocalOf

val LocalIsFocused = compositionLocalOf { false }
val LocalCardFocusIndex = compositionLocalOf { -1 }
