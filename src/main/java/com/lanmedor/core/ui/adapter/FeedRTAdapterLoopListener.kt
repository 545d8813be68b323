/*
 * Handles subscribe and join actions on the end-of-feed loop suggestions pager. It updates the
 * adapter's subscribed-loop count and its end-of-feed listener, then moves the pager to the next
 * suggestion after a half-second delay on the main thread.
 */
package com.lanmedor.core.ui.adapter

import android.os.Handler
import android.os.Looper

internal class FeedRTAdapterLoopListener(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.EndOfFeedLoopsViewHolder
) : ButtonClickListener {
    override fun onRequestAPIComplete(isSuccess: Boolean) {
         /*empty*/
    }

    override fun onSubscribeAPIComplete(isSuccess: Boolean) {
        adapter.endOfFeedListener?.onApiComplete(isSuccess)
    }

    override fun onSubscribe(position: Int, isSubscribe: Boolean) {
        if (isSubscribe) {
            // Each toggle adds or removes one, so the count holds subscribes minus unsubscribes.
            adapter.eofSubscribedLoopCount++
        } else {
            adapter.eofSubscribedLoopCount--
        }

        adapter.endOfFeedListener?.onLoopSubscribeClick(isSubscribe)
        // Advances only when a next item exists: with 5 suggestions, positions 0 to 3 move on and
        // position 4 stays; a null list gives a limit of -1, so nothing moves.
        if (isSubscribe && position < (adapter.loopSuggestions?.size ?: 0) - 1) {
            Handler(Looper.getMainLooper()).postDelayed({
                scrollToNextLoopAfterDelay(
                    holder,
                    position
                )
            }, 500)
        }
    }

    override fun onRequestToJoin(position: Int) {
        if (position < (adapter.loopSuggestions?.size ?: 0) - 1) {
            Handler(Looper.getMainLooper()).postDelayed(
                { scrollToNextLoop(holder, position) },
                500
            )
        }
    }

    private fun scrollToNextLoopAfterDelay(holder: FeedRTAdapter.EndOfFeedLoopsViewHolder, position: Int) {
        scrollToNextLoop(holder, position)
    }

    // Scroll to next loop
    private fun scrollToNextLoop(
        holder: FeedRTAdapter.EndOfFeedLoopsViewHolder,
        currentPosition: Int
    ) {
        holder.vpLoopSuggestions.setCurrentItem(currentPosition + 1, true)
    }
}
