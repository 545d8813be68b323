/*
 * Binds the item_feed_brand layout: a CustomLinearLayout root holding a DisplayPictureView and a
 * name text view. Both inflate overloads create the views and hand the root to bind. bind checks
 * llDp, casts the root, then checks tvName, throwing a NullPointerException with the first missing
 * id. The root is exposed twice, as rootView and as llMain.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ItemFeedBrandBinding implements ViewBinding {
    /**
     * Same object as llMain; getRoot returns it.
     */
    public final CustomLinearLayout rootView;
    @NonNull
    public final DisplayPictureView llDp;
    @NonNull
    public final CustomLinearLayout llMain;

    @NonNull
    public final CustomTextView tvName;

    public ItemFeedBrandBinding(@NonNull CustomLinearLayout rootView, @NonNull DisplayPictureView llDp, @NonNull CustomLinearLayout llMain, @NonNull CustomTextView tvName) {
        this.rootView = rootView;
        this.llDp = llDp;
        this.llMain = llMain;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static ItemFeedBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feed_brand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first missing view.
     */
    @NonNull
    public static ItemFeedBrandBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.llDp;
            DisplayPictureView llDp = ViewBindings.findChildViewById(rootView, id);
            if (llDp == null) {
                break missingId;
            }

            // The cast falls between the two lookups. A root of the wrong type fails with
            // ClassCastException only once llDp has been found, and before tvName is checked.
            CustomLinearLayout llMain = (CustomLinearLayout) rootView;

            id = R.id.tvName;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // llMain fills both the rootView and llMain parameters.
            return new ItemFeedBrandBinding(llMain, llDp, llMain, tvName);
        }
        // For example, with llDp present and tvName absent, the break leaves id at R.id.tvName, so
        // the message carries tvName's resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
