/*
 * Retries an ad load for one feed cell. Invoking it posts to the UI thread, unless the activity is
 * finishing or destroyed. It then reloads the ad at the stored position with the retry index
 * raised by one.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import com.lanmedor.core.data.model.ExploreViewModel

internal class AdRetryLambda(
    private val activity: Activity,
    private val retryIndex: Int,
    private val adapter: FeedRTAdapter,
    private val model: ExploreViewModel,
    private val holder: FeedRTAdapter.ViewHolder,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        postRetry()
    }

    private fun postRetry() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread { retryLoad(retryIndex, adapter, model, holder, position) }
    }

    companion object {
        internal fun retryLoad(retryIndex: Int, adapter: FeedRTAdapter, model: ExploreViewModel, holder: FeedRTAdapter.ViewHolder, position: Int) {
            // For example, retry index 2 reloads with nextRetryIndex 3.
            adapter.loadAdAt(model, holder, position, nextRetryIndex = retryIndex + 1)
        }
    }
}
