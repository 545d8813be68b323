/*
 * Shows numbered guideline rows, choosing the brand or the regular row layout from isBrand. Both
 * layouts must contain tvCount, titleCV and desceCV, since the holder looks up all three as
 * non-null views. Only regular rows report clicks, passing the bound item to itemClickListener.
 */
package com.lanmedor.core.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.data.model.GuideLineModel

class CommunityGuidelinesAdapter(
    private val items: List<GuideLineModel>,
    private val isBrand: Boolean = false,
    private val itemClickListener: (GuideLineModel) -> Unit
) :
    RecyclerView.Adapter<CommunityGuidelinesAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View
        if (isBrand) {
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_brand_guideline, parent, false)
        } else {
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guidlines_layout, parent, false)
        }
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(items.get(position))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCount: TextView
        private val titleView: TextView
        private val descView: TextView

        init {
            tvCount = itemView.findViewById<TextView>(R.id.tvCount)
            titleView = itemView.findViewById<TextView>(R.id.titleCV)
            descView = itemView.findViewById<TextView>(R.id.desceCV)
        }

        fun bind(item: GuideLineModel) {
            // The number comes from the model's own position field, not the adapter position, so a
            // position of 3 shows as "3.".
            val indexText = item.position.toString() + "."
            tvCount.setText(indexText)
            // An empty or null title leaves the title view's text as it was.
            if (!TextUtils.isEmpty(item.title)) titleView.setText(item.title)
            // An empty or null description hides its view, and a non-empty one makes it visible
            // again, since holders are reused.
            if (!TextUtils.isEmpty(item.description)) {
                descView.setText(item.description)
                descView.visibility = View.VISIBLE
            }
            else descView.visibility = View.GONE
            // Brand rows get no click listener set here.
            if (!isBrand) {
                itemView.setOnClickListener { v: View? -> itemClickListener.invoke(item) }
            }
        }
    }
}
