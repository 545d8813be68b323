/*
 * Binds the theme pill layout, whose root card serves both as the root and as cvMain, with one
 * text child. bind casts the root to the card type, then looks up the text view and throws naming
 * it when absent. inflate reaches bind after inflating the layout and optionally attaching it.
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
import com.lanmedor.core.ui.customview.CustomMaterialCardView;
import com.lanmedor.core.ui.customview.CustomTextView;

public final class ViewThemePillBinding implements ViewBinding {
  @NonNull
  public final CustomMaterialCardView rootView;

  @NonNull
  public final CustomMaterialCardView cvMain;

  @NonNull
  public final CustomTextView tv;

  public ViewThemePillBinding(@NonNull CustomMaterialCardView rootView,
      @NonNull CustomMaterialCardView cvMain, @NonNull CustomTextView tv) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.tv = tv;
  }

  @Override
  @NonNull
  public CustomMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThemePillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThemePillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_theme_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before any lookup, so a root that is not a CustomMaterialCardView throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ViewThemePillBinding bind(@NonNull View rootView) {
    // The root card itself is also exposed as cvMain.
    CustomMaterialCardView cvMain = (CustomMaterialCardView) rootView;

    int id;
    missingId: {
      // tv is the only child looked up; if it is absent, id still holds R.id.tv for the message.
      id = R.id.tv;
      CustomTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // rootView and cvMain are the same object, so changes made through either one affect the
      // same card.
      return new ViewThemePillBinding((CustomMaterialCardView) rootView, cvMain, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
