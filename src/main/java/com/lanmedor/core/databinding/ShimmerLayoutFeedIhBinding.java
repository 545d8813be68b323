/*
 * Binds shimmer_layout_feed_ih, a CustomLinearLayout root with one required CustomCardView child.
 * inflate builds the tree and delegates to bind, which finds cardCTAIH by id and returns the pair,
 * or throws with the missing id's resource name.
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
import com.lanmedor.core.ui.customview.CustomLinearLayout;

public final class ShimmerLayoutFeedIhBinding implements ViewBinding {
  @NonNull
  public final CustomLinearLayout rootView;

  /**
   * Located by id under the root; bind never returns a binding without it.
   */
  @NonNull
  public final CustomCardView cardCTAIH;

  public ShimmerLayoutFeedIhBinding(@NonNull CustomLinearLayout rootView,
      @NonNull CustomCardView cardCTAIH) {
    this.rootView = rootView;
    this.cardCTAIH = cardCTAIH;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLayoutFeedIhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutFeedIhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through addView when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_layout_feed_ih, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutFeedIhBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the only lookup, so a failure always names R.id.cardCTAIH.
    missingId: {
      id = R.id.cardCTAIH;
      CustomCardView cardCTAIH = ViewBindings.findChildViewById(rootView, id);
      if (cardCTAIH == null) {
        break missingId;
      }

      // The root is cast after the child is found; a root that is not a CustomLinearLayout throws
      // ClassCastException here.
      return new ShimmerLayoutFeedIhBinding((CustomLinearLayout) rootView, cardCTAIH);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
