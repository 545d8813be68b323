/*
 * Frame layout holding two stacked bulb images, an empty one and a filled one, of which only one
 * is visible at a time. setSpark and setUnSpark both go through show, which hides one image and
 * shows the other. When asked to animate, show pops the shown image in from 60% to full size over
 * 200 ms.
 */
package com.lanmedor.core.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanmedor.core.R
import com.lanmedor.core.databinding.SparkViewBinding

/**
 * The spark (like) button of a feed item: a filled bulb when sparked, an empty one when not.
 */
class SparkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = SparkViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivEmptyBulb.setImageResource(R.drawable.spark_feed_unselected)
        binding.ivFilledBulb.setImageResource(R.drawable.spark_feed_selected)
        // Starts unsparked: only the empty bulb shows until a set call.
        binding.ivFilledBulb.visibility = View.GONE
    }

    fun setSpark(animate: Boolean) = show(binding.ivFilledBulb, binding.ivEmptyBulb, animate)

    fun setUnSpark(animate: Boolean) = show(binding.ivEmptyBulb, binding.ivFilledBulb, animate)

    private fun show(shown: View, hidden: View, animate: Boolean) {
        hidden.visibility = View.GONE
        shown.visibility = View.VISIBLE
        if (animate) {
            shown.scaleX = 0.6f
            shown.scaleY = 0.6f
            shown.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
        }
    }
}
