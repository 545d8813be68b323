/*
 * Detaches a view from its ViewGroup parent; with any other parent, does nothing.
 */
package com.lanmedor.core.common

import android.view.View
import android.view.ViewGroup

internal fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
