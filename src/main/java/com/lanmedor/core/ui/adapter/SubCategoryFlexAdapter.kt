/*
 * Shows a category's topics as chips and lets each tap toggle a topic in place. The tap flips
 * isSelected on the shared SubCategoryModel, recolours the chip, and then notifies the listener.
 * The selection lives in the model, not in the view, so a rebound chip shows the right colours.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.core.enums.BEColorType
import com.lanmedor.core.core.interfaces.CategoryListener
import com.lanmedor.core.data.model.SubCategoryModel
import com.lanmedor.core.databinding.ItemSubcategoryBinding

/**
 * Topic chips of one category; a tap flips the topic's selection, then tells the listener.
 */
class SubCategoryFlexAdapter(
    private val context: Activity,
    private val topics: List<SubCategoryModel>,
    private val listener: CategoryListener
) : RecyclerView.Adapter<SubCategoryFlexAdapter.ChipViewHolder>() {

    class ChipViewHolder(val binding: ItemSubcategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipViewHolder(ItemSubcategoryBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = topics.size

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val topic = topics[position]
        // A null topic name is shown as empty text, so a recycled chip never keeps the previous
        // row's label.
        holder.binding.tvSubCategory.text = topic.topic ?: ""
        showSelection(holder, topic)
        holder.binding.cardSubCategory.setOnClickListener {
            // Each bind replaces the click listener, so the listener always acts on the topic now
            // bound. Recolouring comes before the callback, so the listener sees the new
            // isSelected.
            topic.isSelected = !topic.isSelected
            showSelection(holder, topic)
            listener.onSubCategorySelected(topic)
        }
    }

    /**
     * Selected chips use PRIMARY_MAIN with white text, and unselected chips use TERTIARY_100 with
     * TERTIARY_MAIN text.
     */
    private fun showSelection(holder: ChipViewHolder, topic: SubCategoryModel) {
        val background = if (topic.isSelected) BEColorType.PRIMARY_MAIN else BEColorType.TERTIARY_100
        val text = if (topic.isSelected) BEColorType.WHITE else BEColorType.TERTIARY_MAIN
        holder.binding.cardSubCategory.setCardBackgroundColor(BEColorType.parsedColor(background.value))
        holder.binding.tvSubCategory.setTextColor(BEColorType.parsedColor(text.value))
    }
}
