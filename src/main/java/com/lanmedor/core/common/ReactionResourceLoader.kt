package com.lanmedor.core.common

import android.content.Context

/**
 * Suspend wrapper that loads the dynamic reaction resources for this context.
 */
internal class ReactionResourceLoader(
    private val context: Context,
) {

    suspend fun run() {
        DynamicReactionManager.loadReactionResources(context)
    }
}
