/*
 * Binds the include_post_pill layout, whose card root doubles as the cvPost view and contains an
 * llMain linear layout. Unlike the other bindings here, bind needs only one child lookup and
 * throws directly if llMain is absent.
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

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.CustomMaterialCardView;

/**
 * View binding for {@link R.layout#include_post_pill}.
 */
public final class IncludePostPillBinding implements ViewBinding {
  @NonNull
  public final CustomMaterialCardView rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root card to both fields.
   */
  @NonNull
  public final CustomMaterialCardView cvPost;

  @NonNull
  public final LinearLayout llMain;

  public IncludePostPillBinding(@NonNull CustomMaterialCardView rootView,
      @NonNull CustomMaterialCardView cvPost, @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.cvPost = cvPost;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public CustomMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePostPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePostPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_post_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePostPillBinding bind(@NonNull View rootView) {
    // The root card itself is the cvPost view
    CustomMaterialCardView cvPost = (CustomMaterialCardView) rootView;

    // Only llMain is searched for below the root; if it is missing, a NullPointerException
    // carrying its resource name is thrown.
    LinearLayout llMain = ViewBindings.findChildViewById(rootView, R.id.llMain);
    if (llMain == null) {
      String missingId = rootView.getResources().getResourceName(R.id.llMain);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast twice to the same type, so a root that is not a CustomMaterialCardView has
    // already failed at the first cast above.
    return new IncludePostPillBinding((CustomMaterialCardView) rootView, cvPost, llMain);
  }
}
