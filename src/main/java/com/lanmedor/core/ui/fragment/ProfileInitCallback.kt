/*
 * Initializes the profile display, skipping it while the fragment has no view.
 */
package com.lanmedor.core.ui.fragment

internal class ProfileInitCallback(
    private val fragment: FeedEmbedFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.view == null) return
        fragment.initProfileDisplay()
    }
}
