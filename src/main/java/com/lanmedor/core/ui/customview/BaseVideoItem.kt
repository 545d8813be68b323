/*
 * Builds one video tile for an embedded feed by inflating the embed layout and sizing its card
 * from the scroll direction, aspect ratio and optional fixed cell height. The sizing happens once,
 * in init, by editing the card's existing layout params in place. After layout, onSizeChanged
 * keeps the latest positive width in cellWidth, and openCurrentPlayer reuses the thumbnail's own
 * click handling.
 */
package com.lanmedor.core.ui.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.R
import com.lanmedor.core.databinding.ViewEmbedVideoBinding
import com.lanmedor.core.ui.customview.embed.GenuinEmbedCellBaseView

@SuppressLint("ViewConstructor")
class BaseVideoItem(
    context: Context,
    scrollDirection: ScrollDirection,
    aspectRatio: String,
    tileCornerRadius: Int,
    cellHeight: Float = 0f
) : ConstraintLayout(context), GenuinEmbedCellBaseView {

    var cardControlsType: CardControlsType

    var cellWidth = 0

    init {
        // The layout is inflated without a parent and then added with addView, so the layout
        // params set below are what place it.
        val binding = ViewEmbedVideoBinding.inflate(LayoutInflater.from(context), null, false)
        cardControlsType = CardControlsType.NONE

        addView(binding.root)
        // This is the card's own params object, so the edits below change it directly and need no
        // setLayoutParams call.
        val params: LayoutParams = binding.cardMain.layoutParams as LayoutParams

        // A vertical tile with cellHeight 300f keeps a fixed 300px height and gets no ratio. A
        // vertical tile with cellHeight 0f gets the ratio, and its height then follows its width.
        if (cellHeight == 0f || scrollDirection==ScrollDirection.HORIZONTAL) {
            params.dimensionRatio = aspectRatio
        }
        binding.cardMain.setRadius(tileCornerRadius.toFloat())

        when (scrollDirection) {
            ScrollDirection.VERTICAL -> {
                binding.clMain.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                )
                params.width = LayoutParams.MATCH_PARENT
                params.height = cellHeight.toInt()
            }
            ScrollDirection.HORIZONTAL -> {
                binding.clMain.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
                )
                // A width of 0 is match-constraint, so with a ratio such as "16:9" and a height of
                // 900px the width becomes 1600px.
                params.width = 0
                params.height = LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // cellWidth stays 0 until the first layout reports a positive width.
        if (w > 0 && w != oldw) {
            cellWidth = w
        }
    }


    /**
     * Opens the player the way a tap on the thumbnail does.
     */
    override fun openCurrentPlayer() {
        // This does nothing if no ivThumb view is in this hierarchy.
        findViewById<android.view.View>(R.id.ivThumb)?.performClick()
    }
}
