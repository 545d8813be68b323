/*
 * Gives typed, final access to the views of R.layout.fragment_slider_community_suggestion: the
 * community card, its picture, privacy and dot icons, role row and text fields. Both inflate
 * methods build the tree and pass its root to bind, which finds each view by ID and only then
 * constructs the binding. If any lookup fails, bind throws a NullPointerException that names the
 * missing ID.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.common.DisplayPictureView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class FragmentSliderCommunitySuggestionBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to FrameLayout, so the layout's root must be a
   * FrameLayout or binding fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CustomMaterialCardView cardCommunity;

  @NonNull
  public final CustomImageView ivCommunityPrivacy;

  @NonNull
  public final CustomImageView ivDot;

  @NonNull
  public final DisplayPictureView llCommunityDp;

  @NonNull
  public final CustomLinearLayout llRole;

  @NonNull
  public final CustomTextView tvBrandName;

  @NonNull
  public final CustomTextView tvCommunityDesc;

  @NonNull
  public final CustomTextView tvCommunityHandle;

  @NonNull
  public final CustomTextView tvNoOfCommunityMembers;

  @NonNull
  public final CustomTextView tvRoleAction;

  /**
   * Stores the given references unchanged and does no checks; bind is the path that ensures each
   * one is present.
   */
  public FragmentSliderCommunitySuggestionBinding(@NonNull FrameLayout rootView,
      @NonNull CustomMaterialCardView cardCommunity,
      @NonNull CustomImageView ivCommunityPrivacy, @NonNull CustomImageView ivDot,
      @NonNull DisplayPictureView llCommunityDp, @NonNull CustomLinearLayout llRole,
      @NonNull CustomTextView tvBrandName, @NonNull CustomTextView tvCommunityDesc,
      @NonNull CustomTextView tvCommunityHandle, @NonNull CustomTextView tvNoOfCommunityMembers,
      @NonNull CustomTextView tvRoleAction) {
    this.rootView = rootView;
    this.cardCommunity = cardCommunity;
    this.ivCommunityPrivacy = ivCommunityPrivacy;
    this.ivDot = ivDot;
    this.llCommunityDp = llCommunityDp;
    this.llRole = llRole;
    this.tvBrandName = tvBrandName;
    this.tvCommunityDesc = tvCommunityDesc;
    this.tvCommunityHandle = tvCommunityHandle;
    this.tvNoOfCommunityMembers = tvNoOfCommunityMembers;
    this.tvRoleAction = tvRoleAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_* attributes on the XML root are ignored when the view is
   * inflated.
   */
  @NonNull
  public static FragmentSliderCommunitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSliderCommunitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is what gets bound; parent
    // still supplies its layout params. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_slider_community_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first view not found stops the lookups, so later views are not checked. For
   * example, if tvCommunityHandle were absent, id would hold R.id.tvCommunityHandle when the block
   * is left.
   */
  @NonNull
  public static FragmentSliderCommunitySuggestionBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the return and falls through to the error lines below, with id
    // still set to the failing lookup.
    missingId: {
      id = R.id.cardCommunity;
      CustomMaterialCardView cardCommunity = ViewBindings.findChildViewById(rootView, id);
      if (cardCommunity == null) {
        break missingId;
      }

      id = R.id.ivCommunityPrivacy;
      CustomImageView ivCommunityPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityPrivacy == null) {
        break missingId;
      }

      id = R.id.ivDot;
      CustomImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.llCommunityDp;
      DisplayPictureView llCommunityDp = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityDp == null) {
        break missingId;
      }

      id = R.id.llRole;
      CustomLinearLayout llRole = ViewBindings.findChildViewById(rootView, id);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.tvBrandName;
      CustomTextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tvCommunityDesc;
      CustomTextView tvCommunityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityDesc == null) {
        break missingId;
      }

      id = R.id.tvCommunityHandle;
      CustomTextView tvCommunityHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityHandle == null) {
        break missingId;
      }

      id = R.id.tvNoOfCommunityMembers;
      CustomTextView tvNoOfCommunityMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfCommunityMembers == null) {
        break missingId;
      }

      id = R.id.tvRoleAction;
      CustomTextView tvRoleAction = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleAction == null) {
        break missingId;
      }

      // The root cast happens only here, after all views are found, so a wrong root type shows up
      // as a ClassCastException rather than a missing-view error.
      return new FragmentSliderCommunitySuggestionBinding((FrameLayout) rootView, cardCommunity,
          ivCommunityPrivacy, ivDot, llCommunityDp, llRole, tvBrandName, tvCommunityDesc,
          tvCommunityHandle, tvNoOfCommunityMembers, tvRoleAction);
    }
    // getResourceName yields the package:type/entry form, giving a readable name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
