/*
 * Callbacks for picking a brand or a brand/community index pair.
 */
package com.lanmedor.core.ui.adapter

import com.lanmedor.core.data.model.BrandModel

interface BrandCommunitySelectListener {
    fun onBrandClick(brand: BrandModel?)
    fun onSelect(brandIndex: Int, commIndex: Int)
}
