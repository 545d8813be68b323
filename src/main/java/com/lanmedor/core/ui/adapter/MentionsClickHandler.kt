/*
 * Marks the adapter's mentions as tapped, then passes the tapped item to the listener.
 */
package com.lanmedor.core.ui.adapter

internal class MentionsClickHandler(
    val adapter: FeedRTAdapter
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        adapter.mentionsTapped = true
        adapter.adapterListener?.onMentionsClicked(p1)
    }
}
