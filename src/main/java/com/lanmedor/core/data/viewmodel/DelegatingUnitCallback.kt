package com.lanmedor.core.data.viewmodel

/** Trampoline callback for activity login-key save completion. Delegates to the onComplete task. */
internal class DelegatingUnitCallback(private val action: PlacementAutoLoginTask) : () -> Unit {
    /**
     * Forwards to the task unchanged, so whatever PlacementAutoLoginTask does runs only after the
     * key save reports completion.
     */
    override fun invoke() = action()
}
