/*
 * Gives typed access to the item_category layout: a CustomLinearLayout root containing a
 * category-name text view and a RecyclerView. Both inflate overloads build the tree from the
 * layout and call bind. bind finds the two children by id and then casts the root. A missing child
 * ends in a NullPointerException that names its id.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ItemCategoryBinding implements ViewBinding {
    public final CustomLinearLayout rootView;
    @NonNull
    public final RecyclerView rvSubCategories;

    @NonNull
    public final CustomTextView tvCategoryName;

    /**
     * Keeps the three references without checks; bind supplies them from one tree.
     */
    public ItemCategoryBinding(@NonNull CustomLinearLayout rootView, @NonNull RecyclerView rvSubCategories, @NonNull CustomTextView tvCategoryName) {
        this.rootView = rootView;
        this.rvSubCategories = rvSubCategories;
        this.tvCategoryName = tvCategoryName;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent only supplies layout params here. The later addView does the attaching and
     * needs a non-null parent.
     */
    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the failure path can name it.
        int id;
        missingId:
        {
            // rvSubCategories is looked up first, so if both children are missing the message
            // names rvSubCategories.
            id = R.id.rvSubCategories;
            RecyclerView rvSubCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvSubCategories == null) {
                break missingId;
            }

            id = R.id.tvCategoryName;
            CustomTextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A missing child is therefore
            // reported before a wrong root type would raise ClassCastException.
            return new ItemCategoryBinding((CustomLinearLayout) rootView, rvSubCategories, tvCategoryName);
        }
        // Turns the integer id left by the break into its resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
