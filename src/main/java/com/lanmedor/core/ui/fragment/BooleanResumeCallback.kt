/*
 * Loads the fragment's user mini profile only when invoked with true.
 */
package com.lanmedor.core.ui.fragment

internal class BooleanResumeCallback(
    private val fragment: FeedEmbedFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            fragment.loadUserMiniProfile()
        }
    }
}
