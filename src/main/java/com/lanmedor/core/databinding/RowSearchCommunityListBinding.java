/*
 * Holds typed references to the views of row_search_community_list, whose root is a
 * CustomMaterialCardView that also serves as cardCommunity. inflate builds the tree and passes it
 * to bind. bind casts the root and then looks up nine child views by id in a fixed order, among
 * them a DisplayPictureView and a CustomLinearLayout. It throws, naming the first id it cannot
 * find, so a binding always holds every view. The fields are final and getRoot returns the card.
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
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class RowSearchCommunityListBinding implements ViewBinding {
  @NonNull
  public final CustomMaterialCardView rootView;

  /**
   * Same object as rootView, because bind passes the root view for both arguments.
   */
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
   * Fields are stored unchecked; bind is what ensures that each came from the inflated layout.
   */
  public RowSearchCommunityListBinding(@NonNull CustomMaterialCardView rootView,
      @NonNull CustomMaterialCardView cardCommunity, @NonNull CustomImageView ivCommunityPrivacy,
      @NonNull CustomImageView ivDot, @NonNull DisplayPictureView llCommunityDp,
      @NonNull CustomLinearLayout llRole, @NonNull CustomTextView tvBrandName,
      @NonNull CustomTextView tvCommunityDesc, @NonNull CustomTextView tvCommunityHandle,
      @NonNull CustomTextView tvNoOfCommunityMembers, @NonNull CustomTextView tvRoleAction) {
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
  public CustomMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchCommunityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchCommunityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent only shapes the layout params; the root is added to
    // parent afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_search_community_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchCommunityListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break out of the block reports the view that
    // was actually missing.
    int id;
    missingId: {
      // The card is the root itself, so no lookup is needed; a root of another type throws
      // ClassCastException before any child is searched.
      CustomMaterialCardView cardCommunity = (CustomMaterialCardView) rootView;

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

      // The result is cast to the type of the declared variable, so a view with this id that is
      // not a DisplayPictureView fails with ClassCastException at this assignment, not with the
      // missing-view error.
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

      // Last of the nine lookups; if only this one fails, the eight before it succeed and the
      // message names R.id.tvRoleAction.
      id = R.id.tvRoleAction;
      CustomTextView tvRoleAction = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleAction == null) {
        break missingId;
      }

      // Reached only with all nine children found; the root is passed twice, as rootView and as
      // cardCommunity.
      return new RowSearchCommunityListBinding((CustomMaterialCardView) rootView, cardCommunity,
          ivCommunityPrivacy, ivDot, llCommunityDp, llRole, tvBrandName, tvCommunityDesc,
          tvCommunityHandle, tvNoOfCommunityMembers, tvRoleAction);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
