/*
 * Composition local holding the UIAction handler; reading it without a provider throws.
 */
package com.lanmedor.core.utility

import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.actions.UIAction

val LocalActionInterceptor = staticCompositionLocalOf<(UIAction) -> Unit> {
    error("No event sink provided")
}
