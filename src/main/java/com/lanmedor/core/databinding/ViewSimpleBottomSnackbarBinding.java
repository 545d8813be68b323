/*
 * Binds the simple bottom snackbar layout, a CardView holding an error icon and a message text.
 * inflate creates the layout, optionally attaches it, then calls bind. bind needs both children
 * present and otherwise throws with the missing one's resource name.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ViewSimpleBottomSnackbarBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final CustomTextView tvMsg;

  public ViewSimpleBottomSnackbarBinding(@NonNull CardView rootView, @NonNull ImageView ivError,
      @NonNull CustomTextView tvMsg) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleBottomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root whose layout attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleBottomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the addView step below control attachment.
    View root = inflater.inflate(R.layout.view_simple_bottom_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleBottomSnackbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The icon is checked before the message, so if both are absent the error names ivError.
      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      CustomTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new ViewSimpleBottomSnackbarBinding((CardView) rootView, ivError, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
