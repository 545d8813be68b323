/*
 * Lists categories in a RecyclerView where each row shows a title and a wrapping flexbox grid of
 * its topics. Each row's nested list gets a new SubCategoryFlexAdapter on every bind. All nested
 * lists share one view pool, and the category listener is passed down to every topic adapter.
 */
package com.lanmedor.core.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanmedor.core.R
import com.lanmedor.core.core.interfaces.CategoryListener
import com.lanmedor.core.data.model.CategoryModel
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class CategoryAdapter(
    private val mContext: Activity,
    private val categoryList: List<CategoryModel>,
    private val categoryListener: CategoryListener
) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    /**
     * Shared by every nested sub-category list, so topic views scrolled out of one row can be
     * reused in another.
     */
    var viewPool: RecyclerView.RecycledViewPool? = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
        view.findViewById<RecyclerView>(R.id.rvSubCategories).setRecycledViewPool(viewPool)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val model = categoryList[position]
        holder.tvCategoryName?.setText(model.title)

        // Setup sub-categories RecyclerView
        val subCategoryAdapter = model.topics?.let {
            SubCategoryFlexAdapter(mContext,
                it, categoryListener)
        }
        holder.rvSubCategories?.setAdapter(subCategoryAdapter)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvCategoryName: TextView?
        var rvSubCategories: RecyclerView?

        init {
            tvCategoryName = itemView.findViewById<TextView?>(R.id.tvCategoryName)
            rvSubCategories = itemView.findViewById<RecyclerView?>(R.id.rvSubCategories)

            val layoutManager = FlexboxLayoutManager(mContext)
            // Returns children to the shared pool when the nested list is detached, instead of
            // keeping them in this row.
            layoutManager.setRecycleChildrenOnDetach(true)
            layoutManager.setFlexDirection(FlexDirection.ROW)
            layoutManager.setJustifyContent(JustifyContent.FLEX_START)
            rvSubCategories?.setLayoutManager(layoutManager)
        }
    }
}
