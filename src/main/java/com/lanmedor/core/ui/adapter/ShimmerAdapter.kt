/*
 * Supplies a fixed number of placeholder tiles to a RecyclerView while real content loads. The
 * constructor settings pick a horizontal or vertical tile layout and shape every tile. All shaping
 * happens once, in the ViewHolder's init when the view is created. Binding adds nothing, so
 * recycled tiles keep the shape they were created with.
 */
package com.lanmedor.core.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanmedor.core.core.enums.ScrollDirection
import com.lanmedor.core.databinding.ShimmerCarouselBinding
import com.lanmedor.core.databinding.ShimmerVerticalCarouselBinding
import com.google.android.material.card.MaterialCardView

class ShimmerAdapter(
    private val tileCornerRadius: Int,
    private val scrollDirection : ScrollDirection = ScrollDirection.HORIZONTAL,
    private val cellHeight: Int = 0,
    private val aspectRatio: String = "9:16",
    private val itemCount: Int = 5
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VERTICAL gets the vertical tile layout; HORIZONTAL, the default, and any other value get
        // the horizontal one.
        val view = if (scrollDirection == ScrollDirection.VERTICAL) {
            ShimmerVerticalCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ShimmerCarouselBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = itemCount

    /**
     * Placeholders show no data, so nothing is bound per position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    inner class ViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            when (binding) {
                is ShimmerCarouselBinding -> {
                    // The cast requires shimmerMain to sit inside a ConstraintLayout, where
                    // dimensionRatio such as the default "9:16" is read as width:height.
                    val params = binding.shimmerMain.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = aspectRatio
                    (binding.shimmerMain as MaterialCardView).radius = tileCornerRadius.toFloat()
                }
                is ShimmerVerticalCarouselBinding -> {
                    val params = binding.shimmerMain.layoutParams as ConstraintLayout.LayoutParams
                    // A cellHeight of 0 means no fixed height, so the ratio sizes the tile; for
                    // example, cellHeight 240 sets a 240 px height and ignores aspectRatio.
                    if (cellHeight == 0) {
                        params.dimensionRatio = aspectRatio
                    } else {
                        params.height = cellHeight
                    }
                    (binding.shimmerMain as MaterialCardView).radius = tileCornerRadius.toFloat()
                }
            }
        }
    }
}
