/*
 * Wraps the post-edit success snackbar layout, holding its coordinator root and four child views
 * as final fields so callers reach them without repeated lookups. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or hand an already
 * inflated view straight to bind. Bind looks up each child in a fixed order and throws, naming the
 * resource of the first one absent. A binding object therefore only exists with all five
 * references set.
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
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomLinearLayout;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class PostEditSuccessSnackbarBinding implements ViewBinding {
  @NonNull
  public final CustomCoordinatorLayout rootView;

  @NonNull
  public final CustomImageView ivDismiss;

  @NonNull
  public final CustomLinearLayout llDismiss;

  @NonNull
  public final RelativeLayout rlSnackBar;

  @NonNull
  public final CustomTextView tvSnackBarDesc;

  public PostEditSuccessSnackbarBinding(@NonNull CustomCoordinatorLayout rootView,
      @NonNull CustomImageView ivDismiss, @NonNull CustomLinearLayout llDismiss,
      @NonNull RelativeLayout rlSnackBar, @NonNull CustomTextView tvSnackBarDesc) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.llDismiss = llDismiss;
    this.rlSnackBar = rlSnackBar;
    this.tvSnackBarDesc = tvSnackBarDesc;
  }

  @Override
  @NonNull
  public CustomCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostEditSuccessSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEditSuccessSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // keeps the view detached. Attaching is left to the next step, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.post_edit_success_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEditSuccessSnackbarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view not
    // found. For example, a layout lacking llDismiss breaks with id equal to R.id.llDismiss after
    // ivDismiss was found.
    missingId: {
      id = R.id.ivDismiss;
      CustomImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.llDismiss;
      CustomLinearLayout llDismiss = ViewBindings.findChildViewById(rootView, id);
      if (llDismiss == null) {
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

      // The root cast expects the layout's outermost view to be a CustomCoordinatorLayout; any
      // other type throws ClassCastException here.
      return new PostEditSuccessSnackbarBinding((CustomCoordinatorLayout) rootView, ivDismiss,
          llDismiss, rlSnackBar, tvSnackBarDesc);
    }
    // getResourceName resolves the numeric id to its full resource name, so the exception message
    // identifies the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
