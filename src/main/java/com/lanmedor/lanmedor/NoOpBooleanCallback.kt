package com.lanmedor.lanmedor

/**
 * Callback that ignores the boolean result it receives.
 */
object NoOpBooleanCallback : (Boolean) -> Unit {
    /**
     * Intentionally empty, for APIs that need a boolean callback whose result is unused.
     */
    override fun invoke(value: Boolean) {
    }
}
