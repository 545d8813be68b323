/*
 * Binds a layout whose root is a TSnackbar.SnackbarLayout and which exposes no child views.
 * inflate builds it from R.layout.bsnackbar_layout and bind only checks for null and casts the
 * root, so a root of another class fails with ClassCastException.
 */
package com.lanmedor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanmedor.core.R;
import com.lanmedor.core.ui.customview.tsnackbar.TSnackbar;

public final class BsnackbarLayoutBinding implements ViewBinding {
  @NonNull
  public final TSnackbar.SnackbarLayout rootView;

  public BsnackbarLayoutBinding(@NonNull TSnackbar.SnackbarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TSnackbar.SnackbarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching sizes the root's layout params for that parent; a true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.bsnackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsnackbarLayoutBinding bind(@NonNull View rootView) {
    // There are no children to look up, so a null root is the only case rejected with the fixed
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BsnackbarLayoutBinding((TSnackbar.SnackbarLayout) rootView);
  }
}
