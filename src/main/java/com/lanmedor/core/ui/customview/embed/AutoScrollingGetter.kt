package com.lanmedor.core.ui.customview.embed

/**
 * Returns whether an auto-scroll is currently pending for the view.
 */
internal class AutoScrollingGetter(private val view: GenuinBaseView) : () -> Boolean {
    override fun invoke(): Boolean = view.isAutoScrollPending
}
