/*
 * Exposes an optional SharedTransitionScope to descendant composables through a static composition
 * local.
 */
package com.lanmedor.core.sharedTransition

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Reads yield null unless an ancestor provides a scope.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSharedTransitionScope =
    staticCompositionLocalOf<SharedTransitionScope?> { null }
