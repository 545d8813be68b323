/*
 * Wraps the tooltip_home_gesture layout, whose CardView root is the only view the binding exposes.
 * Both inflate and bind return a binding that holds that root.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanmedor.core.R;

public final class TooltipHomeGestureBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public TooltipHomeGestureBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipHomeGestureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipHomeGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.tooltip_home_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipHomeGestureBinding bind(@NonNull View rootView) {
    // bind checks for null itself despite the annotation. A null view therefore fails with a
    // message naming rootView rather than failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TooltipHomeGestureBinding((CardView) rootView);
  }
}
