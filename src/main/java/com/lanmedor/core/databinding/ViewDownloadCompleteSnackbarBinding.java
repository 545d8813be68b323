/*
 * Gives typed access to the views of the download-complete snackbar layout. Either inflate
 * overload inflates that layout, adds it to a parent only when asked, and passes the root to bind.
 * bind looks up the dismiss icon, dismiss container, snackbar body and description text, and
 * either builds the binding or throws naming the first one it could not find. All references are
 * final and set once in the constructor.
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

public final class ViewDownloadCompleteSnackbarBinding implements ViewBinding {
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

  public ViewDownloadCompleteSnackbarBinding(@NonNull CustomCoordinatorLayout rootView,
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
  public static ViewDownloadCompleteSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not matched against any container, and the
    // caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadCompleteSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent only supplies layout params, and attachment
    // happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_download_complete_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadCompleteSnackbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that
      // failed; if llDismiss is absent, for example, the message is built from R.id.llDismiss.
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

      // Reached only when all four lookups return a view; the cast requires the layout's root to
      // be a CustomCoordinatorLayout.
      return new ViewDownloadCompleteSnackbarBinding((CustomCoordinatorLayout) rootView, ivDismiss,
          llDismiss, rlSnackBar, tvSnackBarDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
