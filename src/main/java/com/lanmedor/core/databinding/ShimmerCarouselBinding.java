/*
 * Binds the shimmer_carousel layout, a ConstraintLayout root with one required CustomCardView
 * child. inflate builds the tree and calls bind, which looks up shimmerMain by id and either wraps
 * both views or throws, naming the missing id.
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

public final class ShimmerCarouselBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCardView shimmerMain;

  public ShimmerCarouselBinding(@NonNull ConstraintLayout rootView,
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
  public static ShimmerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params during inflation; the root is attached by addView only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerCarouselBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this path can report is R.id.shimmerMain.
    missingId: {
      id = R.id.shimmerMain;
      CustomCardView shimmerMain = ViewBindings.findChildViewById(rootView, id);
      if (shimmerMain == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ShimmerCarouselBinding((ConstraintLayout) rootView, shimmerMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
