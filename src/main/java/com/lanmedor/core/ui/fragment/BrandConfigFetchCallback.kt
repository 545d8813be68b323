/*
 * Loads the fragment's user mini profile only when the fetch succeeded and the fragment is still
 * added; otherwise nothing happens.
 */
package com.lanmedor.core.ui.fragment

/**
 * Waits for the brand configuration that the mini profile needs: once it is fetched, the embed
 * feed loads the signed-in user's mini profile.
 */
internal class BrandConfigFetchCallback(private val fragment: FeedEmbedFragment) : (Boolean) -> Unit {
    override fun invoke(isFetched: Boolean) {
        if (isFetched && fragment.isAdded) {
            fragment.loadUserMiniProfile()
        }
    }
}
