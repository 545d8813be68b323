package com.lanmedor.core.core.interfaces;

import com.lanmedor.core.data.model.SubCategoryModel;

/**
 * Interface for handling the selection of a {@link com.lanmedor.core.data.model.SubCategoryModel}.
 * This interface provides a callback method to be implemented, allowing for action when a sub-category is selected.
 *
 */
public interface CategoryListener {

    /**
     * Callback method triggered when a sub-category is selected. This method is used to pass the selected
     * {@link com.lanmedor.core.data.model.SubCategoryModel} to the implementing class.
     *
     * @param subCategoryModel The {@link com.lanmedor.core.data.model.SubCategoryModel} selected by the user.
     */
    void onSubCategorySelected(SubCategoryModel subCategoryModel);
}
