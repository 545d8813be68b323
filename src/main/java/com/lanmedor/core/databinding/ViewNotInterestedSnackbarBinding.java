/*
 * Wraps the not-interested snackbar layout, exposing its thumbnail image, undo container, snackbar
 * body and description text as final fields. inflate builds the view tree and hands its root to
 * bind, optionally attaching it to a parent first. bind checks each child in turn and returns a
 * binding only when all four are present. A missing child ends binding with an exception that
 * carries that child's resource name.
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
import com.lanmedor.core.ui.customview.CustomCoordinatorLayout;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomShapeableImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ViewNotInterestedSnackbarBinding implements ViewBinding {
  @NonNull
  public final CustomCoordinatorLayout rootView;

  @NonNull
  public final CustomShapeableImageView ivUploadThumbnail;

  @NonNull
  public final CustomLinearLayout llUndo;

  @NonNull
  public final RelativeLayout rlSnackBar;

  @NonNull
  public final CustomTextView tvSnackBarDesc;

  public ViewNotInterestedSnackbarBinding(@NonNull CustomCoordinatorLayout rootView,
      @NonNull CustomShapeableImageView ivUploadThumbnail, @NonNull CustomLinearLayout llUndo,
      @NonNull RelativeLayout rlSnackBar, @NonNull CustomTextView tvSnackBarDesc) {
    this.rootView = rootView;
    this.ivUploadThumbnail = ivUploadThumbnail;
    this.llUndo = llUndo;
    this.rlSnackBar = rlSnackBar;
    this.tvSnackBarDesc = tvSnackBarDesc;
  }

  @Override
  @NonNull
  public CustomCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotInterestedSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotInterestedSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_not_interested_snackbar, parent, false);
    // attachToParent must not be true with a null parent, since addView would then be called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotInterestedSnackbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The thumbnail is the first child checked, so its absence is reported even when later views
      // are also missing.
      id = R.id.ivUploadThumbnail;
      CustomShapeableImageView ivUploadThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadThumbnail == null) {
        break missingId;
      }

      id = R.id.llUndo;
      CustomLinearLayout llUndo = ViewBindings.findChildViewById(rootView, id);
      if (llUndo == null) {
        break missingId;
      }

      id = R.id.rlSnackBar;
      RelativeLayout rlSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSnackBar == null) {
        break missingId;
      }

      id = R.id.tvSnackBarDesc;
      CustomTextView tvSnackBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackBarDesc == null) {
        break missingId;
      }

      // All four lookups succeeded; the root is cast to CustomCoordinatorLayout, which the
      // layout's root must match.
      return new ViewNotInterestedSnackbarBinding((CustomCoordinatorLayout) rootView,
          ivUploadThumbnail, llUndo, rlSnackBar, tvSnackBarDesc);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
