/*
 * Reports accessibility focus on a row to the adapter's interaction listener; every event still
 * goes through default delivery first.
 */
package com.lanmedor.core.ui.adapter

import android.view.View
import android.view.accessibility.AccessibilityEvent

class SetAccessibilityDelegate6(private val adapter: GenuinBaseAdapter, private val holder: GenuinBaseAdapter.GenuinBaseViewHolder) : View.AccessibilityDelegate() {
    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        super.sendAccessibilityEvent(host, eventType)
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // Read at event time; NO_POSITION if the row is unbound.
            adapter.interactionListener.onAccessibilityFocus(holder.absoluteAdapterPosition)
        }
    }
}
