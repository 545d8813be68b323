/*
 * Exposes the manager's layoutManager property as a no-argument function with an untyped result.
 */
package com.lanmedor.core.common

internal class ScrollLayoutManagerGetter(
    private val manager: ScrollToNearestLinearLayoutManager
) : () -> Any? {
    override fun invoke(): Any? = manager.layoutManager
}
