/*
 * Wraps a focusable, wrap-content PopupWindow around the caller's view. show and dismiss just
 * forward to it.
 */
package com.lanmedor.core.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A dropdown that shows [content] below its anchor; [onDismiss] runs when it closes.
 */
class PopupMenuCustomLayout(context: Context, content: View, private val onDismiss: () -> Unit) {
    /**
     * Because the window is focusable, it takes touches and the back key, so tapping outside or
     * pressing back closes it and runs onDismiss.
     */
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 8 dp in pixels, for example 22 px at density 2.75.
        elevation = 8 * context.resources.displayMetrics.density
        setOnDismissListener { onDismiss.invoke() }
    }

    fun show(anchor: View) {
        popup.showAsDropDown(anchor)
    }

    fun dismiss() {
        popup.dismiss()
    }
}
