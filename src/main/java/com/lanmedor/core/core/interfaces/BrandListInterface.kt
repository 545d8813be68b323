/*
 * Callback that receives the list of BrandModel items once they are loaded.
 */
package com.lanmedor.core.core.interfaces

interface BrandListInterface {
    fun onBrandsLoaded(brandList: java.util.ArrayList<com.lanmedor.core.data.model.BrandModel>)
}
