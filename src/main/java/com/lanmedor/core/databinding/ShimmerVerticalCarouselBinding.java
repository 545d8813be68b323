/*
 * Binds the shimmer_vertical_carousel layout, a ConstraintLayout root with one required
 * CustomCardView, shimmerMain. Both inflate overloads pass their root to bind. bind looks the card
 * up by id and either builds the binding or throws an exception that names the missing id.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomCardView;

public final class ShimmerVerticalCarouselBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCardView shimmerMain;

  public ShimmerVerticalCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCardView shimmerMain) {
    this.rootView = rootView;
    this.shimmerMain = shimmerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVerticalCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerVerticalCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_vertical_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerVerticalCarouselBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit. A break skips the return and
    // falls through to the throw, with id still set to the view that was missing.
    missingId: {
      id = R.id.shimmerMain;
      CustomCardView shimmerMain = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMain == null) {
        break missingId;
      }

      return new ShimmerVerticalCarouselBinding((ConstraintLayout) rootView, shimmerMain);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message stays readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
