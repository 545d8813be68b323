/*
 * Hands the brand-configuration result to the feed fragment on its activity's UI thread.
 */
package com.lanmedor.lanmedor

import android.view.View

/**
 * Answer of the brand configuration fetch: the feed starts once the configuration is there;
 * without it the loader is taken away.
 */
class FeedLoadCallback(private val fragment: FeedFragment) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        // With no activity attached, the result is dropped and neither branch runs.
        fragment.activity?.runOnUiThread {
            if (isSuccess) {
                fragment.verifyTokenAndStartFetchFeed(false)
            } else {
                fragment.loadingAnimation?.visibility = View.GONE
            }
        }
    }
}
