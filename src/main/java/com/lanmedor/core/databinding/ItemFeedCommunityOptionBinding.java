/*
 * Binds the item_feed_community_option layout: a CustomLinearLayout root holding a divider view, a
 * lock icon, a DisplayPictureView and a community-name text view. Both inflate overloads create
 * the views and pass the root to bind. bind checks the children by id in the order itemDivider,
 * ivLock, llDp, tvCommunityName, casting the root between llDp and tvCommunityName. The first
 * missing id ends the search with a NullPointerException naming it. The fields match
 * ItemFeedCommunitySdkBinding, but this class reads a different layout resource.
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
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ItemFeedCommunityOptionBinding implements ViewBinding {
    /**
     * Same object as llMain, because bind passes the cast root for both.
     */
    public final CustomLinearLayout rootView;
    /**
     * Typed as plain View, so the layout may use any view class for the divider.
     */
    @NonNull
    public final View itemDivider;

    @NonNull
    public final CustomImageView ivLock;

    @NonNull
    public final DisplayPictureView llDp;

    @NonNull
    public final CustomLinearLayout llMain;

    @NonNull
    public final CustomTextView tvCommunityName;

    /**
     * Stores the six references unchecked; bind is what guarantees they are non-null.
     */
    public ItemFeedCommunityOptionBinding(@NonNull CustomLinearLayout rootView, @NonNull View itemDivider, @NonNull CustomImageView ivLock, @NonNull DisplayPictureView llDp, @NonNull CustomLinearLayout llMain, @NonNull CustomTextView tvCommunityName) {
        this.rootView = rootView;
        this.itemDivider = itemDivider;
        this.ivLock = ivLock;
        this.llDp = llDp;
        this.llMain = llMain;
        this.tvCommunityName = tvCommunityName;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedCommunityOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating unattached lets bind receive this layout's root. parent must be non-null when
     * attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ItemFeedCommunityOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feed_community_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedCommunityOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // itemDivider is checked first. With several children absent, the message names the
            // earliest one in this order.
            id = R.id.itemDivider;
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.ivLock;
            CustomImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.llDp;
            DisplayPictureView llDp = ViewBindings.findChildViewById(rootView, id);
            if (llDp == null) {
                break missingId;
            }

            // A root that is not a CustomLinearLayout throws ClassCastException here, after the
            // three earlier lookups have passed and before tvCommunityName is checked.
            CustomLinearLayout llMain = (CustomLinearLayout) rootView;

            id = R.id.tvCommunityName;
            CustomTextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
            if (tvCommunityName == null) {
                break missingId;
            }

            // llMain is passed as both rootView and llMain.
            return new ItemFeedCommunityOptionBinding(llMain, itemDivider, ivLock, llDp, llMain, tvCommunityName);
        }
        // For example, if ivLock is absent, id still equals R.id.ivLock at the break, and llDp and
        // tvCommunityName are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
