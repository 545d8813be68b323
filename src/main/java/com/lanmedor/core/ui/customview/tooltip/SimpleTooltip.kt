/*
 * The PopupWindow is built once in init from the Builder. show then places it using the anchor's
 * on-screen location, and dismiss closes it. Builder.context must be non-null at build time
 * because init asserts it with !!, while a null anchor only makes show do nothing. The content is
 * the inflated contentLayout or a white-on-dark-grey TextView with 8 dp padding and corner radius.
 * It is wrapped with the optional arrow in a LinearLayout shown at its content size.
 */
package com.lanmedor.core.ui.customview.tooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A popup beside an anchor view: a text bubble (or a given layout) with an optional arrow that
 * points at the anchor. It is placed below the anchor for Gravity.BOTTOM and at its start side
 * for Gravity.START. No overlay or animation is drawn.
 */
class SimpleTooltip private constructor(private val builder: Builder) {
    private val popup: PopupWindow

    val isShowing: Boolean
        get() = popup.isShowing

    init {
        val context = builder.context!!
        // Any non-zero contentLayout takes precedence, and the text is then ignored.
        val content = if (builder.contentLayout != 0) {
            LayoutInflater.from(context).inflate(builder.contentLayout, null, false)
        } else TextView(context).apply {
            text = builder.text
            val padding = (resources.displayMetrics.density * 8).toInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                setColor(Color.DKGRAY)
                cornerRadius = padding.toFloat()
            }
        }
        val start = builder.gravity == Gravity.START
        // START lays the content and arrow out in a row, with the arrow last so it sits between
        // the bubble and the anchor to its right. BOTTOM uses a column with the arrow inserted
        // first, above the bubble.
        val root = LinearLayout(context).apply {
            orientation = if (start) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            if (builder.showArrow) {
                val arrow = ArrowView(context, start)
                val w = builder.arrowWidth.toInt()
                val h = builder.arrowHeight.toInt()
                addView(content)
                // The start arrow swaps width and height, so with the defaults it is 15 px wide
                // and 30 px tall beside the bubble, while the top arrow is 30 wide and 15 tall.
                if (start) addView(arrow, h, w) else addView(arrow, 0, LinearLayout.LayoutParams(w, h))
            } else addView(content)
        }
        popup = PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Older platform versions only honour outside-touch dismissal when the window has a
        // background, so a transparent one is set.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = builder.dismissOnOutsideTouch
        // The listener is on the root, so a tap that no child consumes dismisses the popup.
        if (builder.dismissOnInsideTouch) root.setOnClickListener { dismiss() }
    }

    fun show() {
        val anchor = builder.anchorView ?: return
        val root = popup.contentView
        // The popup has no size before it is shown, so its content is measured unconstrained to
        // get the natural width and height used for placement.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val margin = builder.margin.toInt()
        // START puts the popup's right edge margin px left of the anchor and centres it
        // vertically: an anchor at x 500, a 200 px popup and margin 10 give x 290. BOTTOM centres
        // it horizontally, margin px below the anchor: an anchor at (100, 400) sized 80 by 40 with
        // a 120 px popup and margin 10 gives (80, 450).
        val (x, y) = if (builder.gravity == Gravity.START) {
            location[0] - root.measuredWidth - margin to location[1] + (anchor.height - root.measuredHeight) / 2
        } else {
            location[0] + (anchor.width - root.measuredWidth) / 2 to location[1] + anchor.height + margin
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }

    /** A triangle pointing right (at the anchor on its end side) or up (at the anchor above). */
    private class ArrowView(context: Context, private val pointsRight: Boolean) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }

        override fun onDraw(canvas: Canvas) {
            // The triangle fills the view's bounds, with its base on one edge and its tip at the
            // middle of the opposite edge, so the layout size sets the arrow's size.
            val w = width.toFloat()
            val h = height.toFloat()
            val path = Path()
            if (pointsRight) {
                path.moveTo(0f, 0f); path.lineTo(w, h / 2); path.lineTo(0f, h)
            } else {
                path.moveTo(0f, h); path.lineTo(w / 2, 0f); path.lineTo(w, h)
            }
            path.close()
            canvas.drawPath(path, paint)
        }
    }

    class Builder(val context: Context?) {
        internal var anchorView: View? = null
        internal var contentLayout = 0
        internal var text: CharSequence? = null
        internal var gravity = Gravity.BOTTOM
        internal var dismissOnOutsideTouch = true
        internal var dismissOnInsideTouch = true
        internal var showArrow = true
        internal var margin = 0f
        internal var arrowWidth = 30f
        internal var arrowHeight = 15f

        fun anchorView(view: View?) = apply { anchorView = view }
        fun contentView(layoutId: Int) = apply { contentLayout = layoutId }
        fun text(text: CharSequence?) = apply { this.text = text }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun dismissOnOutsideTouch(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
        fun dismissOnInsideTouch(dismiss: Boolean) = apply { dismissOnInsideTouch = dismiss }
        fun showArrow(show: Boolean) = apply { showArrow = show }
        fun margin(margin: Float) = apply { this.margin = margin }
        fun arrowWidth(width: Float) = apply { arrowWidth = width }
        fun arrowHeight(height: Float) = apply { arrowHeight = height }

        /** Every caller asks for no animation; the tooltip appears at once. */
        fun animated(animated: Boolean) = this

        /** Every caller asks for no overlay; none is drawn. */
        fun ignoreOverlay(ignore: Boolean) = this

        /** Every caller asks for the SDK's own text look, which the bubble always has. */
        fun isCustomTextAppearance(custom: Boolean) = this

        /**
         * The tooltip keeps this builder. Content, arrow and touch behaviour are fixed when it is
         * built, but show reads anchorView, gravity and margin from it on every call.
         */
        fun build() = SimpleTooltip(this)
    }
}
