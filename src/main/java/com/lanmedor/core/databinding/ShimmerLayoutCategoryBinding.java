/*
 * Binds shimmer_layout_category, whose root is a CustomLinearLayout and which exposes no child
 * views, so bind performs no id lookups and only wraps the root.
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

public final class ShimmerLayoutCategoryBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  public ShimmerLayoutCategoryBinding(@NonNull CustomLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches through addView only on request; a request with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.shimmer_layout_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutCategoryBinding bind(@NonNull View rootView) {
    // With no lookups on rootView, nothing else would fail on null, since casting null succeeds;
    // this check keeps a null root from producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerLayoutCategoryBinding((CustomLinearLayout) rootView);
  }
}
