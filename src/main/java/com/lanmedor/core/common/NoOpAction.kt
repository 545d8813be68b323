package com.lanmedor.core.common

/**
 * Used where a () -> Unit is required but no action is wanted.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
