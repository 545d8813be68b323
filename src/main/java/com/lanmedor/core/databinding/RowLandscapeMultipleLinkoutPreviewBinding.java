/*
 * Holds typed references to the views of row_landscape_multiple_linkout_preview, created through
 * inflate (which delegates to bind) or through bind on an existing tree. The root of the layout is
 * itself the card, so rootView and cardLinkMain refer to the same object. Only the two image views
 * need id lookups, and a missing one makes bind throw instead of returning a partial binding.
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
import com.lanmedor.core.ui.customview.CustomCardView;
import com.lanmedor.core.ui.customview.CustomImageView;

public final class RowLandscapeMultipleLinkoutPreviewBinding implements ViewBinding {
  @NonNull
  public final CustomCardView rootView;

  @NonNull
  public final CustomCardView cardLinkMain;

  @NonNull
  public final CustomImageView ivMultiImage;

  @NonNull
  public final CustomImageView ivNoMultiImage;

  public RowLandscapeMultipleLinkoutPreviewBinding(@NonNull CustomCardView rootView,
      @NonNull CustomCardView cardLinkMain, @NonNull CustomImageView ivMultiImage,
      @NonNull CustomImageView ivNoMultiImage) {
    this.rootView = rootView;
    this.cardLinkMain = cardLinkMain;
    this.ivMultiImage = ivMultiImage;
    this.ivNoMultiImage = ivNoMultiImage;
  }

  @Override
  @NonNull
  public CustomCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandscapeMultipleLinkoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandscapeMultipleLinkoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent separately; attachToParent set to true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_landscape_multiple_linkout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandscapeMultipleLinkoutPreviewBinding bind(@NonNull View rootView) {
    // Takes the root as the card without a lookup; a root of another type throws
    // ClassCastException here, before any child is searched.
    CustomCardView cardLinkMain = (CustomCardView) rootView;

    int id;

    // Stops at the first missing image, leaving id at that view's id; if only ivNoMultiImage is
    // absent, ivMultiImage is found and the message names ivNoMultiImage.
    missingId: {
      id = R.id.ivMultiImage;
      CustomImageView ivMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiImage == null) {
        break missingId;
      }

      id = R.id.ivNoMultiImage;
      CustomImageView ivNoMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMultiImage == null) {
        break missingId;
      }

      return new RowLandscapeMultipleLinkoutPreviewBinding((CustomCardView) rootView, cardLinkMain,
          ivMultiImage, ivNoMultiImage);
    }
    // Resolves the id to its resource name so the exception says which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
