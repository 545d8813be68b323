/*
 * Wraps the root of the shimmer_layout_loop_filler layout, and that root is the only view the
 * binding exposes. Callers either inflate the layout here or pass an already inflated view to
 * bind. Both paths end in bind, which checks for null and casts the view to CustomLinearLayout.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomLinearLayout;

public final class ShimmerLayoutLoopFillerBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  public ShimmerLayoutLoopFillerBinding(@NonNull CustomLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutLoopFillerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutLoopFillerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, with attachToRoot false.
    // When attachToParent is true the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.shimmer_layout_loop_filler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutLoopFillerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a CustomLinearLayout.
    return new ShimmerLayoutLoopFillerBinding((CustomLinearLayout) rootView);
  }
}
