/*
 * Wraps the views of the include_join_pill layout: a card root holding a circular progress
 * indicator and a text view. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind on a view they already have. bind looks up each
 * child by id and fails fast with a named error if one is absent.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for {@link R.layout#include_join_pill}.
 */
public final class IncludeJoinPillBinding implements ViewBinding {
  /**
   * The card root of the layout, returned by getRoot; bind casts the given view to this type, so a
   * root of any other type gives a ClassCastException.
   */
  @NonNull
  public final CustomMaterialCardView rootView;

  @NonNull
  public final CircularProgressIndicator progressLoopJoin;

  @NonNull
  public final CustomTextView tvJoin;

  public IncludeJoinPillBinding(@NonNull CustomMaterialCardView rootView,
      @NonNull CircularProgressIndicator progressLoopJoin, @NonNull CustomTextView tvJoin) {
    this.rootView = rootView;
    this.progressLoopJoin = progressLoopJoin;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public CustomMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJoinPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJoinPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // attachment happens just below, and when attachToParent is true parent must not be null.
    View root = inflater.inflate(R.layout.include_join_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJoinPillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressLoopJoin;
      CircularProgressIndicator progressLoopJoin = ViewBindings.findChildViewById(rootView, id);
      if (progressLoopJoin == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      CustomTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      return new IncludeJoinPillBinding((CustomMaterialCardView) rootView, progressLoopJoin,
          tvJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
