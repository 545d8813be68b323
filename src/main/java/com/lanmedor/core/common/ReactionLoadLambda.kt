/*
 * Suspend wrapper around DynamicReactionManager, awaited alongside font and language downloads by
 * BrandConfigFetchLambda.
 */
package com.lanmedor.core.common

import android.content.Context

/**
 * Loads the comment-reaction resources.
 */
internal class ReactionLoadLambda(private val context: Context) {
        suspend operator fun invoke() {
            DynamicReactionManager.loadReactionResources(context)
        }
    }
