/*
 * True only when a brand's communities list exists and is empty; a null list gives false.
 */
package com.lanmedor.core.common

import com.lanmedor.core.data.model.BrandModel

object EmptyCommunitiesPredicate : (BrandModel) -> Boolean {
    override fun invoke(brand: BrandModel): Boolean {
        return brand.communities?.size == 0
    }
}
