/*
 * Binds include_bell_pill, whose root is a CustomMaterialCardView holding a bell image, a Lottie
 * animation view and a LinearLayout. The layout can be inflated on its own through inflate, or
 * bound as a nested layout: IncludeCommLoopFeedBinding passes the view it finds under pillBell to
 * bind here. bind checks ivBell, lavBell and llMain in that order and throws on the first one that
 * is missing.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;

/**
 * ViewBinding implementation for the include_bell_pill.xml layout.
 */
public final class IncludeBellPillBinding implements ViewBinding {
  @NonNull
  public final CustomMaterialCardView rootView;

  @NonNull
  public final CustomImageView ivBell;

  @NonNull
  public final LottieAnimationView lavBell;

  @NonNull
  public final LinearLayout llMain;

  public IncludeBellPillBinding(@NonNull CustomMaterialCardView rootView,
      @NonNull CustomImageView ivBell, @NonNull LottieAnimationView lavBell,
      @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.ivBell = ivBell;
    this.lavBell = lavBell;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public CustomMaterialCardView getRoot() {
    return rootView;
  }

  /**
       * Inflates the layout and binds the views.
       *
       * @param inflater The LayoutInflater to use.
       * @return The new IncludeBellPillBinding instance.
       */
  @NonNull
  public static IncludeBellPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBellPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card root, which bind needs for its cast;
    // addView below attaches it when requested.
    View root = inflater.inflate(R.layout.include_bell_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBellPillBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so that the error after a break can name it.
    int id;
    missingId: {
      id = R.id.ivBell;
      CustomImageView ivBell = ViewBindings.findChildViewById(rootView, id);
      if (ivBell == null) {
        break missingId;
      }

      id = R.id.lavBell;
      LottieAnimationView lavBell = ViewBindings.findChildViewById(rootView, id);
      if (lavBell == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be the card itself; when called from
      // IncludeCommLoopFeedBinding, that is the view found under pillBell, so that view must be of
      // this card type.
      return new IncludeBellPillBinding((CustomMaterialCardView) rootView, ivBell, lavBell, llMain);
    }
    // Builds the message from the resource name of whichever of the three IDs was last assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
