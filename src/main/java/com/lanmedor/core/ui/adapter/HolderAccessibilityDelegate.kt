/*
 * Ties accessibility gestures on a feed item to its player. Scroll-forward and scroll-backward
 * actions seek through the adapter's volume-key seek handlers. Accessibility focus on the item
 * while the player is playing sends a play/pause request to the adapter listener.
 */
package com.lanmedor.core.ui.adapter

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

internal class HolderAccessibilityDelegate(
    private val adapter: FeedRTAdapter,
    private val holder: FeedRTAdapter.ViewHolder,
) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> adapter.handleVolumeUpSeek(holder.player, holder.previewTimeBar)
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> adapter.handleVolumeDownSeek(
                holder.player,
                holder.previewTimeBar
            )
        }
        // Every action, seek or not, is still passed to the default delegate and its result
        // returned, so the seek does not consume it.
        return super.performAccessibilityAction(
            host,
            action,
            args
        )
    }

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        val player = holder.player
        if (player != null && AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED == eventType) {
            if (player.playWhenReady) {
                adapter.adapterListener?.onPlayPauseIH()
            }
        }
        super.sendAccessibilityEvent(host, eventType)
    }
}
