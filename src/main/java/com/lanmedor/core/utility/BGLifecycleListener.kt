/*
 * Composable that forwards every lifecycle event of the current LifecycleOwner to a callback. It
 * registers an observer while in composition and removes it on disposal or when the owner changes.
 */
package com.lanmedor.core.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun BGLifecycleListener(onLifecycleEvent: (Lifecycle.Event) -> Unit) {
    // The current LifecycleOwner
    val lifecycleOwner = LocalLifecycleOwner.current
    // The long-lived observer calls the newest callback after recomposition without being
    // re-registered.
    val currentOnLifecycleEvent by rememberUpdatedState(onLifecycleEvent)

    // Attach and remove the observer whenever the lifecycleOwner changes
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            currentOnLifecycleEvent(event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
