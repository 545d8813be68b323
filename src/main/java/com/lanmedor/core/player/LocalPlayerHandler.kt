package com.lanmedor.core.player

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Feed-level [BGPlayerHandler]; reading it without a provided value throws.
 */
val LocalPlayerHandler = staticCompositionLocalOf<BGPlayerHandler> {
    // Throws at read time, so every feed composition must provide a handler.
    error("No PlayerHandler provided")
}
