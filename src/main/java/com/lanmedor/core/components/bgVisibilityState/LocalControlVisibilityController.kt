/*
 * Passes the nearest host's controller down the tree, and is null outside any host.
 */
package com.lanmedor.core.components.bgVisibilityState

import androidx.compose.runtime.compositionLocalOf

val LocalControlVisibilityController = compositionLocalOf<ControlVisibilityController?> { null }
