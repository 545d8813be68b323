/*
 * Wraps an EmbedAutoLoginTask as a plain no-argument callback that just runs it.
 */
package com.lanmedor.core.data.viewmodel

class AutoLoginRunner(
    private val autoLoginTask: EmbedAutoLoginTask
) : () -> Unit {
    override fun invoke() {
        autoLoginTask.invoke()
    }
}
