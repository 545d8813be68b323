/*
 * Boolean callback that ignores its argument, for callers needing no response.
 */
package com.lanmedor.core.common

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
