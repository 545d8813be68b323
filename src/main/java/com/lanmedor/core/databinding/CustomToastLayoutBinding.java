/*
 * Binds the custom_toast_layout, a RelativeLayout root holding two CustomImageView children.
 * inflate builds the tree, using parent only for layout params unless attaching is requested, and
 * hands it to bind. bind checks the two image ids and returns a holder, or throws naming the one
 * that is missing.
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
import com.lanmedor.core.ui.customview.CustomImageView;

public final class CustomToastLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; it is exposed under a second name.
   */
  @NonNull
  public final RelativeLayout customToastLayout;

  @NonNull
  public final CustomImageView imageView64;

  @NonNull
  public final CustomImageView imageView92;

  public CustomToastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customToastLayout, @NonNull CustomImageView imageView64,
      @NonNull CustomImageView imageView92) {
    this.rootView = rootView;
    this.customToastLayout = customToastLayout;
    this.imageView64 = imageView64;
    this.imageView92 = imageView92;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as this field instead of a child lookup. The cast runs before any
      // lookup, so a root that is not a RelativeLayout fails with ClassCastException even when
      // both images are present.
      RelativeLayout customToastLayout = (RelativeLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the missing image view;
      // imageView92 is only searched after imageView64 was found.
      id = R.id.imageView64;
      CustomImageView imageView64 = ViewBindings.findChildViewById(rootView, id);
      if (imageView64 == null) {
        break missingId;
      }

      id = R.id.imageView92;
      CustomImageView imageView92 = ViewBindings.findChildViewById(rootView, id);
      if (imageView92 == null) {
        break missingId;
      }

      return new CustomToastLayoutBinding((RelativeLayout) rootView, customToastLayout, imageView64,
          imageView92);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
