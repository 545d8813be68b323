/*
 * Shows a fixed list of guideline entries in a bottom sheet list, one row per item, each with its
 * number, title and description.
 */
package com.lanmedor.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.data.model.GuideLineModel

/**
 * Items are only read by index and never changed here, so the list size is the row count.
 */
class GuideLineBottomSheetAdapter(private val items: List<GuideLineModel>) : RecyclerView.Adapter<GuideLineBottomSheetAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val itemPosition: TextView = itemView.findViewById(R.id.tvId)
        val itemTitle: TextView = itemView.findViewById(R.id.tvTitleName)
        val itemDescription: TextView = itemView.findViewById(R.id.tvDescription)
    }
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_guidline,  parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        var item: GuideLineModel = items[position]
        holder.itemDescription.setText(item.description)
        holder.itemTitle.setText(item.title)
        // A trailing dot is appended, so position 3 shows as "3.".
        holder.itemPosition.text = item.position.toString() + "."
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
