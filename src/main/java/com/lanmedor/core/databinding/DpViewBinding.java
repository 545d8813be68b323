/*
 * Binds the dp_view layout, a RelativeLayout root holding a LottieAnimationView, a circular
 * profile image, a second image view named ivOwner and an initials text view. inflate creates the
 * tree and delegates to bind, which looks up four children by id and reuses the root itself as
 * rlMain. The holder is built only when all four children exist; otherwise bind throws naming the
 * first missing id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CircleImageView;
import com.lanmedor.core.ui.customview.CustomImageView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class DpViewBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CustomImageView ivOwner;

  @NonNull
  public final CircleImageView ivProfile;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final CustomTextView tvInitials;

  public DpViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull CustomImageView ivOwner,
      @NonNull CircleImageView ivProfile, @NonNull RelativeLayout rlMain,
      @NonNull CustomTextView tvInitials) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.ivOwner = ivOwner;
    this.ivProfile = ivProfile;
    this.rlMain = rlMain;
    this.tvInitials = tvInitials;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dp_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for error reporting: animationView, ivOwner, ivProfile, then tvInitials. id
      // is set before each lookup, so the first absent view is the one named.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.ivOwner;
      CustomImageView ivOwner = ViewBindings.findChildViewById(rootView, id);
      if (ivOwner == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      // The root cast happens partway through the lookups. With the first three children found and
      // a root that is not a RelativeLayout, ClassCastException is thrown before tvInitials is
      // checked.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tvInitials;
      CustomTextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rlMain end up as the same object.
      return new DpViewBinding((RelativeLayout) rootView, animationView, ivOwner, ivProfile, rlMain,
          tvInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
