/*
 * Binds the item_guidline layout, a RelativeLayout root with three text views, into final fields.
 * Both inflate overloads create the views and call bind. bind checks tvDescription, tvId and
 * tvTitleName in that order and throws a NullPointerException naming the first missing one. The
 * root is cast only once all three are found.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ItemGuidlineBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; it is not one of the looked-up children.
     */
    public final RelativeLayout rootView;
    @NonNull
    public final CustomTextView tvDescription;

    @NonNull
    public final CustomTextView tvId;

    @NonNull
    public final CustomTextView tvTitleName;

    /**
     * Keeps the references unchecked; bind supplies them from one tree.
     */
    public ItemGuidlineBinding(@NonNull RelativeLayout rootView, @NonNull CustomTextView tvDescription, @NonNull CustomTextView tvId, @NonNull CustomTextView tvTitleName) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.tvId = tvId;
        this.tvTitleName = tvTitleName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGuidlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflated root. It must be non-null when
     * attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static ItemGuidlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_guidline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup overwrites id before searching, so a break always reports the view that was just
     * missed.
     */
    @NonNull
    public static ItemGuidlineBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvDescription;
            CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvId;
            CustomTextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tvTitleName;
            CustomTextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleName == null) {
                break missingId;
            }

            // The cast comes after the lookups, so a root that is not a RelativeLayout throws
            // ClassCastException only when every child was found.
            return new ItemGuidlineBinding((RelativeLayout) rootView, tvDescription, tvId, tvTitleName);
        }
        // For example, with tvDescription present and tvId absent, the break leaves id at
        // R.id.tvId. tvTitleName is never checked, and the message names tvId.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
