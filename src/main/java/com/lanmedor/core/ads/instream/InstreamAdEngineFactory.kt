/*
 * Builds a new InstreamAdEngine from a context, a player handler and an ad player id.
 */
package com.lanmedor.core.ads.instream

import android.content.Context
import com.lanmedor.core.player.BGPlayerHandler

/** Constructs a fresh [InstreamAdEngine]. */
interface InstreamAdEngineFactory {
    fun create(
        context: Context,
        playerHandler: BGPlayerHandler,
        adPlayerId: String,
    ): InstreamAdEngine
}
