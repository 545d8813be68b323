/*
 * Fires ClickableSpan clicks from touches. Each touch point is mapped to a character offset, and
 * the first span there is clicked on finger-up. Every event over a span is consumed.
 */
package unnamed

import android.text.Spannable
import android.text.Spanned
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : BaseMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        
        var x = event.x.toInt()
        var y = event.y.toInt()

        // Converts view coordinates to layout coordinates by removing padding, then adding scroll.
        // A tap at y=50 with 10 top padding and 20 scrollY lands at layout y=60.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())

        val links = (buffer as Spanned).getSpans(off, off, ClickableSpan::class.java)

        return if (links.isNotEmpty()) {
            when (action) {
                MotionEvent.ACTION_UP -> {
                    links[0].onClick(widget)
                    true
                }
                MotionEvent.ACTION_DOWN -> true
                else -> true
            }
        } else {
            // Off any span, the event is left unconsumed for other handlers.
            false
        }
    }

    companion object {
        private var instance: ClickableMovementMethod? = null

        @JvmStatic
        fun getInstance(): ClickableMovementMethod {
            if (instance == null) {
                instance = ClickableMovementMethod()
            }
            return instance!!
        }
    }
}
